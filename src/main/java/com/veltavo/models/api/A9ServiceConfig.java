/*
 * Holds a switchable service configuration as public fields with getters and setters. It has an
 * enabled flag, an app id, a call timeout, four ad pattern strings named short, mid, long and
 * long-long, two network category strings and the a9s2s flag. defaultConfig returns an instance
 * with both flags off, every string empty rather than null, and a timeout of 1000. Callers that
 * read the default can then use the strings without null checks.
 */
package com.veltavo.models.api;

@SuppressWarnings( "unused" )
public class A9ServiceConfig
{
	/**
	 * Returns default configuration.
	 */
	public static A9ServiceConfig defaultConfig()
	{
		A9ServiceConfig a9Config = new A9ServiceConfig();
		a9Config.setEnabled( false );
		a9Config.setA9AppId( "" );
		// The name gives the unit as milliseconds, so 1000 is one second.
		a9Config.setCallTimeoutInMs( 1000 );

		a9Config.setShortAdPattern( "" );
		a9Config.setMidAdPattern( "" );
		a9Config.setLongAdPattern( "" );
		a9Config.setLongLongAdPattern( "" );

		a9Config.setNetworkIabCategory( "" );
		a9Config.setNetworkImdbGenre( "" );

		// This flag is set separately from enabled, so the two can differ.
		a9Config.setA9s2sEnabled( false );

		return a9Config;
	}

	public boolean enabled;
	public String a9AppId;

	/**
	 * A plain int with no range check in the setter. Zero or negative values are stored as given.
	 */
	public int callTimeoutInMs;
	public String shortAdPattern;

	public String midAdPattern;

	public String longAdPattern;
	public String longLongAdPattern;

	public String networkIabCategory;
	public String networkImdbGenre;

	public boolean a9s2s;

	public String getA9AppId()
	{
		return a9AppId;
	}

	public int getCallTimeoutInMs()
	{
		return callTimeoutInMs;
	}

	public boolean getEnabled()
	{
		return enabled;
	}

	public String getLongAdPattern()
	{
		return longAdPattern;
	}

	public String getLongLongAdPattern()
	{
		return longLongAdPattern;
	}

	public String getMidAdPattern()
	{
		return midAdPattern;
	}

	public String getNetworkIabCategory()
	{
		return networkIabCategory;
	}

	public String getNetworkImdbGenre()
	{
		return networkImdbGenre;
	}

	public String getShortAdPattern()
	{
		return shortAdPattern;
	}

	/**
	 * Reads the a9s2s field, which is written by setA9s2sEnabled.
	 */
	public boolean isA9s2sEnabled()
	{
		return a9s2s;
	}

	public void setA9AppId( String a9AppId )
	{
		this.a9AppId = a9AppId;
	}

	public void setA9s2sEnabled( boolean a9s2s )
	{
		this.a9s2s = a9s2s;
	}

	public void setCallTimeoutInMs( int callTimeoutInMs )
	{
		this.callTimeoutInMs = callTimeoutInMs;
	}

	public void setEnabled( boolean enabled )
	{
		this.enabled = enabled;
	}

	public void setLongAdPattern( String longAdPattern )
	{
		this.longAdPattern = longAdPattern;
	}

	public void setLongLongAdPattern( String longLongAdPattern )
	{
		this.longLongAdPattern = longLongAdPattern;
	}

	public void setMidAdPattern( String midAdPattern )
	{
		this.midAdPattern = midAdPattern;
	}

	public void setNetworkIabCategory( String networkIabCategory )
	{
		this.networkIabCategory = networkIabCategory;
	}

	public void setNetworkImdbGenre( String networkImdbGenre )
	{
		this.networkImdbGenre = networkImdbGenre;
	}

	public void setShortAdPattern( String shortAdPattern )
	{
		this.shortAdPattern = shortAdPattern;
	}

	@Override
	public String toString()
	{
		// Builds a readable dump of the fields, listing every field except a9s2s.
		return new StringBuilder()
					.append( "enabled = " ).append( enabled ).append( ", " )
					.append( "a9AppId = " ).append( a9AppId )
					.append( "shortAdPattern = " ).append( shortAdPattern )
					.append( "midAdPattern = " ).append( midAdPattern )
					.append( "longAdPattern = " ).append( longAdPattern )
					.append( "longLongAdPattern = " ).append( longLongAdPattern )
					.append( "networkImdbGenre = " ).append( networkImdbGenre )
					.append( "networkIabCategory = " ).append( networkIabCategory )
					.append( "callTimeoutInMs = " ).append( callTimeoutInMs )
					.toString();
	}
}
