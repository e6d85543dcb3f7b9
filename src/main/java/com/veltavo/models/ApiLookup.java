/*
 * Maps link rel names to hrefs. Keys are lowercased on both insert and lookup, so matching ignores
 * case.
 */
package com.veltavo.models;

import com.annimon.stream.Stream;

import com.veltavo.models.enums.RelEnum;
import com.veltavo.models.interfaces.api.ILink;

import java.util.Collection;
import java.util.HashMap;

public class ApiLookup extends HashMap<String, String>
{
	public void add( Collection<? extends ILink> links )
	{
		if( links == null )
			return;

		Stream
		.of( links )
		.forEach( link -> put( link.getRel().toLowerCase(), link.getHref() ) );
	}

	public String getValue( RelEnum rel )
	{
		return super.get( rel.getValue().toLowerCase() );
	}
}
