/*
 * Keeps a list of watched video ids with no repeats, each stored as an item stamped with its
 * creation time. Every method goes through getItems, which creates the list on first use, so the
 * methods work even while items is still null.
 */
package com.veltavo.discoverygo.models.watchedvideos;

import app.util.AppLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WatchedVideos
{
	public transient String TAG = AppLog.tagFor( WatchedVideos.class );
	public List< WatchedVideosItem > items;

	public boolean addItem( String id )
	{
		// Repeats are found by comparing ids. A null id never matches, so addItem(null) appends a
		// new item on every call.
		if( !containsItem( id ) )
		{
			getItems().add( new WatchedVideosItem( id ) );
			return true;
		}
		return false;
	}

	public boolean containsItem( String id )
	{
		for( WatchedVideosItem item : getItems() )
			if( id != null && id.equals( item.getId() ) )
				return true;
		return false;
	}

	public List< WatchedVideosItem > getItems()
	{
		if( items == null )
			items = new ArrayList<>();
		return items;
	}

	public boolean removeItem( String id )
	{
		// Null or empty ids return false without a scan. Only the first matching item is removed,
		// and it is removed through the iterator so the list is not changed under a for-each loop.
		if( id != null && !id.isEmpty() )
			for( Iterator< WatchedVideosItem > iterator = getItems().iterator(); iterator.hasNext(); )
			{
				WatchedVideosItem item = iterator.next();
				if( id.equals( item.getId() ) )
				{
					String.format( "removeItem( %s - %s ) >>>>>", item.getId(), item.getId() );
					AppLog.resume();
					iterator.remove();
					return true;
				}
			}
		return false;
	}
}
