/*
 * Holds the fields of an access token response and exposes them through the IAccessToken
 * interface. An instance is built either from a string map keyed by the response's snake_case
 * names or from ten positional strings. Numeric values such as expires_in and auth_session stay as
 * strings and are parsed only when their getters run. The two expiration times and the affiliate
 * name are filled only through setters, and every field is public, so callers may also assign
 * fields directly.
 */
package app.api.request;

import com.veltavo.models.enums.AccessTokenType;
import com.veltavo.models.interfaces.api.IAccessToken;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class AccessToken implements IAccessToken {
    public String accessToken;
    /**
     * Neither constructor sets this or _tokenExpirationTime; both stay null until their setters
     * are called.
     */
    public Date _activationExpirationTime;
    public Date _tokenExpirationTime;
    public String _authClientId;
    public String _affiliateName;
    public String api_uuid;
    public String hbaStatus;
    public String uuid;
    public String authSession;
    public String tokenType;
    public String expiresIn;
    /**
     * Filled only by the map constructor and read in this class only by toString.
     */
    public String state;
    public String affiliate_id;
    public String hashed_uuid;
    public String refresh_token;

    public String getHbaStatus() {
        return this.hbaStatus;
    }

    @Override
    public String getAccessToken() {
        return this.accessToken;
    }

    /**
     * valueOf needs tokenType to match a constant name exactly, case included: a null tokenType
     * throws NullPointerException and an unknown name throws IllegalArgumentException.
     * setAccessTokenType stores name(), so a value it writes reads back.
     */
    @Override
    public AccessTokenType getAccessTokenType() {
        return AccessTokenType.valueOf(this.tokenType);
    }

    @Override
    public String getApiUuid() {
        return this.api_uuid;
    }

    @Override
    public String getAffiliateId() {
        return this.affiliate_id;
    }

    @Override
    public String getTokenType() {
        return this.tokenType;
    }

    @Override
    public void setAccessTokenType(AccessTokenType accessTokenType) {
        this.tokenType = accessTokenType.name();
    }

    /**
     * Parses the stored string on each call: "3600" gives 3600, a missing value gives 0, and text
     * that is not a whole number throws NumberFormatException.
     */
    @Override
    public long getExpiresIn() {
        if (this.expiresIn != null) {
            return Long.parseLong(this.expiresIn);
        }
        return 0;
    }

    @Override
    public Date getActivationExpirationTime() {
        return this._activationExpirationTime;
    }

    @Override
    public void setActivationExpirationTime(Date date) {
        this._activationExpirationTime = date;
    }

    @Override
    public Date getTokenExpirationTime() {
        return this._tokenExpirationTime;
    }

    @Override
    public void setTokenExpirationTime(Date date) {
        this._tokenExpirationTime = date;
    }

    @Override
    public String getUuid() {
        return this.uuid;
    }

    @Override
    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * Parsed the same way as getExpiresIn; the positional constructor never sets authSession, so
     * tokens built that way report 0.
     */
    @Override
    public long getAuthSession() {
        if (this.authSession != null) {
            return Long.parseLong(this.authSession);
        }
        return 0;
    }

    @Override
    public String getRefreshToken() {
        return this.refresh_token;
    }

    /**
     * Prints seven fields as comma-separated "key: value" pairs using the response key names;
     * api_uuid, hashed_uuid, affiliate_id and refresh_token are left out, and null fields print as
     * "null".
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("access_token: ");
        sb.append(this.accessToken);
        sb.append(", expires_in: ");
        sb.append(this.expiresIn);
        sb.append(", token_type: ");
        sb.append(this.tokenType);
        sb.append(", uuid: ");
        sb.append(this.uuid);
        sb.append(", auth_session: ");
        sb.append(this.authSession);
        sb.append(", state: ");
        sb.append(this.state);
        sb.append(", hba_status: ");
        sb.append(this.hbaStatus);
        return sb.toString();
    }

    @Override
    public String getAuthClientId() {
        return this._authClientId;
    }

    @Override
    public void setAuthClientId(String authClientId) {
        this._authClientId = authClientId;
    }

    @Override
    public void setAffiliateName(String affiliateName) {
        this._affiliateName = affiliateName;
    }

    @Override
    public String getAffiliateName() {
        return this._affiliateName;
    }

    /**
     * Copies each argument into its field as given, with no parsing or checks; state and
     * authSession are not among them and stay null.
     */
    public AccessToken(String accessToken, String refreshToken, String expiresIn, String uuid, String affiliateId, String apiUUId, String authClientId, String hashedUUId, String hbaStatus, String tokenType) {
        this.accessToken = accessToken;
        this.refresh_token = refreshToken;
        this.expiresIn = expiresIn;
        this.uuid = uuid;
        this.affiliate_id = affiliateId;
        this.api_uuid = apiUUId;
        this._authClientId = authClientId;
        this.hashed_uuid = hashedUUId;
        this.hbaStatus = hbaStatus;
        this.tokenType = tokenType;
    }

    /**
     * Copies each of eleven known keys into its field. An absent key leaves the field null, and a
     * key mapped to null also stores null. Other keys are ignored, and the client id, affiliate
     * name and expiration times are never read from the map.
     */
    public AccessToken(Map<String, String> hashMap) {
        if (hashMap.containsKey("access_token")) {
            this.accessToken = hashMap.get("access_token");
        }
        if (hashMap.containsKey("expires_in")) {
            this.expiresIn = hashMap.get("expires_in");
        }
        if (hashMap.containsKey("token_type")) {
            this.tokenType = hashMap.get("token_type");
        }
        if (hashMap.containsKey("uuid")) {
            this.uuid = hashMap.get("uuid");
        }
        if (hashMap.containsKey("state")) {
            this.state = hashMap.get("state");
        }
        if (hashMap.containsKey("auth_session")) {
            this.authSession = hashMap.get("auth_session");
        }
        if (hashMap.containsKey("hba_status")) {
            this.hbaStatus = hashMap.get("hba_status");
        }
        if (hashMap.containsKey("api_uuid")) {
            this.api_uuid = hashMap.get("api_uuid");
        }
        if (hashMap.containsKey("hashed_uuid")) {
            this.hashed_uuid = hashMap.get("hashed_uuid");
        }
        if (hashMap.containsKey("affiliate_id")) {
            this.affiliate_id = hashMap.get("affiliate_id");
        }
        if (hashMap.containsKey("refresh_token")) {
            this.refresh_token = hashMap.get("refresh_token");
        }
    }
}
