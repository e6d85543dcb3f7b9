package com.veltavo.discoverygo;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import app.AppConfig;
import app.ServiceLocator;
import app.core.mobile.util.ForegroundTracker;
import app.auth.AppPrefs;
import app.auth.AuthManager;
import app.auth.RequestQueue;
import app.content.ApiService;
import app.content.BeaconService;
import app.content.ContentRepository;
import app.content.FavoritesService;
import app.content.MarkerService;
import app.content.SdkHttpService;
import app.content.WatchlistRepository;
import app.content.api.AuthProvider;
import app.content.api.BeaconFilter;
import app.content.api.ContentConverter;
import app.content.api.ContentFetcher;
import app.content.api.HttpClient;
import app.content.api.Logger;
import app.content.api.MarkerStore;
import app.content.api.MediaLibrary;
import app.content.api.UserContentLibrary;
import app.content.api.UserContentStore;
import app.content.fetch.FrontDoorManager;
import app.content.fetch.NetworkManager;
import app.content.fetch.SettingsManager;
import app.net.logging.DelayedHttpResponse;
import app.net.logging.SchedulerProvider;
import app.net.logging.UserAgentProvider;
import app.util.AppLog;
import app.util.AppSchedulers;
import app.util.AppUserAgentProvider;
import app.util.DeviceUtils;
import model.types.DeviceType;

import com.veltavo.dfcgo.R;
import com.veltavo.discoverygo.chromecast.DiscoveryCastManager;
import com.veltavo.discoverygo.models.api.enums.RelEnum;
import com.veltavo.discoverygo.models.api.settings.Roadblock;
import com.veltavo.models.interfaces.http.IDelayedResponse;

/**
 * The application: registers the app's services, holds the start-up state and answers the
 * app-wide feature questions from the data the start-up chain loaded (front door, settings, networks).
 */
public class DiscoveryApplication extends Application {

    public static final String TAG = AppLog.tagFor(DiscoveryApplication.class);

    /** Amazon's system feature of Fire TV devices. */
    public static final String FEATURE_FIRE_TV = "amazon.hardware.fire_tv";

    public static DiscoveryApplication mInstance;

    /** The service locator handed to the My Videos repositories. */
    public ServiceLocator mSdk;

    /** The Google advertising id, when ad tracking is not limited. */
    public String mAdvertisingId;

    /** The URL the roadblock web view showed when it launched a video (to return to after playback). */
    public String mWebViewUrl;

    public static DiscoveryApplication getInstance() {
        return mInstance;
    }

    public static Context getAppContext() {
        return mInstance != null ? mInstance.getApplicationContext() : null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        ForegroundTracker.register(this);

        ServiceLocator.setDebug((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        AuthManager.getInstance().setContext(getApplicationContext());
        registerServices();
        RequestQueue.getInstance();
        DiscoveryCastManager.initialize(getApplicationContext());
    }

    /**
     * Registers the services that the app looks up through the ServiceLocator.
     */
    public void registerServices() {
        Context context = getApplicationContext();
        mSdk = new ServiceLocator();

        ServiceLocator.register(Logger.class, new AppLog());
        ServiceLocator.register(AppConfig.class, new AppConfig(context));
        SchedulerProvider schedulers = new AppSchedulers();
        ServiceLocator.register(SchedulerProvider.class, schedulers);
        ServiceLocator.register(app.net.logging.IntConfigProvider.class, new app.auth.IntConfigProvider(context));
        ServiceLocator.register(UserAgentProvider.class, new AppUserAgentProvider());

        HttpClient http = new SdkHttpService(schedulers);
        ServiceLocator.register(HttpClient.class, http);
        ServiceLocator.register(IDelayedResponse.class, new DelayedHttpResponse(http, schedulers));

        AuthProvider auth = AuthManager.getInstance();
        ServiceLocator.register(AuthProvider.class, auth);
        ContentFetcher api = new ApiService(http, auth);
        ServiceLocator.register(ContentFetcher.class, api);
        ServiceLocator.register(app.content.api.ServiceConfig.class, new app.content.ServiceConfig(auth, api));

        ServiceLocator.register(BeaconFilter.class, new BeaconService());
        MarkerStore markers = new MarkerService(api, auth);
        ServiceLocator.register(MarkerStore.class, markers);
        ContentConverter content = new ContentRepository(api, auth, markers);
        ServiceLocator.register(ContentConverter.class, content);
        ServiceLocator.register(UserContentLibrary.class, new FavoritesService(api, auth, content));
        ServiceLocator.register(UserContentStore.class, new WatchlistRepository(api, auth, content, markers));
        ServiceLocator.register(MediaLibrary.class, new app.content.ContinueWatchingRepository(api, auth, content, markers));
    }

    // region version

    public static String getVersionName(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static int getVersionCode(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    // endregion

    // region start-up state

    /**
     * Whether the start-up chain has run in this process: the front door and the settings are loaded.
     * Screens opened without them (the process was restarted) go back to the splash screen.
     */
    public boolean isInitialized() {
        return FrontDoorManager.getInstance().mFrontDoor != null && SettingsManager.getInstance().getSettings() != null;
    }

    public boolean isLoggedIn() {
        return AppPrefs.isUserAuthenticated(getApplicationContext());
    }

    public String getAdvertisingId() {
        return mAdvertisingId;
    }

    public void setAdvertisingId(String advertisingId) {
        mAdvertisingId = advertisingId;
    }

    /** The advertising id for ad requests: "null" when there is none. */
    public String getAdDeviceId() {
        return String.valueOf(mAdvertisingId);
    }

    // endregion

    // region roadblock (settings entries.features.roadblock)

    public Roadblock getRoadblock() {
        return SettingsManager.getInstance().getRoadblock2();
    }

    public boolean isRoadBlockEnabled() {
        Roadblock roadblock = getRoadblock();
        return roadblock != null && roadblock.getEnabled();
    }

    public boolean isRoadblockEnabled() {
        return isRoadBlockEnabled();
    }

    /**
     * The roadblock build's check: the same roadblock feature, guarding the same return to the
     * roadblock page as the callers of isRoadBlockEnabled.
     */
    public boolean isPocApp() {
        return isRoadBlockEnabled();
    }

    /** The roadblock page from the settings. */
    public String getDefaultRoadBlockUrl() {
        Roadblock roadblock = getRoadblock();
        return roadblock != null ? roadblock.getWebViewLink() : null;
    }

    /** The roadblock page the user was on when a video was launched from it. */
    public String getRoadBlockUrl() {
        return mWebViewUrl;
    }

    /** The URL to reopen in the roadblock web view: the given page, resolved against the roadblock page of the settings. */
    public String buildRoadBlockUrl(String url) {
        String defaultUrl = getDefaultRoadBlockUrl();
        if (TextUtils.isEmpty(url)) {
            return defaultUrl;
        }
        if (TextUtils.isEmpty(defaultUrl) || Uri.parse(url).isAbsolute()) {
            return url;
        }
        return java.net.URI.create(defaultUrl).resolve(url).toString();
    }

    /** The FreeWheel site section of the roadblock, used in place of the video's one. */
    public String getRoadBlockCsid() {
        Roadblock roadblock = getRoadblock();
        return roadblock != null ? roadblock.getFwCSID() : null;
    }

    /** The title of the web views: the roadblock's title while the roadblock is on, else the app's name. */
    public String getAppTitle() {
        Roadblock roadblock = getRoadblock();
        if (isRoadBlockEnabled() && !TextUtils.isEmpty(roadblock.getTitle())) {
            return roadblock.getTitle();
        }
        return getString(R.string.app_name);
    }

    public String getCurrentUrl() {
        return mWebViewUrl;
    }

    public void setWebViewUrl(String url) {
        mWebViewUrl = url;
    }

    // endregion

    // region networks and features

    /**
     * Whether the app offers a choice of networks: the networks answer holds more than the one
     * (aggregate) network.
     */
    public boolean isNetworkEnabled() {
        return NetworkManager.getInstance().getNetworks().size() > 1;
    }

    /** Network logos on content tiles: shown when the content can come from several networks. */
    public boolean isNetworkLogoEnabled() {
        return isNetworkEnabled();
    }

    public boolean shouldShowNetworkLogos() {
        return isNetworkLogoEnabled();
    }

    /** Navigation rows show the networks' remote logos when there are networks to choose from. */
    public boolean isRemoteIconsEnabled() {
        return isNetworkEnabled();
    }

    public boolean hasMultipleSessions() {
        return isRemoteIconsEnabled();
    }

    /** Live TV: the front door links to the live streams. */
    public boolean isLiveTvEnabled() {
        return FrontDoorManager.getInstance().getLinkHref(RelEnum.LIVESTREAMS) != null;
    }

    /**
     * Live TV opens the list of live streams; on a tablet it plays the first stream at once, with the
     * list of streams shown inside the live player.
     */
    public boolean isLiveStreamsListEnabled() {
        return !isTablet();
    }

    /** The network theme (toolbar color) is off while no network is selected. */
    public boolean isThemeDisabled() {
        return NetworkManager.getInstance().getCurrentNetwork() == null;
    }

    public boolean useTransparentToolbar() {
        return isThemeDisabled();
    }

    public boolean isTablet() {
        return DeviceUtils.getDeviceType(getApplicationContext()) == DeviceType.Tablet;
    }

    public boolean isFireTv() {
        return getPackageManager().hasSystemFeature(FEATURE_FIRE_TV);
    }

    // endregion
}
