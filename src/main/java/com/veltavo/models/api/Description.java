/*
 * Three constructors fill the two texts: none, a copy of another IDescription, or one string used
 * for both.
 */
package com.veltavo.models.api;

import com.veltavo.models.interfaces.api.IDescription;

/**
 * Holds the standard and detailed text of a description.
 */
@SuppressWarnings( "unused" )
public class Description implements IDescription
{
	public String detailed;
	public String standard;

	public Description()
	{
	}

	public Description( IDescription description )
	{
		// A null source leaves both texts null.
		if( description == null )
			return;

		this.standard = description.getStandard();
		this.detailed = description.getDetailed();
	}

	/**
	 * Example: new Description("x") gives "x" for both standard and detailed.
	 */
	public Description( String description )
	{
		this.standard = description;
		this.detailed = description;
	}

	@Override
	public String getDetailed()
	{
		return detailed;
	}

	@Override
	public String getStandard()
	{
		return standard;
	}
}
