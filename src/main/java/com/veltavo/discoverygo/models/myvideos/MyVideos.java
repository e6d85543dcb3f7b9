/*
 * Keeps an ordered list of saved entries of one type, keyed by item id. It supports lookup,
 * neighbour, insert, update, remove and trim operations. Although the class is an ArrayList, its
 * operations all act on the separate items list, which getItems creates on first use. Ids are
 * compared with equals, and a null or empty id never matches. Only type and items are written to
 * the Parcel.
 */
package com.veltavo.discoverygo.models.myvideos;

import android.os.Parcel;
import android.os.Parcelable;

import app.net.logging.GsonUtility;
import app.util.AppLog;

import com.veltavo.discoverygo.models.api.EmbedPagination;
import com.veltavo.discoverygo.models.api.interfaces.ICollection;
import com.veltavo.discoverygo.models.myvideos.enums.MyVideosTypeEnum;
import com.veltavo.models.interfaces.ICollectionSerializable;
import com.google.gson.reflect.TypeToken;

import java.io.Reader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class MyVideos extends ArrayList<MyVideosItem> implements ICollection, Parcelable, ICollectionSerializable<MyVideosItem>
{
	public static final Parcelable.Creator<MyVideos> CREATOR = new Parcelable.Creator<MyVideos>()
																{
																	@Override
																	public MyVideos createFromParcel(Parcel in)
																	{
																		return new MyVideos(in);
																	}

																	@Override
																	public MyVideos[] newArray(int size)
																	{
																		return new MyVideos[size];
																	}
																};
	public transient String			TAG				= AppLog.tagFor(MyVideos.class);
	public transient EmbedPagination embedPagination;
	public String					type;
	public List<MyVideosItem>		items;

	/**
	 * Reads type and then items, the order in which writeToParcel writes them. readList appends
	 * into the newly created list.
	 */
	public MyVideos(Parcel in)
	{
		type = in.readString();
		items = new ArrayList<>();
		in.readList(items, MyVideosItem.class.getClassLoader());
	}

	public MyVideos(MyVideosTypeEnum type)
	{
		this.type = type.getValue();
	}

	/**
	 * Finds the item with itemId and returns the item that many steps away (1 for next, -1 for
	 * previous), or null. With ids a, b, c, the next of a is b. The previous of a and the next of
	 * c fall outside the list and give null.
	 */
	private MyVideosItem getNextPrevItem(String itemId, int position)
	{
		MyVideosItem nextPrevItem = null;

		if ((itemId != null) && !itemId.isEmpty())
		{
			for (int i = 0; i < getItems().size(); i++)
			{
				MyVideosItem item = getItems().get(i);
				if (itemId.equals(item.getId()))
				{
					int nextPrevPosition = i + position;

					// is there a row in that direction?
					if ((nextPrevPosition >= 0) && (nextPrevPosition < getItems().size()))
					{
						nextPrevItem = getItems().get(nextPrevPosition);
						break;
					}
				}
			}
		}

		return nextPrevItem;
	}

	/**
	 * Inserts at index 0, so the newest entry comes first and removeLastItem drops the oldest. If
	 * the id is already present, the list is left unchanged and the method returns false.
	 */
	public boolean addItem(MyVideosItem item)
	{
		// add item in first position if it's not already in the list
		boolean added = false;

		if (getItem(item.getId()) == null)
		{
			String msgFormat = "addItem( %s - %s ) >>>>>";
			String.format(msgFormat, item.getId(), item.getItem().getName());
			AppLog.resume();

			getItems().add(0, item);
			added = true;
		}

		return added;
	}

	@Override
	public void clear()
	{
		getItems().clear();
	}

	@Override
	public Collection<MyVideosItem> fromJsonAsList(String json)
	{
		Type type = new TypeToken<ArrayList<MyVideosItem>>()
		{
		}.getType();

		return GsonUtility.getGson().fromJson(json, type);
	}

	@Override
	public EmbedPagination getEmbedPagination()
	{
		return embedPagination;
	}

	public MyVideosItem getItem(String itemId)
	{
		int position = getItemPosition(itemId);

		return (position != -1) ? getItems().get(position) : null;
	}

	/**
	 * Scans in order and returns the index of the first item whose id matches. Returns -1 when the
	 * id is null, empty or absent.
	 */
	public int getItemPosition(String itemId)
	{
		int position = 0;

		if ((itemId != null) && !itemId.isEmpty())
		{
			for (MyVideosItem item : getItems())
			{
				if (itemId.equals(item.getId()))
				{
					return position;
				}
				else
				{
					position++;
				}
			}
		}

		return -1;
	}

	@Override
	public List<MyVideosItem> getItems()
	{
		if (items == null)
		{
			items = new ArrayList<MyVideosItem>();
		}

		return items;
	}

	public MyVideosItem getNextItem(String itemId)
	{
		return getNextPrevItem(itemId, 1);
	}

	public MyVideosItem getPrevItem(String itemId)
	{
		return getNextPrevItem(itemId, -1);
	}

	public MyVideosTypeEnum getType()
	{
		return MyVideosTypeEnum.fromValue(type);
	}

	public boolean removeItem(String itemId)
	{
		boolean removed = false;

		if ((itemId != null) && !itemId.isEmpty())
		{
			// Removing through the iterator lets the loop drop the first match without a
			// ConcurrentModificationException.
			Iterator<MyVideosItem> iter = getItems().iterator();

			while (iter.hasNext())
			{
				MyVideosItem item = iter.next();

				if (itemId.equals(item.getId()))
				{
					String msgFormat = "removeItem( %s - %s ) >>>>>";
					String.format(msgFormat, item.getId(), item.getItem().getName());
					AppLog.resume();
					iter.remove();

					removed = true;
					break;
				}
			}
		}

		return removed;
	}

	public boolean removeLastItem()
	{
		boolean removed = false;

		if (getItems().size() > 0)
		{
			getItems().remove(getItems().size() - 1);

			removed = true;
		}

		return removed;
	}

	@Override
	public void setEmbedPagination(EmbedPagination embedPagination)
	{
		this.embedPagination = embedPagination;
	}

	@Override
	public void setItems(List items)
	{
		this.items = items;
	}

	/**
	 * Keeps only the first maxItems entries: with 5 items and maxItems 3, indices 0 to 2 remain. A
	 * limit that is zero, negative or not smaller than the size changes nothing. The new list is a
	 * subList view of the old one.
	 */
	public void setMaxItems(int maxItems)
	{
		if ((maxItems > 0) && (maxItems < getItems().size()))
		{
			items = getItems().subList(0, maxItems);
		}
	}

	/**
	 * Replaces the item that has the same id, keeping its position. Returns false when no item has
	 * that id.
	 */
	public boolean updateItem(MyVideosItem item)
	{
		boolean updated = false;

		int position = getItemPosition(item.getId());
		if (position != -1)
		{
			String msgFormat = "updateItem( %s - %s ) >>>>>";
			String.format(msgFormat, item.getId(), item.getItem().getName());
			AppLog.resume();

			getItems().set(position, item);
			updated = true;
		}

		return updated;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public Collection<MyVideosItem> fromJsonAsList(Reader json)
	{
		Type type = new TypeToken<ArrayList<MyVideosItem>>()
		{
		}.getType();

		return GsonUtility.getGson().fromJson(json, type);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(type);
		dest.writeList(items);
	}
}
