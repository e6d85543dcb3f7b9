/*
 * Declares a queue of TrackingEvent items, with operations to add, read, remove, look up, count
 * and list them, and a flag to block or unblock a primary queue. The interface keeps clear and
 * clearAll as separate operations.
 */
package com.veltavo.models.interfaces;

import analytics.events.TrackingEvent;

import java.util.ArrayList;

public interface IDiscoveryEventQueue {

	void add(final TrackingEvent discoveryEvent);

	/**
	 * Blocks or unblocks the Primary queue for events.
	 *
	 * @param shouldBlock
	 */
	void blockPrimaryQueue(boolean shouldBlock);

	void clear();

	void clearAll();

	boolean contains(final TrackingEvent discoveryEvent);

	TrackingEvent get();

	ArrayList<TrackingEvent> getList();

	boolean isPrimaryQueueBlocked();

	void remove(final TrackingEvent discoveryEvent);

	int size();
}
