/*
 * Buffers tracking events in two lists: a primary list holding at most one bundle and a secondary
 * overflow list capped at the queue limit. add fills primary first; getList refills an empty
 * primary from the newest overflow events and returns it; clear empties primary, which lets the
 * next getList pull the next bundle. blockPrimaryQueue diverts every add to overflow and stops
 * refills until unblocked.
 */
package analytics.events;

import com.veltavo.models.interfaces.IDiscoveryEventQueue;

import java.util.ArrayList;

public class EventQueue implements IDiscoveryEventQueue {

    public ArrayList<TrackingEvent> _primaryQueue;
    public ArrayList<TrackingEvent> _secondaryQueue;
    public int _queueLimit;
    public int _bundleLimit;
    public boolean _primaryQueueBlocked = false;

    public EventQueue(int bundleLimit, int queueLimit) {
        _bundleLimit = bundleLimit;
        _queueLimit = queueLimit;

        _primaryQueue = new ArrayList<>(_bundleLimit);
        _secondaryQueue = new ArrayList<>(_queueLimit);
    }

    @Override
    public void add(TrackingEvent object) {
        if (object == null) {
            return;
        }

        if (_primaryQueue.size() < _bundleLimit && !_primaryQueueBlocked) {
            _primaryQueue.add(object);
        } else {

            // At the cap the oldest overflow entry is dropped first, e.g. with a limit of 3 and
            // [a, b, c] adding d leaves [b, c, d].
            if (_secondaryQueue.size() == _queueLimit) {
                _secondaryQueue.remove(0);
            }

            _secondaryQueue.add(object);
        }
    }

    @Override
    public void blockPrimaryQueue(boolean value) {
        _primaryQueueBlocked = value;
    }

    /**
     * clear only the primaryQueue
     */
    @Override
    public void clear() {
        _primaryQueue.clear();
    }

    @Override
    public void clearAll() {
        _primaryQueue.clear();
        _secondaryQueue.clear();
    }

    /**
     * checks if eventQueue contains the passed object
     *
     * @param object Tracking object to look for.
     */
    @Override
    public boolean contains(TrackingEvent object) {
        return _primaryQueue.contains(object) || _secondaryQueue.contains(object);
    }

    @Override
    public TrackingEvent get() {
        TrackingEvent last;

        if (_secondaryQueue.isEmpty()) {
            // Throws IndexOutOfBoundsException when both lists are empty, since index -1 is read.
            last = _primaryQueue.get(_primaryQueue.size() - 1);
        } else {
            last = _secondaryQueue.get(_secondaryQueue.size() - 1);
        }

        return last;
    }

    @Override
    public ArrayList<TrackingEvent> getList() {

        // Returns the internal primary list itself, not a copy, so callers see later adds and
        // clears.
        if (_primaryQueue.isEmpty() && !_primaryQueueBlocked) {
            if (!_secondaryQueue.isEmpty()) {

                // move at most one bundle of the newest events into the primary queue
                if (_secondaryQueue.size() > _bundleLimit) {
                    // Example: bundle limit 3 and overflow [a, b, c, d, e] gives fromIndex 2,
                    // moving c, d, e into primary and leaving a, b for a later refill.
                    int fromIndex = _secondaryQueue.size() - _bundleLimit;
                    int toIndex = _secondaryQueue.size();

                    _primaryQueue.addAll(_secondaryQueue.subList(fromIndex, toIndex));
                    // TrackingEvent does not override equals, so this removes exactly the moved
                    // instances.
                    _secondaryQueue.removeAll(_primaryQueue);
                } else {
                    _primaryQueue.addAll(_secondaryQueue);
                    _secondaryQueue.clear();
                }
            }
            return _primaryQueue;
        } else {
            return _primaryQueue;
        }
    }

    @Override
    public boolean isPrimaryQueueBlocked() {
        return _primaryQueueBlocked;
    }

    /**
     * remove the specific object on its corresponding queue
     *
     * @param object Tracking object to delete.
     */
    @Override
    public void remove(TrackingEvent object) {
        if (object == null) {
            return;
        }

        // Only the first occurrence is removed, with primary checked first.
        if (_primaryQueue.contains(object)) {
            _primaryQueue.remove(object);
        } else if (_secondaryQueue.contains(object)) {
            _secondaryQueue.remove(object);
        }
    }

    @Override
    public int size() {
        return _primaryQueue.size() + _secondaryQueue.size();
    }
}
