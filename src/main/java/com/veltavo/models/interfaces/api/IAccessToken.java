/*
 * Exposes an access token together with its refresh token, token type, expiry values, affiliate
 * and client identifiers, session value and uuids. Only the token type, the activation and token
 * expiry times, the affiliate name, the client id and the uuid can be set.
 */
package com.veltavo.models.interfaces.api;

import com.veltavo.models.enums.AccessTokenType;

import java.util.Date;

public interface IAccessToken {
	String getAccessToken();

	AccessTokenType getAccessTokenType();

	Date getActivationExpirationTime();

	String getAffiliateId();

	String getAffiliateName();

	String getApiUuid();

	String getAuthClientId();

	long getAuthSession();

	long getExpiresIn();

	String getRefreshToken();

	Date getTokenExpirationTime();

	String getTokenType();

	String getUuid();

	void setAccessTokenType(final AccessTokenType accessTokenType);

	void setActivationExpirationTime(final Date activationTime);

	void setAffiliateName(final String affliateName);

	void setAuthClientId(final String authClientId);

	void setTokenExpirationTime(final Date expirationTime);

	void setUuid(final String uuid);
}
