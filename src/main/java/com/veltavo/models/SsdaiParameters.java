/*
 * Collects parameters for server-side ad insertion through chained setters that each return this.
 * The csid values take one of two shapes, chosen by product type. GO uses a slug with no video
 * type, and TVE uses a video type with no slug. The product type starts as GO.
 */
package com.veltavo.models;

import com.veltavo.models.enums.ProductType;

public class SsdaiParameters
{
	public String _adCaid;
	public String _advertisingId;
	public String _affiliateAdHash;
	public String _bumper;
	public String   _networkCode;
	public String _uri;
	public String _deviceId;

	// Products other than go will need to set this parameter
	public ProductType _productType = ProductType.GO;

	// This parameter applies only to Go products.
	public String _slug;

	// This parameter applies only to TVE products.
	public String _videoType;

	public String getAdCaid()
	{
		return _adCaid;
	}

	public String getAdvertisingId()
	{
		return _advertisingId ;
	}

	public String getAffiliateAdHash()
	{
		return _affiliateAdHash;
	}

	public String getBumper()
	{
		return _bumper;
	}

	public String getDeviceId()
	{
		return _deviceId;
	}

	public String getNetworkCode()
	{
		return _networkCode;
	}

	public ProductType getProductType()
	{
		return _productType;
	}

	public String getSlug()
	{
		return _slug;
	}

	public String getUri()
	{
		return _uri;
	}

	public String getVideoType()
	{
		return _videoType;
	}

	/**
	 * Example: a GO product with slug "abc" and a null video type gives true. Setting any video
	 * type, or switching to TVE, makes it false.
	 */
	public boolean hasValidGoCsidParameters()
	{
		if( _productType == ProductType.GO &&
			_videoType == null &&
			_slug != null )
			return true;
		else
			return false;
	}

	/**
	 * Example: a TVE product with video type "clip" and a null slug gives true. Any leftover slug
	 * makes it false.
	 */
	public boolean hasValidTveCsidParameters()
	{
		if( _productType == ProductType.TVE &&
			_videoType != null &&
			_slug == null )
			return true;
		else
			return false;
	}

	public SsdaiParameters setAdCaid( String adCaid )
	{
		_adCaid = adCaid;

		return this;
	}

	/**
	 * Sets only the video type, leaving slug and network code as they were. A slug set earlier
	 * would therefore make both validity checks fail.
	 */
	public SsdaiParameters setAdCsidParameters( String videoType )
	{
		_videoType = videoType;

		return this;
	}

	/**
	 * Leaves any earlier video type in place, unlike setShowSlugAdCsidParameters, which clears it.
	 */
	public SsdaiParameters setAdCsidParameters( String networkCode, String slug )
	{
		_networkCode = networkCode;
		_slug = slug;

		return this;
	}

	private SsdaiParameters setAdCsidParameters( String networkCode, String videoType, String slug )
	{
		_networkCode = networkCode;
		_slug = slug;
		_videoType = videoType;

		return this;
	}

	public SsdaiParameters setAdKeyValuesParameters( String affiliateAdHash, String bumper, String advertisingId, String deviceId )
	{
		_advertisingId = advertisingId;
		_affiliateAdHash = affiliateAdHash;
		_bumper = bumper;
		_deviceId = deviceId;

		return this;
	}

	public SsdaiParameters setDeviceId( String deviceId )
	{
		_deviceId = deviceId;

		return this;
	}


	public SsdaiParameters setProductType( ProductType productType )
	{
		_productType = productType;

		return this;
	}

	/**
	 * Clears the video type, so a GO product with a non-null slug passes hasValidGoCsidParameters.
	 */
	public SsdaiParameters setShowSlugAdCsidParameters( String networkCode, String slug )
	{
		return setAdCsidParameters( networkCode, null, slug );
	}

	public SsdaiParameters setUri( String uri )
	{
		_uri = uri;

		return this;
	}


	/**
	 * Clears the slug, so a TVE product with a non-null video type passes
	 * hasValidTveCsidParameters.
	 */
	public SsdaiParameters setVideoTypeAdCsIdParameters( String networkCode, String videoType )
	{
		return setAdCsidParameters( networkCode, videoType, null );
	}
}
