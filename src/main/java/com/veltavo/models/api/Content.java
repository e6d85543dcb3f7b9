/*
 * Base content model that adds a slug, a type string and a list of links on top of NameContainer,
 * and reads and writes JSON through the shared Gson instance. The copy constructor wraps each
 * source link in a new Link, so the copy's list does not share Link objects with the source.
 */
package com.veltavo.models.api;

import app.net.logging.GsonUtility;

import com.annimon.stream.Stream;

import com.veltavo.models.enums.TypeEnum;
import com.veltavo.models.interfaces.ISerializable;
import com.veltavo.models.interfaces.api.IContent;
import com.veltavo.models.interfaces.api.ILink;
import com.google.gson.Gson;

import java.io.Reader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class Content extends NameContainer implements IContent, ISerializable
{
	public String slug;
	public String type;

	/**
	 * Starts as an empty list, so getLinks returns non-null until a caller passes null to the List
	 * overload of setLinks.
	 */
	public List< Link > links = new ArrayList<>();

	public Content()
	{
	}

	public Content( IContent content )
	{
		super( content );
		// With a null source, slug and type stay null and links keeps its initial empty list.
		if( content == null )
			return;

		this.setSlug( content.getSlug() );
		this.setType( content.getType() );
		this.setLinks( content.getLinks() );
	}

	@Override
	public Collection<? extends ILink> getLinks()
	{
		return links;
	}

	@Override
	public String getSlug()
	{
		return slug;
	}

	@Override
	public String getType()
	{
		return type;
	}

	@Override
	public TypeEnum getTypeEnum()
	{
		// The stored string is converted on each call. TypeEnum.fromValue decides what an unknown
		// or null string maps to.
		return TypeEnum.fromValue( type );
	}

	@Override
	public void setLinks( List< Link > links )
	{
		this.links = links;
	}

	@Override
	public void setSlug( String slug )
	{
		this.slug = slug;
	}

	@Override
	public void setType( String type )
	{
		this.type = type;
	}

	@Override
	public void setTypeEnum( TypeEnum type )
	{
		// Stores the enum's string value, so getType and getTypeEnum stay in step. A null argument
		// throws.
		this.type = type.getValue();
	}

	@Override
	public Content fromJson( String jsonString )
	{
		Gson gson = GsonUtility.getGson();
		// Parses into the runtime class, so a subclass instance yields that subclass. The result
		// is a new object, and this instance is not changed.
		return gson.fromJson( jsonString, this.getClass() );
	}

	@Override
	public Object fromJson( Reader jsonReader )
	{
		Gson gson = GsonUtility.getGson();
		return gson.fromJson( jsonReader, this.getClass() );
	}

	/**
	 * Unlike the List overload, which stores the list it is given, this one copies into a fresh
	 * list. Null or empty input leaves an empty list, never null.
	 */
	public void setLinks( Collection<? extends ILink> links )
	{
		List< Link > list = new ArrayList<>();

		if( links != null && !links.isEmpty() )
			Stream
			.of( links )
			.forEach( link -> list.add( new Link( link ) ) );

		this.links = list;
	}

	@Override
	public String toJson()
	{
		Gson gson = GsonUtility.getGson();
		return gson.toJson( this );
	}
}
