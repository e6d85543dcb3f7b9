/*
 * Pairs a video id with the wall-clock time, in milliseconds, at which the item was built.
 */
package com.veltavo.discoverygo.models.watchedvideos;

public class WatchedVideosItem
{
	public String id;
	public long timestamp;

	public WatchedVideosItem( String id )
	{
		this.id = id;
		this.timestamp = System.currentTimeMillis();
	}

	public String getId()
	{
		return id;
	}
}
