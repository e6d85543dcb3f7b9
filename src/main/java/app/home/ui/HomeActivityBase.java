/*
 * Shared base for the home screen activities. It routes the browse, video, collection and settings
 * callbacks to navigation helpers, sends analytics on launch and on navigation, and drives the
 * cast showcase (FTU). onStart creates a Handler and posts ChromecastCheckRunnable, which repeats
 * until runChromecastFTUCheck finds the cast icon on screen, stops the polling and fades in
 * ShowcaseFragment. onShowcaseFinish then records the FTU as shown. The static accessors let the
 * helper classes in this package read and write the activity's analytics source and link
 * destination, which PageChangeListener and onRetry2 combine into nav-click event strings.
 */
package app.home.ui;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import app.main.core.activity.BaseActivity;
import app.analytics.tracking.AnalyticsTracker;
import app.data.loaders.LiveStreamPagination;
import app.auth.AppPrefs;
import app.content.fetch.AffiliateManager;
import app.content.fetch.FrontDoorManager;
import app.intents.ActivityIntents;
import app.listener.GenreListener;
import app.listeners.browse.MyVideosTypeListener;
import app.listeners.browse.PlaceholderListener;
import app.listeners.video.CollectionItemListener;
import app.listeners.video.CollectionRemoveListener;
import app.listeners.video.FeaturedItemListener;
import app.listeners.video.ShowListener;
import app.listeners.video.VideoMenuListener;
import app.listeners.video.VideoSelectListener;
import app.myvideos2.MyVideosManager;
import app.ui.pager.HomeTabsPagerAdapter;
import app.util.AppLog;
import app.listener.SimpleActionListener;
import analytics.events.AttributionEvent;
import app.util.CallbackUtil;
import model.types.DeviceType;
import model.types.ErrorCode;

import com.veltavo.dfcgo.R;
import com.veltavo.discoverygo.DiscoveryApplication;
import com.veltavo.discoverygo.activities.LiveStreamsActivity;
import com.veltavo.discoverygo.activities.MyVideosActivity;
import com.veltavo.discoverygo.chromecast.ShowcaseFragment;
import com.veltavo.discoverygo.models.api.Affiliate;
import com.veltavo.discoverygo.models.api.CollectionItem;
import com.veltavo.discoverygo.models.api.FeaturedItem;
import com.veltavo.discoverygo.models.api.Genre;
import com.veltavo.discoverygo.models.api.Manual;
import com.veltavo.discoverygo.models.api.Show;
import com.veltavo.discoverygo.models.api.Video;
import com.veltavo.discoverygo.models.api.enums.RelEnum;
import com.veltavo.discoverygo.models.myvideos.MyVideosContentItem;
import com.veltavo.discoverygo.models.myvideos.MyVideosItem;
import com.veltavo.discoverygo.models.myvideos.enums.MyVideosTypeEnum;
import com.veltavo.discoverygo.models.views.videoplayer.IVideoPlayerViewModel;

import java.util.HashMap;

import org.json.JSONObject;

public abstract class HomeActivityBase extends BaseActivity implements
    MyVideosTypeListener, PlaceholderListener, GenreListener, FeaturedItemListener,
    VideoMenuListener, CollectionItemListener, ShowListener, ShowcaseFragment.IShowcaseFragmentListener,
    CollectionRemoveListener, VideoSelectListener, SimpleActionListener {

    /**
     * Built from the runtime class, so each subclass logs under its own tag.
     */
    public String TAG = AppLog.tagFor(getClass());

    public static final String BUNDLE_TAB_POSITION = "shows_tab";
    public static final String BUNDLE_ALL_SHOWS_TAB_INDEX = "all_shows_tab_index";

    public int mAllShowsTabIndex;

    // The open state of the ShowcaseFragment view
    public boolean mChromecastFTUViewOpen;

    // Display chromecast FTU (showcase) after delay timer
    private static long ChromecastFTUHandlerDelayMS = 300;

    /**
     * Logo URL of the signed-in affiliate, refreshed in onResume only while an affiliate is signed
     * in.
     */
    public String mAffiliateImageUrl;

    /**
     * Non-null only while the FTU poll may run. It is set in onStart when the FTU is unshown and
     * reset to null by releaseChromecastFtu and onStop. ChromecastCheckRunnable stops reposting as
     * soon as it sees null.
     */
    public Handler mChromecastFTUHandler;

    // Track reference source associated with the Launcher activity or the previous Tab created
    public String source = "home";
    /**
     * An empty string means no destination has been stored yet. PageChangeListener and onRetry2
     * test for it before copying the destination into source.
     */
    public String linkDestination = "";

    /**
     * May return null; onRetry checks for that and shows an error view instead of refreshing tabs.
     */
    public abstract HomeTabsPagerAdapter getPagerAdapter();

    /**
     * Looked up on every onResume and null when no affiliate is signed in; in that case
     * mAffiliateImageUrl keeps its previous value.
     */
    public Affiliate mSignedInAffiliate;

    /**
     * One instance is reused for every post, so removeCallbacks in releaseChromecastFtu and onStop
     * can find and cancel it.
     */
    public Runnable mChromecastFTURunnable = new ChromecastCheckRunnable(this);

    /**
     * Static accessors like this one give the package's listener, callback and runnable classes
     * access to activity state.
     */
    public static boolean isChromecastFTUViewOpen(final HomeActivityBase activity) {
        return activity.mChromecastFTUViewOpen;
    }

    /**
     * Returns the value it stored, so a caller can assign and use it in one expression.
     */
    public static String setLinkDestination(final HomeActivityBase activity, final String linkDestination) {
        activity.linkDestination = linkDestination;
        return linkDestination;
    }

    public static Handler getChromecastFTUHandler(final HomeActivityBase activity) {
        return activity.mChromecastFTUHandler;
    }

    public static String getTag(final HomeActivityBase activity) {
        return activity.TAG;
    }

    public static String getSource(final HomeActivityBase activity) {
        return activity.source;
    }

    public static String getLinkDestination(final HomeActivityBase activity) {
        return activity.linkDestination;
    }

    public static DeviceType getDeviceFormOf(final HomeActivityBase activity) {
        return activity.getDeviceForm();
    }

    public static Toolbar getToolbarOf(final HomeActivityBase activity) {
        return activity.getToolbar();
    }

    public static String setSource(final HomeActivityBase activity, final String source) {
        activity.source = source;
        return source;
    }

    /**
     * A method to validate the bundles or any other extra inputs.
     * 
     * @return Returns <code>true</code> by default.  Overriding classes can return
     * <code>false</code> if the bundles are not correct.
     */
    @Override
    public boolean validateBundles() {
        return true;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        // Reports a network-visit event keyed by the aggregate network name and code from string
        // resources. This runs on every onCreate, including recreation after a configuration
        // change.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(getString(R.string.ab_event_network_name_property), getString(R.string.ab_event_aggregate_network_name));
        params.put(getString(R.string.ab_event_id_property), getString(R.string.ab_event_aggregate_network_code));
        AnalyticsTracker.sendBrazeEvent(getString(R.string.ab_event_network_visited), params, this);

        // Determine if the app has been OPENED for the first time after being installed
        if (AppPrefs.isFirstLaunchAfterInstall(this)) {
            AppLog.reset();

            AppPrefs.setFirstLaunchAfterInstall(this, false);
            AnalyticsTracker.getDiscoveryEventTracker(this).getSessionTracker()
                    .trackAttribution(new JSONObject(), AttributionEvent.SessionAction.FIRSTSTART);
        } else {
            AppLog.reset();
        }
    }

    @Override
    public void onPostCreate(final Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // The toolbar must already be in the layout set in onCreate. Without a support action bar
        // the activity fails fast with a NullPointerException.
        setSupportActionBar(getToolbar());

        if (getSupportActionBar() == null) {
            throw new NullPointerException("Toolbar is missing");
        }

        // Clears the logout flag every time the home screen finishes creation.
        AppPrefs.setLogoutClicked(this, false);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Asked again on every resume, so a sign-in or sign-out made on another screen is picked
        // up when returning here.
        mSignedInAffiliate = AffiliateManager.getInstance().getSignedInAffiliate(this);
        if (mSignedInAffiliate != null) {
            mAffiliateImageUrl = mSignedInAffiliate.getLogoWhiteUrl();
        }

        // Forces the options menu to be recreated after the affiliate lookup above.
        invalidateOptionsMenu();
    }

    /**
     * Starts the appropriate Activity when a show is selected.
     * 
     * @param show show model
     */
    @Override
    public void onShowSelected(final Show show) {
        gotoShowPage(show);
    }

    @Override
    public void onLoading() {
        // Get list of livestreams, launch the first one
        if (DiscoveryApplication.mInstance.isLiveStreamsListEnabled()) {
            // With the list enabled, the user picks a stream in LiveStreamsActivity, opened with
            // slide animations.
            final Intent intent = new Intent(this, LiveStreamsActivity.class);
            startActivity(intent, R.anim.pull_in_left, R.anim.push_out_right);
        } else {
            // Use FrontDoor to get the link to live streams
            final String link = FrontDoorManager.getInstance().getLink(RelEnum.LIVESTREAMS);
            // Otherwise the front-door link for live streams is paged, and LiveStreamsCallback
            // plays the first stream returned.
            final LiveStreamPagination liveStreams =
                    new LiveStreamPagination(link, new LiveStreamsCallback(this));
            liveStreams.begin2();
        }
    }

    @Override
    public void onRetry() {
        // Switches back to the content view before reloading. The visible tabs refresh through the
        // pager adapter, and without one an error view with HOME_SCREEN_ERROR is shown and
        // tracked.
        showContentView();
        if (getPagerAdapter() != null) {
            getPagerAdapter().refreshVisibleTabs();
        } else {
            showAndTrackErrorView(ErrorCode.HOME_SCREEN_ERROR, "Missing pager adapter");
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        AppLog.pause();

        if (!AppPrefs.isChromecastFTUShown(this)) {
            // A fresh Handler on each start, tied to the main thread's looper since onStart runs
            // there. It is skipped once the FTU is recorded as shown, so the poll never runs
            // again.
            mChromecastFTUHandler = new Handler();
            // The FTU View will appear once the Chromecast device is discovered
            mChromecastFTUHandler.postDelayed(mChromecastFTURunnable, ChromecastFTUHandlerDelayMS);
        }
    }

    /**
     * Each call returns a new listener bound to this activity.
     */
    public ViewPager.OnPageChangeListener createPageChangeListener() {
        return new PageChangeListener(this);
    }

    /**
     * Ends the FTU poll by removing any pending post of the runnable and dropping the handler. A
     * second call does nothing because of the null check. Being final, subclasses cannot change
     * this teardown.
     */
    public final void releaseChromecastFtu() {
        AppLog.pause();

        if (mChromecastFTUHandler != null) {
            mChromecastFTUHandler.removeCallbacks(mChromecastFTURunnable);
            mChromecastFTUHandler = null;
        }
    }

    /**
     * Called when the Chromecast showcase view ends.
     * 
     * @param ftuShown - indicated if the showcase was shown this time
     */
    @Override
    public void onShowcaseFinish(final boolean ftuShown) {
        AppLog.resume();
        // If showcase was presented this session then mark the first time use complete
        if (ftuShown) {
            AppPrefs.setChromecastFTUShown(this, true);
        }
        // Clears the flag that ChromecastCheckRunnable checks before launching the showcase.
        mChromecastFTUViewOpen = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        AppLog.pause();

        // Same teardown as releaseChromecastFtu, so a stopped activity has no pending FTU check.
        // If the FTU is still unshown, onStart starts a fresh loop.
        if (mChromecastFTUHandler != null) {
            mChromecastFTUHandler.removeCallbacks(mChromecastFTURunnable);
            mChromecastFTUHandler = null;
        }
    }

    /**
     * Static wrapper that lets LiveStreamsCallback open the player.
     */
    public static void openVideoPlayerPage(final HomeActivityBase activity, final IVideoPlayerViewModel liveStreamVideoPlayerViewModel) {
        activity.gotoVideoPlayerPage(liveStreamVideoPlayerViewModel);
    }

    /**
     * Launches the showcase only once the cast icon has a position other than (0,0). At (0,0)
     * nothing happens and the runnable keeps polling. Otherwise it stops polling, marks the view
     * open, swaps ShowcaseFragment into a hidden, transparent container and fades that container
     * in.
     */
    public static void runChromecastFTUCheck(final HomeActivityBase activity) {
        // Find the Chromecast navigation action icon to anchor the showcase ellipse
        final Point chromecastIconLowLocation = activity.getChromecastIconLocation();

        CallbackUtil.newBuilder("runChromecastFTUCheck: ").append(chromecastIconLowLocation.toString()).toString();
        AppLog.resume();

        if (!chromecastIconLowLocation.equals(0, 0)) {
            try {
                // Polling stops and the open flag is set before the fragment is added, so no later
                // tick can start a second showcase.
                activity.releaseChromecastFtu();
                activity.mChromecastFTUViewOpen = true;
                AppLog.resume();

                final View fragmentContainer = activity.findViewForId(R.id.showcase_fragment_layout);
                // Alpha 0 plus INVISIBLE hides the container until ShowcaseAnimatorListener makes
                // it VISIBLE when the fade starts.
                fragmentContainer.setAlpha(0F);
                fragmentContainer.setVisibility(View.INVISIBLE);

                final FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
                // The icon location is passed so ShowcaseFragment can anchor its ellipse on the
                // cast icon.
                transaction.replace(fragmentContainer.getId(), ShowcaseFragment.newInstance(chromecastIconLowLocation));
                transaction.commit();

                // The fade waits 500 ms and then runs for 350 ms, so the container is fully opaque
                // about 850 ms after start().
                final int showcaseFadeDurationMS = 350;
                final int showcaseFadeStartDelayMS = 500;

                fragmentContainer.animate()
                        .alpha(1F)
                        .setDuration(showcaseFadeDurationMS)
                        .setStartDelay(showcaseFadeStartDelayMS)
                        .setListener(new ShowcaseAnimatorListener(activity, fragmentContainer))
                        .start();
            } catch (Exception e) {
                // Any exception while launching is logged through CallbackUtil, and the method
                // returns.
                CallbackUtil.appendException(e, CallbackUtil.newBuilder("Failed to launch showcase fragment: "));
                return;
            }
        }
    }

    @Override
    public void onCollectionRemoved(CollectionItem collectionItem) {
        // Only a Manual item with an href leads anywhere, and that href is passed to launchMarket.
        // Every other item is ignored.
        if (collectionItem != null && collectionItem.getItem() != null && collectionItem.getItem() instanceof Manual) {
            Manual manualItem = (Manual) collectionItem.getItem();

            if (manualItem != null && manualItem.getHref() != null) {
                launchMarket(manualItem.getHref());
            }
        }
    }

    @Override
    public void onActionTriggered() {
        // The nav click is tracked before the feature check, so it is recorded even when the road
        // block is disabled.
        AnalyticsTracker.pushTrackedEvent(AnalyticsTracker.EventBuilder.createNavClickEvent(this, getString(R.string.analytics_action_roadblock_launch),
                getString(R.string.analytics_pageview_home)));

        if (DiscoveryApplication.mInstance.isRoadBlockEnabled()) {
            gotoRoadBlockWebViewActivity(true);
        }
    }

    @Override
    public void onVideoPlay(final Video video) {
    }

    public void onSecondaryAction() {
    }

    @Override
    public void onVideoRemove(final Video video) {
        gotoPageByType(video);
    }

    @Override
    public void onVideoShare(final Video video) {
        onVideoSelected(video);
    }

    @Override
    public void onVideoDownload(final Video video) {
        if (video != null) {
            MyVideosManager.getInstance().isInWatchlist(video.getId());
        }
    }

    /**
     * Acts as the settings action: it stores the settings page view as link destination, tracks a
     * nav click and starts the settings screen.
     */
    @Override
    public void onRetry2() {
        // --- TRACK ANALYTICS ---
        linkDestination = getString(R.string.analytics_pageview_settings);
        // linkDestination was just set, so source becomes the settings string in every case but
        // one: the resource is empty and source is still the home page view.
        if (!source.equals(getString(R.string.analytics_pageview_home)) || !linkDestination.equals("")) {
            // Give the next page the correct source, unless still on the initial Home page
            source = linkDestination;
        }

        final String nextAnalyticsContent = getString(R.string.analytics_pageview_settings);

        String sectionNameValue;
        // Phones use the hamburger navigation label; every other device form uses the
        // non-hamburger one.
        if (getDeviceForm() == DeviceType.Phone) {
            sectionNameValue = getString(R.string.analytics_nav_clicks_hamburger);
        } else {
            sectionNameValue = getString(R.string.analytics_nav_clicks_non_hamburger);
        }
        // The header is source|section|destination; with both source and destination set to the
        // settings string it reads settings|section|settings.
        String header = String.format("%s|%s|%s",
                                      source,
                                      sectionNameValue,
                                      linkDestination);

        AnalyticsTracker.pushTrackedEvent(AnalyticsTracker.EventBuilder.createNavClickEvent(this,
                                                                                            header,
                                                                                            nextAnalyticsContent));
        startActivity(ActivityIntents.getSettingsIntent(this));
    }

    @Override
    public void onTypeSelected(final MyVideosTypeEnum type) {
        final Intent intent = new Intent(this, MyVideosActivity.class);
        final Bundle bundle = new Bundle();
        // The type must be non-null; its string value tells MyVideosActivity which list to show.
        bundle.putString(MyVideosActivity.BUNDLE_MY_VIDEOS_FRAGMENT_TYPE, type.getValue());

        intent.putExtras(bundle);

        startActivity(intent, R.anim.pull_in_left, R.anim.push_out_right);
    }

    @Override
    public void onFeaturedSelected(FeaturedItem featuredItem) {
        gotoPageByType(featuredItem.getItem());
    }

    @Override
    public void onCollectionAction(CollectionItem action) {
        gotoPageByType(action.getItem());
    }

    @Override
    public void onMyVideoSelected(MyVideosItem item) {
        // Navigates only when the item wraps a MyVideosContentItem that in turn wraps a Video; any
        // other shape is ignored.
        if (item != null && item.getItem() != null && item.getItem() instanceof MyVideosContentItem) {
            MyVideosContentItem myVideosContentItem = (MyVideosContentItem) item.getItem();
            if (myVideosContentItem != null && myVideosContentItem.getItem() != null && myVideosContentItem.getItem() instanceof Video) {
                gotoPageByType((Video) myVideosContentItem.getItem());
            }
        }
    }

    @Override
    public void onVideoSelected(Video item) {
        // A null video is ignored; otherwise the info page for it opens.
        if (item != null) {
            startActivity(ActivityIntents.getInfoIntent(this, item));
        }
    }

    /**
     * Supplied by each subclass; runChromecastFTUCheck uses it to find the showcase container.
     */
    public abstract View findViewForId(int id);

    @Override
    public void onGenreClicked(final Genre genre) {
        // The genre must be non-null; its self href selects the genre's show list.
        gotoGenreShowsPage(genre.getSelfHref());
    }

    @Override
    public void onCollectionSelected(CollectionItem item) {
        gotoPageByType(item.getItem());
    }
}
