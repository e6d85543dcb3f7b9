/*
 * Content with a list of CollectionItem entries and an EmbedPagination value exposed through
 * IPageable. A nested serializer parses a JSON array into an ArrayList of ContentCollection
 * through the shared Gson instance.
 */
package com.veltavo.models.api;

import app.net.logging.GsonUtility;

import com.veltavo.models.interfaces.ICollectionSerializable;
import com.veltavo.models.interfaces.api.IPageable;
import com.google.gson.reflect.TypeToken;

import java.io.Reader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ContentCollection extends Content implements IPageable
{
	public EmbedPagination embedPagination;
	/**
	 * Has no default and stays null until it is set or parsed, unlike the inherited links list.
	 */
	public List< CollectionItem > items;

	public List< CollectionItem > getItems()
	{
		return items;
	}

	public void setEmbedPagination( EmbedPagination embedPagination )
	{
		this.embedPagination = embedPagination;
	}

	public void setItems( List< CollectionItem > items )
	{
		this.items = items;
	}

	@Override
	public EmbedPagination getEmbedPagination()
	{
		return embedPagination;
	}

	public static class CollectionSerializer extends ArrayList< ContentCollection > implements ICollectionSerializable< ContentCollection >
	{
		@Override
		public Collection< ContentCollection > fromJsonAsList( String serializedList )
		{
			// Each call builds a new TypeToken. The anonymous subclass is what keeps
			// ContentCollection as the element type at runtime.
			Type listType = new TypeToken< ArrayList< ContentCollection > >() {}.getType();
			return (ArrayList< ContentCollection >) GsonUtility.getGson().fromJson( serializedList, listType );
		}

		@Override
		public Collection< ContentCollection > fromJsonAsList( Reader jsonReader )
		{
			Type listType = new TypeToken< ArrayList< ContentCollection > >() {}.getType();
			return (ArrayList< ContentCollection >) GsonUtility.getGson().fromJson( jsonReader, listType );
		}
	}
}
