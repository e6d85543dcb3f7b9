/*
 * Loads service settings from the SETTINGS rel, sending the platform and API key from AppConfig
 * unsigned. It caches them together with the features and freewheel settings taken from them. The
 * constructor tries to load settings and features eagerly; if that fails, each getter retries
 * through getSettings on later calls. While settings stay unavailable, features fall back to
 * ServiceFeatures.defaultConfig() and freewheel to a new Freewheel, and neither fallback is
 * cached. Remote storage needs both a device token with a non-empty API UUID and the feature flag.
 */
package app.content;

import app.AppConfig;
import app.ServiceLocator;
import app.content.api.AuthProvider;
import app.content.api.ContentFetcher;

import com.veltavo.models.Freewheel;
import com.veltavo.models.api.ServiceFeatures;
import com.veltavo.models.api.ServiceSettings;
import com.veltavo.models.enums.RelEnum;
import com.google.common.base.Strings;

import java.util.HashMap;
import java.util.Map;

public class ServiceConfig extends LoggingBase implements app.content.api.ServiceConfig {

	public ServiceSettings _settings;

	public Freewheel _freewheel;

	public ServiceFeatures _features;

	public boolean _shouldOverrideServicesAlexaSetting = true;

	public AuthProvider _auth;

	public ContentFetcher _api;

	public ServiceConfig() {
		this(ServiceLocator.get(AuthProvider.class), ServiceLocator.get(ContentFetcher.class));
	}

	public ServiceConfig(AuthProvider auth, ContentFetcher api) {
		_auth = auth;
		_api = api;

		// A failure here is only logged; the fields stay null and are loaded lazily by the
		// getters.
		try {
			_settings = getSettings();
			_features = getServiceFeatures();
		} catch (Exception e) {
			_log.warn("init exception initializing service settings and features", e);
		}
	}

	@Override
	public Freewheel getFreewheel() {
		if (_freewheel != null) return _freewheel;
		ServiceSettings settings = getSettings();
		if (settings == null) return new Freewheel();
		return _freewheel = settings.getEntries().getFreewheel();
	}

	@Override
	public boolean isRemoteStorageEnabled() {
		// The device token is looked up afresh for each check. apiUuid holds the token's UUID only
		// when auth is set, a token exists and its UUID is non-empty; otherwise it is empty and
		// storage counts as disabled.
		String apiUuid = _auth != null && _auth.tokenFor(_api.getRelUrl(RelEnum.DEVICE_TOKEN)) != null && !Strings.isNullOrEmpty(_auth.tokenFor(_api.getRelUrl(RelEnum.DEVICE_TOKEN))
		                                                                                                                                      .getApiUuid()) ? _auth.tokenFor(_api.getRelUrl(RelEnum.DEVICE_TOKEN))
		                                                                                                                                                            .getApiUuid() : "";
		return !Strings.isNullOrEmpty(apiUuid) && getServiceFeatures().isRemoteStorageForAuth();
	}

	@Override
	public boolean isRemoteStorageForAuth() {
		return getServiceFeatures().isRemoteStorageForAuth();
	}

	@Override
	public boolean isVodBeaconingSuspended() {
		// Reads the VOD flag of the suspend-server-beaconing features.
		return getServiceFeatures().getSuspendServerBeaconing().getVod();
	}

	/**
	 *
	 * @return ServiceFeatures or default when some is missing
	 */
	@Override
	public ServiceFeatures getServiceFeatures() {
		if (_features != null) {
			return _features;
		}

		ServiceSettings settings = getSettings();
		if (settings == null) {
			return ServiceFeatures.defaultConfig();
		}

		return _features = settings.getEntries().getFeatures();
	}

	public ServiceSettings getSettings() {
		// Only a non-null result is cached, so a failed load is retried on the next call.
		if (_settings != null) {
			return _settings;
		}
		try {
			String platform = ServiceLocator.get(AppConfig.class).getPlatform();
			String key = ServiceLocator.get(AppConfig.class).getApiKey();
			Map<String, Object> params = new HashMap<>();
			params.put("platform", platform);
			params.put("key", key);
			// Requested unsigned; if fetchAll returns null, getResult throws, and that is logged
			// below before null is returned.
			_settings = _api.fetchAll(RelEnum.SETTINGS, ServiceSettings.class, params, false)
			                .getResult();

			if (_settings != null) {
				return _settings;
			}
		} catch (Exception ex) {
			_log.error("getServiceSettings", ex);
		}

		return null;
	}
}
