/*
 * Serves as the abstract base for the app's screens. It wraps each subclass layout in a shared
 * frame that holds a progress bar, a content container and an error page, and it switches between
 * them through showLoaderView, showContentView and showErrorView. Navigation helpers build intents
 * for the show, genre, curated list, web view and video player screens, and send them through
 * startActivity overloads that add transition animations. Lifecycle callbacks register a
 * connectivity receiver between onResume and onPause, and compare the stored entitlement token
 * with AuthManager's to detect sign-in changes. Playback requests pass cellular and entitlement
 * checks first, and may detour through sign-in, picking up again in onActivityResult with the view
 * model kept in the activity's own intent.
 */
package app.main.core.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import app.activity.listeners.*;
import app.videoplayer.controls.BaseVideoPlayerActivity;
import app.intents.ActivityIntents;
import app.intents.ManualIntents;
import app.player.overlay.AuthWebViewClient;
import app.player.overlay.ErrorView;
import app.api.request.AccessToken;
import app.api.request.ApiRequests;
import app.content.fetch.AffiliateManager;
import app.content.fetch.MessagesRepository;
import app.content.fetch.NetworkManager;
import app.content.fetch.SettingsManager;
import app.content.fetch.VideoRepository;
import app.auth.AppPrefs;
import app.auth.AuthManager;
import app.auth.ImageLoader;
import app.auth.NetworkUtils;
import app.auth.RequestQueue;
import app.analytics.tracking.AnalyticsTracker;
import app.analytics.tracking.AppboyManager;
import app.analytics.tracking.ComScoreTracker;
import model.types.DeviceType;
import model.types.ErrorCode;
import app.util.AppLog;
import app.util.BitmapUtils;
import app.util.DeviceUtils;
import app.util.ThemeUtils;

import com.veltavo.dfcgo.R;
import com.veltavo.discoverygo.DiscoveryApplication;
import com.veltavo.discoverygo.activities.CuratedlistActivity;
import com.veltavo.discoverygo.activities.SplashActivity;
import com.veltavo.discoverygo.activities.WebViewActivity;
import com.veltavo.discoverygo.activities.genres.GenreShowsActivity;
import com.veltavo.discoverygo.activities.genres.GenresActivity;
import com.veltavo.discoverygo.activities.home.HomePhoneActivity;
import com.veltavo.discoverygo.activities.home.HomeTabletActivity;
import com.veltavo.discoverygo.activities.roadblock.RoadBlockWebViewActivity;
import com.veltavo.discoverygo.activities.videoplayer.live.LiveVideoPlayerPhoneActivity;
import com.veltavo.discoverygo.activities.videoplayer.live.LiveVideoPlayerTabletActivity;
import com.veltavo.discoverygo.activities.videoplayer.vod.VodVideoPlayerPhoneActivity;
import com.veltavo.discoverygo.activities.videoplayer.vod.VodVideoPlayerTabletActivity;
import com.veltavo.discoverygo.chromecast.ChromecastControllerActivity;
import com.veltavo.discoverygo.models.api.Affiliate;
import com.veltavo.discoverygo.models.api.Curatedlist;
import com.veltavo.discoverygo.models.api.Genre;
import com.veltavo.discoverygo.models.api.Manual;
import com.veltavo.discoverygo.models.api.Message;
import com.veltavo.discoverygo.models.api.Network;
import com.veltavo.discoverygo.models.api.Show;
import com.veltavo.discoverygo.models.api.Video;
import com.veltavo.discoverygo.models.api.enums.RelEnum;
import com.veltavo.discoverygo.models.api.interfaces.IContentModel;
import com.veltavo.discoverygo.models.views.videoplayer.IVideoPlayerViewModel;
import com.veltavo.discoverygo.models.views.videoplayer.LiveVideoPlayerViewModel;
import com.veltavo.discoverygo.models.views.videoplayer.VodVideoPlayerViewModel;
import com.veltavo.models.enums.TypeEnum;
import com.google.common.base.Strings;

import java.util.HashMap;
import java.util.Map;

/**
 * Subclasses must call setContentView(int) before using the loader, content or error methods,
 * because mContainer, mProgressBar and mErrorPageView are assigned only there.
 */
public abstract class BaseActivity extends ChromecastControllerActivity implements ErrorViewHost {

    /**
     * Key under which a pending player view model is stored in this activity's own launch intent
     * while sign-in runs; onActivityResult reads it back and removes it before refetching the
     * video.
     */
    public static final String EXTRA_VIDEO_TO_PLAY = "video_to_play";
    /**
     * Log tag taken from the runtime subclass name and passed through AppLog.truncateTag, so each
     * concrete screen logs under its own name.
     */
    public final String TAG = AppLog.truncateTag(this.getClass().getSimpleName());

    /**
     * Assigned only in setContentView(int). Until then these stay null, and the show*View methods
     * log and return without touching any view.
     */
    public ProgressBar mProgressBar;
    public View mContainer;
    public ErrorView mErrorPageView;

    /**
     * Matches connectivity-change broadcasts; it is built in onCreate and used in onResume to
     * register mIntentReceiver.
     */
    public IntentFilter mConnectivityIntentFilter;

    /**
     * Repository that issues the video fetch after sign-in; it is kept in a field so onDestroy can
     * cancel its pending requests.
     */
    public VideoRepository mVideoToPlayAfterSignInTask;
    /**
     * Set when a session invalidation starts re-authentication. It stops onSessionInvalidated from
     * running twice and makes onPause revalidate entitlement.
     */
    public boolean mSigninRequired = false;

    /**
     * Once this becomes true it stays true, because setIsDeeplinked ignores every call after the
     * flag is set.
     */
    public boolean mIsDeeplinked;

    // Tracks whether this activity's onDestroy method has been called yet.
    public boolean mActivityIsDestroyed = false;

    /**
     * Receiver for connectivity changes, registered in onResume and unregistered in onPause, so it
     * is active only while the activity is resumed.
     */
    public BroadcastReceiver mIntentReceiver = new NetworkChangeReceiver(this);

    /**
     * Sign-in web view created on demand by onSessionInvalidated for affiliates that authenticate
     * inside the page.
     */
    public WebView mSignInWebView;
    public ImageView mAffiliateImageView;
    public TextView mAffiliateTextView;
    public TextView mDividerCharacter;
    /**
     * Affiliate read in prepareMenuWithAffiliate on every resume; its white logo URL is copied
     * into mAffiliateImageUrl.
     */
    public Affiliate mSignedInAffiliate;
    public String mAffiliateImageUrl;
    /**
     * Toolbar cached by getToolbar or getRoadBlockToolbar. Whichever of the two runs first decides
     * the navigation icon, because both return the cached instance afterward.
     */
    public Toolbar mToolbar;

    /**
     * Only a change from false to true takes effect. onCreate's call with false therefore leaves a
     * true value set earlier unchanged.
     */
    public void setIsDeeplinked(boolean mIsDeeplinked) {
        if (!this.mIsDeeplinked) {
            this.mIsDeeplinked = mIsDeeplinked;
        }
    }

    /**
     * Access token string as last read from AuthManager, or null when there is no entitlement
     * token. onResume compares it with the current token to detect a sign-in change.
     */
    public String mCurrentEntitlementToken;

    /**
     * Records the forced-logout analytics event, asks AuthManager to revalidate entitlement with a
     * LoginStateListener callback, and then clears the stored session TTL by writing an empty
     * string.
     */
    public final void forceLogout() {
        AnalyticsTracker.pushTrackedEvent(AnalyticsTracker.EventBuilder.createEvent(this, getString(R.string.analytics_t_mso_410)));
        AuthManager.getInstance().validateEntitlement(this, new LoginStateListener(this));

        AppPrefs.setAuthSessionTtl(this, "");
    }

    public String getCurrentEntitlementToken() {
        return mCurrentEntitlementToken;
    }

    /**
     * When offline, shows and tracks the network error page, stops the playback measurement in
     * AnalyticsTracker, and returns false. Callers such as onResume and onRetryButtonClicked
     * continue only on true.
     */
    public boolean checkNetworkConnection(Context context) {
        if (!NetworkUtils.isNetworkConnected(context)) {
            showAndTrackErrorView(ErrorCode.NETWORK_CONNECTION_ERROR, null);
            AnalyticsTracker.stopNielsenPlayback();
            return false;
        }
        return true;
    }

    public abstract boolean validateBundles();

    /**
     * Sets the theme color of the header.
     *
     * @param color Color
     */
    public void setThemeColors(int color) {
        // Passing a null view skips the header background update and only tints the status bar.
        setThemeColors(null, color);
    }

    /**
     * Set the theme color of the header and the status bar.
     *
     * @param view  Header whose color needs to be changed
     * @param color Color to be set on the header
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void setThemeColors(View view, int color) {
        // The status bar color defaults to the header color blended with black at a weight of 0.8;
        // which of the two the weight favors is decided by ThemeUtils.blendColors.
        int statusBarColor = ThemeUtils.blendColors(color, Color.BLACK, 0.8f);
        if (view != null) {
            view.setBackgroundColor(color);
            // A transparent toolbar overrides both colors: the status bar takes the fixed
            // status_bar_color resource, and the header background just set is replaced with a
            // transparent drawable.
            if (isToolBarTransparent()) {
                statusBarColor = ContextCompat.getColor(this, R.color.status_bar_color);
                view.setBackground(ContextCompat.getDrawable(this, android.R.color.transparent));
            }
        }
        // Window.setStatusBarColor exists only from Lollipop on, so the call is guarded at runtime
        // in addition to the @TargetApi annotation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(statusBarColor);
        }
    }

    /**
     * Hook for subclasses; returning true makes setThemeColors use a transparent header and the
     * fixed status bar color.
     */
    public boolean isToolBarTransparent() {
        return false;
    }

    public void onGoBack() {
        onBackPressed();
    }

    public DeviceType getDeviceForm() {
        return DeviceUtils.getDeviceType(this);
    }

    /**
     * Locks phones to sensor portrait and tablets to sensor landscape. TV devices get no request,
     * so their orientation stays whatever the manifest or system chooses. onCreate calls this
     * before any layout work.
     */
    public void initOrientationSettings() {
        DeviceType mDeviceForm = getDeviceForm();

        switch (mDeviceForm) {
            case Phone:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                break;
            case Tablet:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                break;
            case TV:
                break;
        }
    }

    public void gotoHomePage() {
        // Opens the home screen on tab index 0.
        gotoHomePage(0);
    }

    public void gotoHomePage(int defaultTabIndex) {
        startActivity(ActivityIntents.getHomeIntentForTab(this, defaultTabIndex));
    }

    /**
     * Opens the home screen with extra shows_tab set to 1 and the given all-shows sub-tab index.
     * Only the phone and tablet forms map to a home activity class here.
     */
    public void gotoHomeAllShowsPage(int index) {
        Intent intent = null;
        switch (DeviceUtils.getDeviceType(this)) {
            case TV:
                break;
            case Phone:
                intent = new Intent(this, HomePhoneActivity.class);
                break;
            case Tablet:
                intent = new Intent(this, HomeTabletActivity.class);
                break;
        }
        intent.putExtra("shows_tab", 1);
        intent.putExtra("all_shows_tab_index", index);
        startActivity(intent);
    }

    public void gotoShowPage(String showHref, String rel, String homeTvFilter, String clipHref) {
        // Show pages slide in with pull_in_left and push_out_right instead of the fade that
        // startActivity(Intent) applies.
        startActivity(ActivityIntents.getShowIntent(this, showHref, rel, homeTvFilter, clipHref), R.anim.pull_in_left, R.anim.push_out_right);
    }

    public void gotoShowPage(Show show) {
        // The show page href is derived from the SHOW_PAGE link; the show's id goes into the rel
        // parameter, and no TV filter is passed.
        String selfHref = show.getShowPageHref(show.getLinksHref(RelEnum.SHOW_PAGE));
        String id = show.getId();
        String clipsHref = show.getLinksHref(RelEnum.CLIPS);
        gotoShowPage(selfHref, id, null, clipsHref);
    }

    public void gotoManualPage(Manual model) {
        // The manual intent is built from the model's href alone.
        Intent intent = ManualIntents.getManualIntent(model.getHref());
        startActivity(intent);
    }

    public void gotoGenreShowsPage(String selfHref) {
        Bundle bundle = new Bundle();
        // The genre href is passed to GenreShowsActivity under the genre_href key.
        bundle.putString("genre_href", selfHref);
        Intent intent = new Intent(this, GenreShowsActivity.class);
        intent.putExtras(bundle);
        startActivity(intent, R.anim.pull_in_left, R.anim.push_out_right);
    }

    public void gotoGenresPage() {
        Intent intent = new Intent(this, GenresActivity.class);
        startActivity(intent, R.anim.pull_in_left, R.anim.push_out_right);
    }


    public void gotoCuratedlistPage(String selfHref) {
        Bundle bundle = new Bundle();
        // The curated list href is passed under the curatedlist_href key.
        bundle.putString("curatedlist_href", selfHref);
        Intent intent = new Intent(this, CuratedlistActivity.class);
        intent.putExtras(bundle);
        startActivity(intent, R.anim.pull_in_left, R.anim.push_out_right);
    }

    public void gotoCuratedlistPage(Curatedlist model) {
        gotoCuratedlistPage(model.getSelfHref());
    }

    /**
     * Dispatch order matters. A Video, or any model typed MYVIDEOS_VIDEO, goes to the player
     * first, even if it would also match a later class. Everything else is matched by class, and
     * unknown types produce a toast naming the type enum. For example, a Show whose type enum is
     * MYVIDEOS_VIDEO opens the player, not the show page.
     */
    public void gotoPageByType(IContentModel contentModel) {
        if (contentModel instanceof Video || contentModel.getTypeEnum() == TypeEnum.MYVIDEOS_VIDEO) {
            // Starts VOD playback with the MOREEPISODES up-next type.
            gotoVideoPlayerPage(new VodVideoPlayerViewModel(contentModel, false, VodVideoPlayerViewModel.UpNextType.MOREEPISODES));
        } else if (contentModel instanceof Show) {
            Show show = (Show) contentModel;
            gotoShowPage(show);
        } else if (contentModel instanceof Manual) {
            Manual model = (Manual) contentModel;
            gotoManualPage(model);
        } else if (contentModel instanceof Genre) {
            gotoGenreShowsPage(contentModel.getSelfHref());
        } else if (contentModel instanceof Curatedlist) {
            gotoCuratedlistPage((Curatedlist) contentModel);
        } else {
            Toast.makeText(this, "Unknown item type: " + contentModel.getTypeEnum(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Gate for all playback. A null model shows a toast, and non-playable content takes the
     * entitlement path. Playable content on cellular gets the disabled dialog when cellular
     * streaming is off, or the warning dialog when the cellular message preference is unset. Any
     * other case starts the player directly. For example, off cellular, both preferences are
     * ignored and the player opens at once.
     */
    public void gotoVideoPlayerPage(IVideoPlayerViewModel videoPlayerViewModel) {
        if (null == videoPlayerViewModel) {
            Toast.makeText(this, "Video not available", Toast.LENGTH_SHORT).show();
        } else {
            if (videoPlayerViewModel.isPlayable()) {
                // The disabled check comes first, so a user who has cellular streaming turned off
                // never sees the warning dialog.
                if (!AppPrefs.isStreamingOverCellularEnabled(this) && NetworkUtils.isOnCellular(this)) {
                    showStreamingOverCellularDisabledErrorMessage(videoPlayerViewModel);
                } else if (!AppPrefs.isStreamingOverCellularMessage(this) && NetworkUtils.isOnCellular(this)) {
                    showStreamingOverCellularEnabledMessage(videoPlayerViewModel);
                } else {
                    startVideoPlayerPage(videoPlayerViewModel);
                }
            } else {
                showNonPlayableVideoErrorMessage(videoPlayerViewModel);
            }
        }
    }

    /**
     * Playback is posted to a Handler one second later. The early return only decides whether this
     * activity finishes; the video still starts. Handler() binds to the calling thread's looper,
     * so this must run on a thread that has one, such as the UI thread.
     */
    public void gotoVideoPlayerPageAfterSignIn(IVideoPlayerViewModel videoPlayerViewModel) {
        final Handler handler = new Handler();
        final int initialDelay = 1 * 1000; //1 seconds
        PlayVideoRunnable playVideoRunnable = new PlayVideoRunnable(this, videoPlayerViewModel);
        handler.postDelayed(playVideoRunnable, initialDelay);
        // When roadblocks are enabled and this model started one, the activity stays open even if
        // isFinishAfterStart is true.
        if (DiscoveryApplication.mInstance.isRoadBlockEnabled() && videoPlayerViewModel.isRoadBlockInitiated()) {
            return;
        }
        if (videoPlayerViewModel.isFinishAfterStart()) {
            finish();
        }
    }

    public void gotoWebViewActivity(String href) {
        gotoWebViewActivity(href, WebViewActivity.PageType.GENERIC, null);
    }

    public void gotoWebViewActivity(String href, WebViewActivity.PageType pageType, String logoUrl) {
        startActivity(ActivityIntents.getWebViewIntent(this, pageType, href, logoUrl), R.anim.pull_in_left, R.anim.push_out_right);
    }

    public boolean isActivityDestroyed() {
        return mActivityIsDestroyed;
    }

    /**
     * Returns the name of the content's first network, or an empty string when the network list is
     * null or empty or the name is null. This lets the result be substituted straight into a
     * message template.
     */
    private String getContentNetworkName(IVideoPlayerViewModel videoPlayerViewModel) {

        Network network =
                videoPlayerViewModel.getContent().getContentNetworks() != null
                        && !videoPlayerViewModel.getContent().getContentNetworks().isEmpty() ?
                        (Network) videoPlayerViewModel.getContent().getContentNetworks().get(0) :
                        null;
        String networkName = "";
        if (network != null) {
            networkName = network.getName();
        }
        if (networkName == null) {
            networkName = "";
        }
        return networkName;
    }

    /**
     * Picks the player activity by live or VOD and by device form, then starts it with slide
     * animations. The cast to the live or VOD view model class requires isLiveVideo to agree with
     * the model's runtime class.
     */
    final void startVideoPlayerPage(IVideoPlayerViewModel videoPlayerViewModel) {
        Intent intent = null;
        if (videoPlayerViewModel.isLiveVideo()) {
            LiveVideoPlayerViewModel liveVideoPlayerViewModel = (LiveVideoPlayerViewModel) videoPlayerViewModel;
            switch (DeviceUtils.getDeviceType(this)) {
                case Phone:
                    intent = new Intent(this, LiveVideoPlayerPhoneActivity.class);
                    break;
                case Tablet:
                    intent = new Intent(this, LiveVideoPlayerTabletActivity.class);
                    break;
                case TV:
                    break;
            }
            // Live playback passes only the parcelable view model, under video_player_view_model.
            intent.putExtra("video_player_view_model", liveVideoPlayerViewModel);
        } else {
            VodVideoPlayerViewModel vodVideoPlayerViewModel = (VodVideoPlayerViewModel) videoPlayerViewModel;
            switch (DeviceUtils.getDeviceType(this)) {
                case Phone:
                    intent = new Intent(this, VodVideoPlayerPhoneActivity.class);
                    break;
                case Tablet:
                    intent = new Intent(this, VodVideoPlayerTabletActivity.class);
                    break;
                case TV:
                    break;
            }
            // For VOD backed by a Video, the video is also serialized to JSON under video_object,
            // alongside the parcelable view model. The instanceof test is already false for null.
            if (vodVideoPlayerViewModel.getContentModel() != null && vodVideoPlayerViewModel.getContentModel() instanceof Video) {
                Bundle bundle = new Bundle();
                Video video = (Video) vodVideoPlayerViewModel.getContentModel();
                bundle.putString("video_object", video.toJson());
                intent.putExtras(bundle);
            }
            intent.putExtra("video_player_view_model", vodVideoPlayerViewModel);
            // FLAG_ACTIVITY_CLEAR_TOP is added to the existing flags, so if this VOD player is
            // already in the task, the activities above it are cleared. Live playback does not set
            // this flag.
            intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        startActivity(intent, R.anim.pull_in_left, R.anim.push_out_right);
        // Finishing after startActivity makes the player take this screen's place in the back
        // stack.
        if (videoPlayerViewModel.isFinishAfterStart()) {
            finish();
        }
    }

    /**
     * Takes its text from MessagesRepository for the cellular-disabled code. OK goes to
     * RoadBlockDialogClickListener, and Settings goes to PlayerIntentListener.
     */
    private void showStreamingOverCellularDisabledErrorMessage(final IVideoPlayerViewModel videoPlayerViewModel) {
        Message message = MessagesRepository.getInstance().fetchMessages(this, ErrorCode.STREAMING_OVER_CELLUAR_DISABLED_ERROR);

        showMessageDialog(message.getErrorMessage(),
                null,
                getString(android.R.string.ok),
                getString(R.string.settings),
                new RoadBlockDialogClickListener(this, videoPlayerViewModel),
                new PlayerIntentListener(this, videoPlayerViewModel));
    }

    /**
     * Here OK starts the player through StartPlayerListener, and Cancel goes to
     * RoadBlockDialogClickListener, the reverse of the disabled dialog's OK role.
     */
    private void showStreamingOverCellularEnabledMessage(final IVideoPlayerViewModel videoPlayerViewModel) {
        Message message = MessagesRepository.getInstance().fetchMessages(this, ErrorCode.STREAMING_OVER_CELLUAR_ENABLED);

        showMessageDialog(message.getErrorMessage(),
                null,
                getString(android.R.string.ok),
                getString(android.R.string.cancel),
                new StartPlayerListener(this, videoPlayerViewModel),
                new RoadBlockDialogClickListener(this, videoPlayerViewModel));
    }

    public void gotoSignInPage() {
        Intent signInIntent = ActivityIntents.getSignInIntent(this);
        startActivity(signInIntent);
    }

    /**
     * Uses the default roadblock URL when the settings page is requested, or when no roadblock URL
     * is configured (null or empty per Guava Strings). Otherwise the configured URL passes through
     * buildRoadBlockUrl. Either way the URL reaches RoadBlockWebViewActivity under the href key.
     */
    public void gotoRoadBlockWebViewActivity(boolean isSettingUrl) {
        String defaultUrl;
        Intent intent;
        if (isSettingUrl || Strings.isNullOrEmpty(DiscoveryApplication.mInstance.getRoadBlockUrl())) {
            defaultUrl = DiscoveryApplication.mInstance.getDefaultRoadBlockUrl();
            final Bundle bundle = new Bundle();
            bundle.putString("href", defaultUrl);

            intent = new Intent(this, RoadBlockWebViewActivity.class);
            intent.putExtras(bundle);
            String logMessage = "gotoRoadBlockWebViewActivity URL: " + DiscoveryApplication.mInstance.getDefaultRoadBlockUrl();
            AppLog.flush();
        } else {
            final Bundle bundle = new Bundle();
            defaultUrl = DiscoveryApplication.mInstance.buildRoadBlockUrl(DiscoveryApplication.mInstance.getRoadBlockUrl());
            bundle.putString("href", defaultUrl);

            intent = new Intent(this, RoadBlockWebViewActivity.class);
            intent.putExtras(bundle);
            String logMessage = "gotoRoadBlockWebViewActivity URL: " + DiscoveryApplication.mInstance.buildRoadBlockUrl(DiscoveryApplication.mInstance.getRoadBlockUrl());
            AppLog.flush();
        }
        startActivity(intent);
    }

    /**
     * With roadblocks disabled this is just getToolbar. Otherwise the first lookup gives the
     * toolbar the close icon; since mToolbar is cached, later calls to either getter return it
     * unchanged.
     */
    public final Toolbar getRoadBlockToolbar() {
        if (!DiscoveryApplication.mInstance.isRoadBlockEnabled()) {
            return getToolbar();
        }
        if (mToolbar == null) {
            // findViewById returns null when the layout has no toolbar. setToolbarThemeColors then
            // only tints the status bar, and the icon step is skipped.
            mToolbar = (Toolbar) findViewById(R.id.toolbar);
            setToolbarThemeColors(mToolbar);
            if (mToolbar != null) {
                mToolbar.setNavigationIcon(R.drawable.roadblock_button_close);
            }
        }
        return mToolbar;
    }

    public final Toolbar getToolbar() {
        if (mToolbar == null) {
            mToolbar = (Toolbar) findViewById(R.id.toolbar);
            // Same lazy lookup as the roadblock variant, but with the white back arrow as the
            // navigation icon.
            setToolbarThemeColors(mToolbar);
            if (mToolbar != null) {
                mToolbar.setNavigationIcon(R.drawable.ic_action_back_white);
            }
        }
        return mToolbar;
    }

    private void setToolbarThemeColors(Toolbar toolbar) {
        // When theming is disabled, neither the header nor the status bar color is changed here.
        if (!DiscoveryApplication.mInstance.isThemeDisabled()) {
            int color = ThemeUtils.getPrimaryColor();
            setThemeColors(toolbar, color);
        }
    }

    /**
     * Makes the affiliate image open the settings' affiliate link through
     * AffiliatesLinkClickListener; with no link, no listener is attached here.
     */
    public void imageAffiliateClickHandler(ImageView imageAffiliateView) {
        String link = SettingsManager.getInstance().getSettings().getAffiliateLink();
        if (link != null) {
            imageAffiliateView.setOnClickListener(new AffiliatesLinkClickListener(this, link));
        }
    }

    /**
     * Inflates the home menu, then appends an item with id 2 whose action view is the affiliate
     * layout. The code expects that new item to sit at index 1: getItem(1) supplies the action
     * view, and getItem(0) is shown or hidden by the flag. The divider starts hidden.
     */
    public void createMenuForAffiliate(Menu menu, boolean showAffiiliateImage) {
        getMenuInflater().inflate(R.menu.menu_home_activity, menu);

        MenuItem mAffiliateImageItem = menu.add(0, 2, Menu.CATEGORY_SECONDARY, "").setActionView(R.layout.menu_affiliate);
        mAffiliateImageItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        View affiliateImageMenu = menu.getItem(1).getActionView();
        menu.getItem(0).setVisible(showAffiiliateImage);
        mAffiliateImageView = affiliateImageMenu.findViewById(R.id.img_affiliate);
        mAffiliateTextView = affiliateImageMenu.findViewById(R.id.txt_affiliate);
        mDividerCharacter = affiliateImageMenu.findViewById(R.id.txt_separator);
        mDividerCharacter.setVisibility(View.GONE);
    }

    /**
     * Refreshes the affiliate badge on every onResume. With no affiliate the image is hidden; an
     * affiliate with a logo URL loads it, shows it and makes it clickable; one without a logo
     * shows its name as text. The views are left alone until createMenuForAffiliate has set
     * mAffiliateImageView.
     */
    public void prepareMenuWithAffiliate() {
        mSignedInAffiliate = AffiliateManager.getInstance().getSignedInAffiliate(this);

        if (mSignedInAffiliate != null) {
            // mAffiliateImageUrl keeps its previous value when no affiliate is signed in, but the
            // null branch below hides the image in that case.
            mAffiliateImageUrl = mSignedInAffiliate.getLogoWhiteUrl();
        }

        if (mAffiliateImageView != null) {
            if (mSignedInAffiliate == null) {
                mAffiliateImageView.setVisibility(View.GONE);
            } else if (!TextUtils.isEmpty(mAffiliateImageUrl)) {
                ImageLoader.loadImageIntoSized(this, mAffiliateImageUrl, mAffiliateImageView, null, null);
                mAffiliateImageView.setVisibility(View.VISIBLE);
                imageAffiliateClickHandler(mAffiliateImageView);
            } else {
                mAffiliateTextView.setVisibility(View.VISIBLE);
                mAffiliateTextView.setText(mSignedInAffiliate.getName());
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // super.onSaveInstanceState runs only below API 24 (N); from N on, outState is left as it
        // was passed in.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            super.onSaveInstanceState(outState);
        }
    }

    /**
     * Forwards to the overload that always throws, so an inflated view cannot be set directly.
     */
    @Override
    public final void setContentView(View view) {
        setContentView(view, null);
    }

    /**
     * Places every subclass layout inside the shared activity_discovery frame. The layout is
     * inflated against container_activity for its layout params but not attached, then added to
     * container_activity_layout, which is also mContainer. The ErrorView wraps
     * container_activity_error, and the loader, content and error methods depend on these
     * assignments.
     */
    @Override
    public final void setContentView(int layoutResId) {
        super.setContentView(R.layout.activity_discovery);
        mProgressBar = findViewById(R.id.custom_progressbar);
        mContainer = findViewById(R.id.container_activity_layout);
        final ViewGroup container = findViewById(R.id.container_activity_layout);
        final LayoutInflater inflater = getLayoutInflater();
        View child = inflater.inflate(layoutResId, (ViewGroup) findViewById(R.id.container_activity), false);
        container.addView(child);
        mErrorPageView = new ErrorView(findViewById(R.id.container_activity_error));
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        // Final and always throwing, so subclasses cannot bypass the wrapper frame that the
        // layout-id overload builds.
        throw new RuntimeException("Use setContentView with a layout id instead of an inflated view");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Orientation is requested before the layout is set or any other setup runs.
        initOrientationSettings();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        // Application not initialized: restart it from the splash screen.
        if (!(this instanceof SplashActivity) && !DiscoveryApplication.mInstance.isInitialized()) {
            final Intent intent = new Intent(this, SplashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            // finish() does not return from onCreate, so the filter and token setup below still
            // run on this finishing instance.
            finish();
        }

        // Rebuilt on each onCreate; onResume registers mIntentReceiver with it.
        mConnectivityIntentFilter = new IntentFilter();
        mConnectivityIntentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Capturing the token here gives onResume a baseline. If the token is non-null and
        // unchanged at the first resume, onAuthenticationChanged is not called.
        updateCurrentEntitlementToken();
        setIsDeeplinked(false);
    }

    @Override
    public void onDestroy() {
        // Cancels the post-sign-in fetch so its callbacks do not arrive for a destroyed activity.
        // The flag is set before super.onDestroy, so isActivityDestroyed already reads true during
        // teardown.
        if (mVideoToPlayAfterSignInTask != null) {
            mVideoToPlayAfterSignInTask.cancelRequests();
        }
        mActivityIsDestroyed = true;
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The analytics session is opened only once the application reports that it is
        // initialized.
        if (DiscoveryApplication.mInstance.isInitialized()) {
            AppboyManager.getInstance().openSession(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        AppboyManager.getInstance().closeSession(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with registerReceiver in onResume; unregistering a receiver that is not registered
        // throws IllegalArgumentException.
        unregisterReceiver(mIntentReceiver);
        ComScoreTracker.mInstance.onExitForeground();
        // Refreshing the token on pause means a sign-in done on another screen shows up as a
        // mismatch at the next onResume.
        updateCurrentEntitlementToken();
        AppboyManager.getInstance().unregisterInAppManager(this);
        // While re-authentication forced by a session invalidation is pending, leaving the screen
        // triggers an entitlement check through LoginStateLogListener.
        if (mSigninRequired) {
            AuthManager.getInstance().validateEntitlement(this, new LoginStateLogListener(this));
        }
        AnalyticsTracker.releaseEventTracker();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pairs with unregisterReceiver in onPause.
        registerReceiver(mIntentReceiver, mConnectivityIntentFilter);
        ComScoreTracker.mInstance.onEnterForeground();
        // Offline, the error page is shown and the token comparison is skipped. Online, a null
        // stored token, a null current token or differing strings all count as a change. For
        // example, a signed-out user has null for both, so onAuthenticationChanged runs on every
        // resume.
        if (checkNetworkConnection(this)) {
            AccessToken authenticationInfo = AuthManager.getInstance().getEntitlementToken();

            if (getCurrentEntitlementToken() == null || authenticationInfo == null ||
                    !getCurrentEntitlementToken().equals(authenticationInfo.getAccessToken())) {
                AppLog.resume();
                onAuthenticationChanged();
            }
        }
        if (DiscoveryApplication.mInstance.isInitialized()) {
            AppboyManager.getInstance().registerInAppManager(this);
            // Tells the in-app message manager whether the screen in the foreground is a video
            // player.
            if (this instanceof BaseVideoPlayerActivity) {
                AppboyManager.getInstance().setVideoPlayerActivity(true);
            } else {
                AppboyManager.getInstance().setVideoPlayerActivity(false);
            }
        }
        // Runs on every resume, so the badge reflects a sign-in or sign-out made on another
        // screen.
        prepareMenuWithAffiliate();
    }

    /**
     * Subclasses can override this to react to a sign-in change. The base version saves the new
     * token into mCurrentEntitlementToken, which becomes the baseline for the next onResume
     * comparison.
     */
    public void onAuthenticationChanged() {
        // Store the old token
        String oldToken = mCurrentEntitlementToken;

        // Update the entitlement token
        updateCurrentEntitlementToken();
        String.format("onAuthenticationChanged - Old token: %s", oldToken);
        AppLog.resume();
        String.format("onAuthenticationChanged - New token: %s", mCurrentEntitlementToken);
        AppLog.resume();
    }

    /**
     * Null when AuthManager has no entitlement token; otherwise that token's access token string.
     */
    private void updateCurrentEntitlementToken() {
        AccessToken entitlementToken = AuthManager.getInstance().getEntitlementToken();
        mCurrentEntitlementToken = (entitlementToken != null ? entitlementToken.getAccessToken() : null);
    }

    public boolean isDeeplinked() {
        return mIsDeeplinked;
    }

    /**
     * Opens the link with ACTION_VIEW. If no app can handle it, the ActivityNotFoundException is
     * caught and nothing is shown.
     */
    public void launchMarket(String link) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(link));
            startActivity(intent);
        } catch (android.content.ActivityNotFoundException anfe) {
        }
    }

    /**
     * Prefers the current network and falls back to NetworkManager's first network. The
     * original-size logo image is loaded as a bitmap and delivered to LogoCallback.
     */
    public void setLogo() {
        final Network firstNetwork = NetworkManager.getInstance().getCurrentNetwork();
        Network network = firstNetwork != null ? firstNetwork : NetworkManager.getInstance().getFirstNetwork();
        ImageLoader.loadBitmap(this, network.getLogoImageLink(RelEnum.IMAGE_ORIGINAL), new LogoCallback(this));
    }

    /**
     * Scales the logo to a width of 80 while keeping its aspect ratio; for example, a 400x100
     * bitmap gives a height of round(100*80/400) = 20. The float multiply avoids integer
     * truncation. Nothing happens without an action bar or a bitmap.
     */
    public void setLogo(final Bitmap mLogoBitmap) {
        ActionBar ab = getSupportActionBar();
        if (ab != null && mLogoBitmap != null) {
            int width = 80;
            int height = Math.round((mLogoBitmap.getHeight() * 80f) / mLogoBitmap.getWidth());
            ab.setLogo(new BitmapDrawable(getResources(), BitmapUtils.scaleBitmap(this, mLogoBitmap, width, height)));
        }
    }

    /**
     * The default retry only reveals the content container; subclasses can override it to reload.
     */
    public void onRetry() {
        showContentView();
    }

    /**
     * Retries only when online; otherwise checkNetworkConnection shows the network error page
     * again.
     */
    public final void onRetryButtonClicked() {
        if (checkNetworkConnection(this)) {
            onRetry();
        }
    }

    /**
     * Ends the whole process with status 0 instead of finishing only this activity.
     */
    public void onExitButtonClicked() {
        System.exit(0);
    }

    public void trackError(ErrorCode errorCode) {
        trackError(errorCode, null);
    }

    /**
     * Looks up the Message for the code, sets the optional label on it, and reads back its
     * analytics code and label to fill ErrorInfo. A null label is passed through as null.
     */
    public void trackError(ErrorCode errorCode, String errorMessageLabel) {
        Message message = MessagesRepository.getInstance().fetchMessages(this, errorCode);
        message.setErrorAnalyticLabel(errorMessageLabel);
        String errorCodeString = message.getErrorAnalyticCode();
        String labelValue = message.getErrorAnalyticLabel();
        final AnalyticsTracker.ErrorInfo errorData = new AnalyticsTracker.ErrorInfo();
        errorData.errorType = errorCodeString;
        errorData.errorContext = labelValue;
        AnalyticsTracker.trackError(this, errorData);
    }

    /**
     * Tracks the error first, then shows the page; the map of error links goes through to the
     * error page unchanged.
     */
    public final void showAndTrackErrorView(ErrorCode errorCode, String message, final Map<String, String> errorLinks,
                                            String errorMessageLabel) {
        trackError(errorCode, errorMessageLabel);
        showErrorView(errorCode, message, errorLinks);
    }

    /**
     * Requires setContentView(int) to have run; otherwise it logs and returns. The page update is
     * posted through runOnUiThread, so it may be called from a background thread.
     */
    public final void showErrorView(ErrorCode errorCode, String message, final Map<String, String> errorLinks) {
        if (mContainer == null || mProgressBar == null) {
            AppLog.e();
            return;
        }
        new Throwable("error view: " + message);
        AppLog.w();
        runOnUiThread(new ErrorPageRunnable(this, errorCode, message, errorLinks));
    }

    public final void showAndTrackErrorView(ErrorCode errorCode) {
        // Show error view with generic error message from message
        // repository
        showAndTrackErrorView(errorCode, null, null, null);
    }

    public final void showAndTrackErrorView(ErrorCode errorCode, String message) {
        showAndTrackErrorView(errorCode, message, null, null);
    }

    public final void showAndTrackErrorView(ErrorCode errorCode, String message, String errorMessageLabel) {
        showAndTrackErrorView(errorCode, message, null, errorMessageLabel);
    }

    public final void showErrorView(ErrorCode errorCode) {
        // Show error view with generic error message from message repository
        showErrorView(errorCode, null);
    }

    public final void showErrorView(ErrorCode errorCode, String errorMessageLabel) {
        showErrorView(errorCode, errorMessageLabel, null);
    }

    /**
     * Hides the content (INVISIBLE keeps its layout space) and the error page, and shows the
     * progress bar.
     */
    public final void showLoaderView() {
        if (mContainer == null || mProgressBar == null) {
            AppLog.e();
            return;
        }
        mContainer.setVisibility(View.INVISIBLE);
        mProgressBar.setVisibility(View.VISIBLE);
        mErrorPageView.hide();
    }

    /**
     * Shows the content and hides both the progress bar and the error page; onRetry uses this as
     * its default.
     */
    public final void showContentView() {
        if (mContainer == null || mProgressBar == null) {
            AppLog.e();
            return;
        }

        mContainer.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.INVISIBLE);
        mErrorPageView.hide();
    }

    /**
     * Starts re-authentication at most once per activity, since mSigninRequired blocks repeat
     * calls. Two affiliates, matched by name, refresh their token through RequestQueue, with
     * AffiliateSignInCallback on success and ForceLogoutErrorListener on failure. Any other
     * affiliate is signed out locally and sent through a sign-in page loaded in a web view.
     */
    public void onSessionInvalidated() {
        AppLog.flush();
        if (mSigninRequired) {
            return;
        }
        mSigninRequired = true;
        final Affiliate affiliate = AffiliateManager.getInstance().getSignedInAffiliate(this);
        // The names are compared case-insensitively against the signed-in affiliate's name.
        if ("YouTube TV".equalsIgnoreCase(affiliate.getName()) || "Google Fiber".equalsIgnoreCase(affiliate.getName())) {
            final String refreshToken = AppPrefs.getRefreshToken(getApplicationContext());
            RequestQueue.sInstance.add(ApiRequests.refreshAuthToken(getApplicationContext(), refreshToken,
                    new AffiliateSignInCallback(this, affiliate), new ForceLogoutErrorListener(this)));
        } else {
            AffiliateManager.getInstance().setSignedInAffiliate((Affiliate) null);
            // The sign-in layout is inflated and attached to container_activity_signin, because a
            // root is given, and is then made visible.
            final View signinWebviewView = getLayoutInflater().inflate(R.layout.fragment_sign_in_webview, (ViewGroup) findViewById(R.id.container_activity_signin));
            signinWebviewView.setVisibility(View.VISIBLE);
            mSignInWebView = signinWebviewView.findViewById(R.id.webView);
            mSignInWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

            // Enables JavaScript and multiple windows for the affiliate's authorization page, and
            // lets scripts open windows automatically.
            mSignInWebView.getSettings().setJavaScriptEnabled(true);
            mSignInWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            mSignInWebView.getSettings().setSupportMultipleWindows(true);

            // From Lollipop on, third-party cookies need a per-WebView opt-in, and mixed HTTP
            // content is refused. Earlier versions only have the global setAcceptCookie switch.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                CookieManager.getInstance().setAcceptThirdPartyCookies(mSignInWebView, true);
                mSignInWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            } else {
                CookieManager.getInstance().setAcceptCookie(true);
            }

            // AuthWebViewClient handles the page for this affiliate and reports back through
            // AffiliateLoginListener. The loader is shown while the page loads.
            mSignInWebView.setWebViewClient(new AuthWebViewClient(this, affiliate, new AffiliateLoginListener(this, affiliate)));
            showLoaderView();

            // affiliate authorization URL
            final String url = AuthManager.getInstance().getAuthorizationTokenUrl(affiliate.getLinksHref(RelEnum.AUTHORIZE));

            mSignInWebView.loadUrl(url);

            String mso = affiliate.getName();

            // Pushes an analytics event for the direct provider sign-in, with the affiliate name
            // added to the base fields.
            String dataLayerEventType = getString(R.string.analytics_t_mso_provider_direct);
            final HashMap<String, Object> additionalFields = AnalyticsTracker.EventBuilder.addBaseFields(this, new HashMap<String, Object>());
            additionalFields.put(getString(R.string.analytics_dlv_mso_name), mso);

            AnalyticsTracker.pushDataLayerEvent(this, dataLayerEventType, additionalFields);
        }
    }

    @Override
    public boolean isChromecastIconAvailable() {
        return true;
    }

    @Override
    public boolean isChromecastMenuItemEnabled() {
        // Only phones show the cast menu item; tablets and TV devices do not.
        return (getDeviceForm() == DeviceType.Phone);
    }

    @Override
    public void startActivity(Intent intent) {
        startActivity(intent, R.anim.fade_in, R.anim.fade_out);
    }

    public void startActivity(Intent intent, int inAnimationId, int outAnimationId) {
        super.startActivity(intent);
        // overridePendingTransition must follow startActivity to apply to that transition.
        overridePendingTransition(inAnimationId, outAnimationId);
    }

    public void finish(int previousActivityExitAnim, int currActivityExitAnim) {
        // overridePendingTransition must follow finish to apply to the exit transition.
        super.finish();
        overridePendingTransition(previousActivityExitAnim, currActivityExitAnim);
    }

    @Override
    public void finish() {
        // A plain finish() also fades; use finish(int, int) for other exit animations.
        finish(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Shows a single OK button that finishes the activity through FinishDialogClickListener.
     */
    public void showGeoBlockErrorMessage(String message) {
        showMessageDialog(message,
                null,
                getString(android.R.string.ok),
                null,
                new FinishDialogClickListener(this),
                null);
    }

    /**
     * Builds a dialog that cannot be cancelled, so only its buttons dismiss it. A null or empty
     * negative label drops the negative button and its listener. From Lollipop on, the AlertDialog
     * style is applied.
     */
    public void showMessageDialog(String bodyMessage, String titleMessage, String positiveMeesage,
                                  String negativeMessage, DialogInterface.OnClickListener positiveListener,
                                  DialogInterface.OnClickListener negativeListener) {
        AlertDialog.Builder builder = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(this, R.style.AlertDialog);
        } else {
            builder = new AlertDialog.Builder(this);
        }
        if (negativeMessage != null && negativeMessage.length() > 0) {
            builder.setCancelable(false)
                    .setTitle(titleMessage)
                    .setMessage(bodyMessage)
                    .setPositiveButton(positiveMeesage, positiveListener)
                    .setNegativeButton(negativeMessage, negativeListener)
                    .show();
        } else {
            builder.setCancelable(false)
                    .setTitle(titleMessage)
                    .setMessage(bodyMessage)
                    .setPositiveButton(positiveMeesage, positiveListener)
                    .show();
        }
    }

    /**
     * When not signed in, the sign-in flow runs and the video is retried after it. When signed in,
     * {0} in the unauthorized-network message is replaced by the first content network's name; for
     * example, "Watch on {0}" with network "Alpha" becomes "Watch on Alpha". A null template gives
     * an empty body. OK goes to DeeplinkDialogClickListener, and More details goes to
     * AffiliateRetryListener.
     */
    public void showNonPlayableVideoErrorMessage(IVideoPlayerViewModel videoPlayerViewModel) {
        Affiliate affiliate = AffiliateManager.getInstance().getSignedInAffiliate(this);
        String contentNetworkCode = videoPlayerViewModel.getPrimaryNetworkCode();

        if (null == affiliate) {
            gotoVideoPlayerPageWithSignIn(videoPlayerViewModel);
        } else {
            Message message = MessagesRepository.getInstance().fetchMessages(this, ErrorCode.UNNAUTHORIZED_NETWORK_ERROR);
            String defaultMessage = getContentNetworkName(videoPlayerViewModel);
            String errorMessage = (message.getErrorMessage() != null) ? message.getErrorMessage().replace("{0}", defaultMessage) : "";
            String titleMessage = getString(R.string.error_unauthorized_title);
            AffiliateRetryListener affiliateRetryListener = new AffiliateRetryListener(this, videoPlayerViewModel, contentNetworkCode,
                    errorMessage, titleMessage);

            showMessageDialog(errorMessage,
                    titleMessage,
                    getString(android.R.string.ok),
                    getString(R.string.more_details),
                    new DeeplinkDialogClickListener(this),
                    affiliateRetryListener);
        }
    }

    /**
     * The view model is stored in this activity's own intent, not the sign-in intent, so
     * onActivityResult can read it back later. setFlags replaces the sign-in intent's flags with
     * CLEAR_TOP alone.
     */
    private void gotoVideoPlayerPageWithSignIn(final IVideoPlayerViewModel videoPlayerViewModel) {
        Intent intent = ActivityIntents.getSignInIntent(this);
        getIntent().putExtra(EXTRA_VIDEO_TO_PLAY, videoPlayerViewModel);
        if (DiscoveryApplication.mInstance.isRoadBlockEnabled()) {
            // With roadblocks enabled, the sign-in screen is told whether this model started a
            // roadblock.
            intent.putExtra("is_roadblock_initiated", videoPlayerViewModel.isRoadBlockInitiated());
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // request code 1: sign in before playing
        startActivityForResult(intent, 1);
    }

    /**
     * Branch order matters. A failed result on a deeplinked screen finishes it. Next, a stored
     * roadblock-initiated video opens the roadblock page whatever the result. Only then does an OK
     * result with a stored video refetch it. For example, RESULT_CANCELED, not deeplinked, a video
     * stored and no roadblock falls through to the final else.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bundle bundle = getIntent().getExtras();
        IVideoPlayerViewModel videoToPlay = bundle == null ? null : (IVideoPlayerViewModel) bundle.getParcelable(EXTRA_VIDEO_TO_PLAY);
        if (resultCode != Activity.RESULT_OK && isDeeplinked()) {
            finish();
        } else if (videoToPlay != null && DiscoveryApplication.mInstance.isRoadBlockEnabled() && videoToPlay.isRoadBlockInitiated()) {
            gotoRoadBlockWebViewActivity(false);
        } else if (resultCode == Activity.RESULT_OK && videoToPlay != null) {
            // request codes 2 and 1 are the sign-in requests
            if (requestCode == 2 || requestCode == 1) {
                // Removing the extra first keeps a later result from replaying the same video.
                getIntent().removeExtra(EXTRA_VIDEO_TO_PLAY);

                // A new repository is created each time and kept in the field so onDestroy can
                // cancel it; the loader is shown while the fetch runs.
                mVideoToPlayAfterSignInTask = new VideoRepository();
                showLoaderView();
                // Live and VOD content are fetched by self href through different repository
                // calls, each with its own callback that carries the original view model.
                if (videoToPlay.isLiveVideo()) {
                    mVideoToPlayAfterSignInTask.getSingleLiveStreamByHref2(this, videoToPlay.getSelfHref(),
                            new LiveStreamSignInCallback(this, videoToPlay));
                } else {
                    mVideoToPlayAfterSignInTask.getSingleVideoByHref2(this, videoToPlay.getSelfHref(),
                            new VideoSignInCallback(this, videoToPlay));
                }
            } else {
                String logMessage = "Invalid requestCode: " + requestCode;
                AppLog.e();
            }
        } else {
            String logMessage = "Invalid resultCode: " + resultCode + ", or videoToPlay is null";
            AppLog.e();
        }
    }
}
