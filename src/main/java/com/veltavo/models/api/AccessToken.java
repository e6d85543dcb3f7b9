/*
 * Carries an auth token and its metadata. Of the plain snake_case fields, only uuid has a setter.
 * The underscore-prefixed fields hold the expiration dates, affiliate name, client id and token
 * type, and each of them is filled in through its setter.
 */
package com.veltavo.models.api;

import com.veltavo.models.enums.AccessTokenType;
import com.veltavo.models.interfaces.api.IAccessToken;

import java.util.Date;

@SuppressWarnings( "unused" )
public class AccessToken implements IAccessToken
{
	public String access_token;
	public long expires_in;
	public long auth_session;

	public String api_uuid;
	public String hashed_uuid;

	public String token_type;

	public String refresh_token;

	public String state;
	public String hba_status;
	public String uuid;
	public String affiliate_id;

	/**
	 * The date setters store the passed Date reference as is, so a caller that changes that object
	 * also changes what this token reports.
	 */
	public Date _activationExpirationTime;
	public Date _tokenExpirationTime;
	public String _affiliateName;
	public String _authClientId;
	public AccessTokenType _accessTokenType;

	@Override
	public String getAccessToken()
	{
		return access_token;
	}

	@Override
	public AccessTokenType getAccessTokenType()
	{
		// A missing type reads as AccessTokenType.None, so this getter never returns null.
		if( _accessTokenType != null )
			return _accessTokenType;
		return AccessTokenType.None;
	}

	@Override
	public Date getActivationExpirationTime()
	{
		return _activationExpirationTime;
	}

	@Override
	public String getAffiliateId()
	{
		return affiliate_id;
	}

	@Override
	public String getAffiliateName()
	{
		return _affiliateName;
	}

	@Override
	public String getApiUuid()
	{
		return api_uuid;
	}

	@Override
	public String getAuthClientId()
	{
		return _authClientId;
	}

	@Override
	public long getAuthSession()
	{
		return auth_session;
	}

	@Override
	public long getExpiresIn()
	{
		return expires_in;
	}

	@Override
	public String getRefreshToken()
	{
		return refresh_token;
	}

	@Override
	public Date getTokenExpirationTime()
	{
		return _tokenExpirationTime;
	}

	@Override
	public String getTokenType()
	{
		return token_type;
	}

	@Override
	public String getUuid()
	{
		return uuid;
	}

	/**
	 * Expiry is judged by the activation expiration time, not the token expiration time. A null
	 * date counts as expired. Otherwise the token is expired only once the current instant is
	 * strictly after that date.
	 */
	public boolean isExpired()
	{
		return (getActivationExpirationTime() == null || new Date().after( getActivationExpirationTime() ));
	}

	@Override
	public void setAccessTokenType( AccessTokenType accessTokenType )
	{
		_accessTokenType = accessTokenType;
	}

	@Override
	public void setActivationExpirationTime( Date date )
	{
		_activationExpirationTime = date;
	}

	@Override
	public void setAffiliateName( String affiliateName )
	{
		_affiliateName = affiliateName;
	}

	@Override
	public void setAuthClientId( String authClientId )
	{
		_authClientId = authClientId;
	}

	@Override
	public void setTokenExpirationTime( Date date )
	{
		_tokenExpirationTime = date;
	}

	@Override
	public void setUuid( String uuid )
	{
		this.uuid = uuid;
	}
}
