/*
 * Handles the outcome of each batch send for an EventManager. A success resets the timer period
 * and clears the queue, while a failure lengthens the period and, after repeated failures, blocks
 * the queue.
 */
package app.analytics;

import app.beacon.callback.ProgressCallback;

public class EventSendCallback implements ProgressCallback {

    public final EventManager eventManager;

    public EventSendCallback(EventManager manager) {
        this.eventManager = manager;
    }

    @Override
    public void onProgress(long complete) {
        if (eventManager._errorCount > 0) {
            // A success after failures returns the timer from the backoff period to the default 5
            // seconds.
            eventManager.restartTimer();
        }
        eventManager._errorCount = 0;
        System.out.println("DiscoveryEventManager onSuccess events sent!");
        eventManager.eventsQueue.clear();
        eventManager.eventsQueue.blockPrimaryQueue(false);
        if (eventManager.eventsQueue.getList().isEmpty()) {
            System.out.println("DiscoveryEventManager clearSentEvents empty queue stop polling");
            eventManager.stopTimer();
        }
    }

    @Override
    public void onError(Exception e) {
        eventManager._errorCount++;
        System.out.println("DiscoveryEventManager onError count: " + eventManager._errorCount);
        // Backoff grows as 5 to the power of the error count: 5 s, then 25 s, then 125 s capped to
        // 120.
        eventManager.setExponentialBackoffInterval((int) Math.pow(5, eventManager._errorCount));
        if (eventManager._errorCount > EventManager.API_ERROR_THRESHOLD) {
            eventManager.eventsQueue.blockPrimaryQueue(true);
        }
        eventManager.httpService.onError(e);
    }
}
