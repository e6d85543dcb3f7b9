/*
 * Plain holder for an authentication reply that Gson can fill from JSON, with each field bound to
 * its snake_case key by SerializedName, for example "access_token" to accessToken. It implements
 * Serializable so a filled instance can be written with Java serialization. Each getter returns
 * its field unchanged, and a key absent from the JSON leaves its field null.
 */
package com.veltavo.discoverygo.models.api;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GAuthResponse implements Serializable {
    @SerializedName("access_token")
    public String accessToken;
    @SerializedName("affiliate_id")
    public String affiliateId;
    @SerializedName("api_uuid")
    public String apiUuid;
    @SerializedName("auth_client_id")
    public String authClientId;
    /**
     * The expiry is kept as the raw string from the reply, so any caller that needs a number must
     * parse it.
     */
    @SerializedName("expires_in")
    public String expiresIn;
    @SerializedName("hashed_uuid")
    public String hashedUuid;
    @SerializedName("hba_status")
    public String hbaStatus;
    @SerializedName("refresh_token")
    public String refreshToken;
    @SerializedName("sso_status")
    public String ssoStatus;
    @SerializedName("token_type")
    public String tokenType;
    @SerializedName("uuid")
    public String uuid;

    public String getAccessToken() {
        return accessToken;
    }

    public String getAffiliateId() {
        return affiliateId;
    }

    public String getApiUuid() {
        return apiUuid;
    }

    public String getAuthClientId() {
        return authClientId;
    }

    public String getExpiresIn() {
        return expiresIn;
    }

    public String getHashedUuid() {
        return hashedUuid;
    }

    public String getHbaStatus() {
        return hbaStatus;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getSsoStatus() {
        return ssoStatus;
    }

    public String getTokenType() {
        return tokenType;
    }

    public String getUuid() {
        return uuid;
    }
}
