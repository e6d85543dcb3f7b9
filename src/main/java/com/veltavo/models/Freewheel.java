/*
 * Holds ad-serving settings behind plain getters. The boxed Integer and Boolean fields stay null
 * when unset, so callers must check for null before unboxing them.
 */
package com.veltavo.models;

public class Freewheel
{
	public String adCsid;
	public String adCustomerId;
	public Integer adNetworkId;
	public String adProfile;
	public String nielsenAppId;
	public Boolean override;

	public String getAdCsid()
	{
		return adCsid;
	}

	public String getAdCustomerId()
	{
		return adCustomerId;
	}

	public Integer getAdNetworkId()
	{
		return adNetworkId;
	}

	public String getAdProfile()
	{
		return adProfile;
	}

	public String getNielsenAppId()
	{
		return nielsenAppId;
	}

	/**
	 * The getter is named differently from its field and returns the override flag, which may be
	 * null.
	 */
	public Boolean overrideLocalConfig()
	{
		return override;
	}
}
