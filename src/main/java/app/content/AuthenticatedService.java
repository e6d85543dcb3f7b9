/*
 * Base for services that send the device token's API UUID as a request parameter; it looks up
 * ServiceConfig once, at construction.
 */
package app.content;

import app.content.api.AuthProvider;
import app.content.api.ContentFetcher;
import app.content.api.ServiceConfig;

import com.veltavo.models.enums.RelEnum;
import com.google.common.base.Strings;

import app.ServiceLocator;
import support.util.MapUtils;

import java.util.Map;

public abstract class AuthenticatedService
	extends LoggingBase
{
	public ContentFetcher _api;
	public AuthProvider _auth;
	public ServiceConfig _features;

	public AuthenticatedService(ContentFetcher api, AuthProvider auth)
	{
		this._api = api;
		this._auth = auth;

		_features = ServiceLocator.get(ServiceConfig.class);
	}

	public String getDeviceUuid()
	{
		String result = "";
		// Short-circuits in this order: the remote-storage flag, a non-null provider, a token for
		// the DEVICE_TOKEN rel url, then a non-empty UUID. If any check fails, the result stays
		// "".
		if (_features.isRemoteStorageForAuth() && _auth != null && _auth.tokenFor(this._api.getRelUrl(RelEnum.DEVICE_TOKEN)) != null && !Strings.isNullOrEmpty((_auth.tokenFor(this._api.getRelUrl(RelEnum.DEVICE_TOKEN)).getApiUuid()))) {
			result = _auth.tokenFor(this._api.getRelUrl(RelEnum.DEVICE_TOKEN)).getApiUuid();
		}
		return result;
	}
	
	public Map<String, Object> getRequestParams()
	{
		// Always holds exactly one entry, "userId", whose value may be the empty string.
		return MapUtils.of((Object)"userId", (Object)this.getDeviceUuid());
	}
}
