/*
 * A Content that wraps another Content as its item. It also has a nested serializer that parses a
 * JSON array, given as a string or a reader, into an ArrayList of CollectionItem through the
 * shared Gson instance.
 */
package com.veltavo.models.api;

import app.net.logging.GsonUtility;

import com.veltavo.models.interfaces.ICollectionSerializable;
import com.veltavo.models.interfaces.api.ICollectionItem;
import com.veltavo.models.interfaces.api.IContent;
import com.google.gson.reflect.TypeToken;

import java.io.Reader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;

public class CollectionItem extends Content implements ICollectionItem
{
	public Content item;

	@Override
	public IContent getItem()
	{
		return item;
	}

	/**
	 * Takes the concrete Content, while getItem returns it only as IContent.
	 */
	@Override
	public void setItem( Content item )
	{
		this.item = item;
	}

	public static class CollectionSerializer extends ArrayList< CollectionItem > implements ICollectionSerializable< CollectionItem >
	{
		@Override
		public Collection< CollectionItem > fromJsonAsList( String serializedList )
		{
			// The anonymous TypeToken subclass keeps the generic element type at runtime, so Gson
			// builds CollectionItem objects instead of generic maps.
			Type listType = new TypeToken< ArrayList< CollectionItem > >() {}.getType();
			return (ArrayList< CollectionItem >) GsonUtility.getGson().fromJson( serializedList, listType );
		}

		@Override
		public Collection< CollectionItem > fromJsonAsList( Reader jsonReader )
		{
			Type listType = new TypeToken< ArrayList< CollectionItem > >() {}.getType();
			return (ArrayList< CollectionItem >) GsonUtility.getGson().fromJson( jsonReader, listType );
		}
	}
}
