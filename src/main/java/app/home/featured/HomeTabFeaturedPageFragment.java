/*
 * Builds the home featured page: the inflated layout supplies one FrameLayout slot per row, and
 * each row is a child fragment placed into its slot or hidden when its data is empty. onDone shows
 * the loader, clears the loaded flag and starts four PageRepository requests, each given a
 * callback object that holds this fragment. onFragmentDataLoaded reads mFeaturedPage to rebuild
 * the recent, shortform, featured, recommended and popular rows, then shows content and sets the
 * flag. The static setters and update methods take the fragment as a parameter, so any holder of a
 * reference can store collections and rebuild rows. onPause and onResume use the loaded flag to
 * cancel or restart loading.
 */
package app.home.featured;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import app.analytics.tracking.AnalyticsTracker;
import app.content.fetch.FrontDoorManager;
import app.content.fetch.NetworkManager;
import app.content.fetch.PageRepository;
import app.content.fetch.SettingsManager;
import app.home.browse.BaseBrowseFragment;
import app.listener.SimpleActionListener;
import model.types.DeviceType;
import model.types.ErrorCode;
import app.util.AppLog;
import app.util.BitmapDownloadTask;
import app.util.DeviceUtils;

import com.veltavo.dfcgo.R;
import com.veltavo.discoverygo.DiscoveryApplication;
import com.veltavo.discoverygo.models.api.EditorialCollection;
import com.veltavo.discoverygo.models.api.Featured;
import com.veltavo.discoverygo.models.api.Network;
import com.veltavo.discoverygo.models.api.enums.RelEnum;
import com.veltavo.discoverygo.models.api.parsers.pages.FeaturedPageParser;
import com.veltavo.discoverygo.models.api.settings.Roadblock;

public class HomeTabFeaturedPageFragment extends BaseBrowseFragment implements SimpleActionListener {
    public String TAG = AppLog.tagFor(HomeTabFeaturedPageFragment.class);

    /**
     * Child fragments currently attached to the slots; each one is removed and nulled before its
     * row is rebuilt, so a field is non-null only while its fragment is in place.
     */
    public HomeFeaturedFragment2 mHomeTabFeaturedPageFeaturedFragment;
    public HomeContinueWatchingFragment mHomeTabFeaturedPageContinueWatchingFragment;
    public RecentFragment mHomeTabFeaturedPageRecentFragment;
    public HomeShortformFragment mHomeTabFeaturedPageShortformFragment;
    public RecentFragment mHomeTabFeaturedPageRecommendedFragment;
    public PopularFragment mHomeTabFeaturedPagePopularFragment;
    public RecentFragment mHomeTabFeaturedPageCuratedListFragment;
    public RecentFragment mHomeTabFeaturedPageCuratedListExpandedFragment;
    public HomeWatchMoreFragment mHomeTabFeaturedPageWatchMoreFragment;

    /**
     * Parsed featured page that onFragmentDataLoaded reads without a null check, so it must be set
     * before that method runs.
     */
    public FeaturedPageParser mFeaturedPage;
    /**
     * Shared by the recommended row, which overwrites it, and by updateCuratedListFragment, which
     * builds the curated row from whatever it holds at that moment.
     */
    public EditorialCollection mEditorialCollection;
    public EditorialCollection mExpandedCollection;
    public EditorialCollection mWatchMoreEditorialCollection;

    /**
     * Repositories kept in fields so cancelTasks can cancel their requests; both are null after a
     * cancel.
     */
    public PageRepository mFeaturedPageTask;
    public PageRepository mEditorialTask;

    /**
     * Slot views taken from the inflated layout in onCreateDelegateView; they are valid only while
     * the view exists.
     */
    public FrameLayout mFeaturedContainer;
    public FrameLayout mContinueWatchingContainer;
    public FrameLayout mRecentContainer;
    public FrameLayout mShortformContainer;
    public FrameLayout mRecommendedContainer;
    public FrameLayout mPopularContainer;
    public FrameLayout mCuratedListContainer;
    public FrameLayout mCuratedExpandedListContainer;
    public FrameLayout mWatchMoreContainer;

    public ImageView mRoadBlockImageView;
    public RelativeLayout mRoadBlockPanel;

    /**
     * The host activity, cast in onAttach, which receives roadblock actions forwarded by
     * onActionTriggered.
     */
    public SimpleActionListener mRoadBlockActivityHomeListener;

    /**
     * Stores the collection and returns the same reference so the call can be used inline; it does
     * not rebuild the expanded row.
     */
    public static EditorialCollection setExpandedCollection(HomeTabFeaturedPageFragment fragment, EditorialCollection expandedCollection) {
        fragment.mExpandedCollection = expandedCollection;
        return expandedCollection;
    }

    /**
     * Forwards to updateWatchMoreFragment, which only acts while the fragment's view exists.
     */
    public static void reloadWatchMore(HomeTabFeaturedPageFragment fragment) {
        fragment.updateWatchMoreFragment();
    }

    /**
     * This method and the other three session wrappers all make the same onSessionInvalidated
     * call.
     */
    public static void pauseOnSessionInvalidated(HomeTabFeaturedPageFragment fragment) {
        fragment.onSessionInvalidated();
    }

    public static FrameLayout getWatchMoreContainer(HomeTabFeaturedPageFragment fragment) {
        return fragment.mWatchMoreContainer;
    }

    public static void resumeOnSessionInvalidated(HomeTabFeaturedPageFragment fragment) {
        fragment.onSessionInvalidated();
    }

    public static String getTag(HomeTabFeaturedPageFragment fragment) {
        return fragment.TAG;
    }

    public static void restartOnSessionInvalidated(HomeTabFeaturedPageFragment fragment) {
        fragment.onSessionInvalidated();
    }

    public static FrameLayout getCuratedExpandedListContainer(HomeTabFeaturedPageFragment fragment) {
        return fragment.mCuratedExpandedListContainer;
    }

    /**
     * Rebuilds the curated row from mEditorialCollection, which must be non-null here because its
     * items are read without a check.
     */
    public static void updateCuratedListFragment(HomeTabFeaturedPageFragment fragment) {
        if (fragment.mHomeTabFeaturedPageCuratedListFragment != null) {
            // The old child is removed even when the view is gone, so a stale fragment never stays
            // attached after a reload.
            fragment.getChildFragmentManager().beginTransaction().remove(fragment.mHomeTabFeaturedPageCuratedListFragment).commitAllowingStateLoss();
            fragment.mHomeTabFeaturedPageCuratedListFragment = null;
        }
        if (fragment.getView() != null) {
            // With zero items no fragment is created and the slot is hidden instead of showing an
            // empty row.
            if (fragment.mEditorialCollection.getItems().size() > 0) {
                fragment.mHomeTabFeaturedPageCuratedListFragment = RecentFragment.newInstance(fragment.mEditorialCollection, "CuratedListFragment");
                fragment.getChildFragmentManager().beginTransaction().replace(fragment.mCuratedListContainer.getId(), fragment.mHomeTabFeaturedPageCuratedListFragment).commitAllowingStateLoss();
            } else {
                fragment.mCuratedListContainer.setVisibility(View.GONE);
            }
        }
    }

    public static void retryOnSessionInvalidated(HomeTabFeaturedPageFragment fragment) {
        fragment.onSessionInvalidated();
    }

    public static FrameLayout getCuratedListContainer(HomeTabFeaturedPageFragment fragment) {
        return fragment.mCuratedListContainer;
    }

    /**
     * The deprecated Activity overload is used; a host that does not implement
     * SimpleActionListener fails here at attach time rather than later on a click.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mRoadBlockActivityHomeListener = (SimpleActionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement IRoadBlockActivityListener.IHomeActivityListener");
        }
    }

    @Override
    public View onCreateDelegateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment framework attaches the returned
        // view itself.
        View view = inflater.inflate(R.layout.fragment_home_tab_featuredpage, container, false);
        mFeaturedContainer = (FrameLayout) view.findViewById(R.id.container_featured);

        // Screen metrics used below to size the featured container
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Metrics are read from the activity's default display, so the sizing below follows the
        // full screen, not the parent's size.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // Making the featured slot focusable lets onFragmentDataLoaded move focus to it once
        // content is in place.
        mFeaturedContainer.setFocusable(true);
        mFeaturedContainer.setFocusableInTouchMode(true);

        mContinueWatchingContainer = (FrameLayout) view.findViewById(R.id.container_continue_watching);
        mRecentContainer = (FrameLayout) view.findViewById(R.id.container_recent);
        mShortformContainer = (FrameLayout) view.findViewById(R.id.container_shortform);
        mRecommendedContainer = (FrameLayout) view.findViewById(R.id.container_recommended);
        mPopularContainer = (FrameLayout) view.findViewById(R.id.container_popular);
        mCuratedListContainer = (FrameLayout) view.findViewById(R.id.container_editorial);
        mCuratedExpandedListContainer = (FrameLayout) view.findViewById(R.id.container_expanded);
        mWatchMoreContainer = (FrameLayout) view.findViewById(R.id.container_watch_more);

        mRoadBlockPanel = (RelativeLayout)view.findViewById(R.id.container_roadblock_panel);
        // The panel is shown only when it exists in this layout and the application enables
        // roadblocks; otherwise it keeps its layout visibility.
        if((mRoadBlockPanel != null) && DiscoveryApplication.mInstance.isRoadblockEnabled()) {
            mRoadBlockPanel.setVisibility(View.VISIBLE);
            Roadblock roadblock = SettingsManager.getInstance().getRoadblock2();

            // With no roadblock settings the panel stays visible but has no image and no click
            // handler.
            if (roadblock != null) {
                mRoadBlockImageView = (ImageView) view.findViewById(R.id.roadblock_panel_logo);
                // The banner image is loaded asynchronously into the view from the roadblock's
                // URL.
                BitmapDownloadTask task = new BitmapDownloadTask(mRoadBlockImageView);
                task.execute(roadblock.getBannerImageUrl());

                // Clicks go to a listener that holds this fragment, which is a
                // SimpleActionListener; onActionTriggered relays actions to the host.
                mRoadBlockImageView.setOnClickListener(new FeaturedClickListener(this));
            }
        }

        // Non-phone devices: 80% of the screen height; phones at full width: square
        LinearLayout.LayoutParams featuredContainerParams = (LinearLayout.LayoutParams) mFeaturedContainer.getLayoutParams();
        // Example: a tablet 1920 pixels tall gets a featured slot of 1920 × 0.8 = 1536 pixels,
        // truncated toward zero by intValue.
        if (DeviceUtils.getDeviceType(getActivity()) != DeviceType.Phone) {
            featuredContainerParams.height = new Double(displayMetrics.heightPixels * 0.8).intValue();
        } else if (featuredContainerParams.width == ViewGroup.LayoutParams.MATCH_PARENT) {
            // Example: a phone 1080 pixels wide whose slot matches its parent gets a 1080 × 1080
            // square; a phone slot with any other width keeps its layout height.
            featuredContainerParams.height = displayMetrics.widthPixels;
        }
        // The edited params must be set back for the new height to take effect on the next layout.
        mFeaturedContainer.setLayoutParams(featuredContainerParams);
        return view;
    }

    @Override
    public void onDestroyView() {
        AppLog.pause();
        // Child fragment references are dropped with the view so a later view creation starts from
        // empty slots.
        mFeaturedContainer = null;
        mContinueWatchingContainer = null;
        mRecentContainer = null;
        mShortformContainer = null;
        mRecommendedContainer = null;
        mHomeTabFeaturedPageFeaturedFragment = null;
        mHomeTabFeaturedPageContinueWatchingFragment = null;
        mHomeTabFeaturedPageRecentFragment = null;
        mHomeTabFeaturedPageShortformFragment = null;
        mHomeTabFeaturedPageRecommendedFragment = null;
        mHomeTabFeaturedPagePopularFragment = null;
        mHomeTabFeaturedPageCuratedListFragment = null;
        mHomeTabFeaturedPageCuratedListExpandedFragment = null;
        mHomeTabFeaturedPageWatchMoreFragment = null;
        // Pending requests are cancelled so their callbacks stop arriving for a view that no
        // longer exists.
        cancelTasks();
        super.onDestroyView();
    }

    @Override
    public void onFragmentDataLoaded() {
        // Guards every row update, so results arriving after detach or after the activity is
        // destroyed change nothing.
        if (!isDetached() && !isActivityDestroyed()) {
            // Only add Continue Watching fragment if there are items
            updateContinueWatchingFragment();

            // Each row follows the same two steps: remove and null the current child, then, only
            // if the view still exists, attach a new one or hide the slot.
            if (mHomeTabFeaturedPageRecentFragment != null) {
                getChildFragmentManager().beginTransaction().remove(mHomeTabFeaturedPageRecentFragment).commitAllowingStateLoss();
                mHomeTabFeaturedPageRecentFragment = null;
            }
            if (getView() != null) {
                // The recent row is always rebuilt, with no empty check, unlike the rows that
                // follow.
                EditorialCollection recentlyAdded = mFeaturedPage.getRecent();
                mHomeTabFeaturedPageRecentFragment = RecentFragment.newInstance(recentlyAdded,"RecentFragment");
                getChildFragmentManager().beginTransaction().replace(mRecentContainer.getId(), mHomeTabFeaturedPageRecentFragment).commitAllowingStateLoss();
            }

            if (mHomeTabFeaturedPageShortformFragment != null) {
                getChildFragmentManager().beginTransaction().remove(mHomeTabFeaturedPageShortformFragment).commitAllowingStateLoss();
                mHomeTabFeaturedPageShortformFragment = null;
            }
            if (getView() != null) {
                // Data reaches the new child through its arguments Bundle, which the fragment
                // framework keeps across recreation.
                if (mFeaturedPage.hasShortformItems()) {
                    EditorialCollection shortform = mFeaturedPage.getShortform();
                    HomeShortformFragment shortformFragment = new HomeShortformFragment();
                    Bundle args = new Bundle();
                    args.putParcelable("shortform", shortform);
                    shortformFragment.setArguments(args);
                    mHomeTabFeaturedPageShortformFragment = shortformFragment;
                    getChildFragmentManager().beginTransaction().replace(mShortformContainer.getId(), mHomeTabFeaturedPageShortformFragment).commitAllowingStateLoss();
                } else {
                    mShortformContainer.setVisibility(View.GONE);
                }
            }

            if (mHomeTabFeaturedPageFeaturedFragment != null) {
                getChildFragmentManager().beginTransaction().remove(mHomeTabFeaturedPageFeaturedFragment).commitAllowingStateLoss();
                mHomeTabFeaturedPageFeaturedFragment = null;
            }
            // The featured row also has no empty check; whatever getFeatured returns is put into
            // the arguments.
            if (getView() != null) {
                Featured featured = mFeaturedPage.getFeatured();
                HomeFeaturedFragment2 featuredFragment = new HomeFeaturedFragment2();
                Bundle args = new Bundle();
                args.putParcelable("featured", featured);
                featuredFragment.setArguments(args);
                mHomeTabFeaturedPageFeaturedFragment = featuredFragment;
                getChildFragmentManager().beginTransaction().replace(mFeaturedContainer.getId(), mHomeTabFeaturedPageFeaturedFragment).commitAllowingStateLoss();
            }

            if (mHomeTabFeaturedPageRecommendedFragment != null) {
                getChildFragmentManager().beginTransaction().remove(mHomeTabFeaturedPageRecommendedFragment).commitAllowingStateLoss();
                mHomeTabFeaturedPageRecommendedFragment = null;
            }
            if (getView() != null) {
                // Both a null collection and an empty one hide the recommended slot.
                if ((mFeaturedPage.getRecommended() != null) && (mFeaturedPage.getRecommended().getItems().size() > 0)) {
                    // Storing the recommended collection here replaces any collection set through
                    // setEditorialCollection.
                    mEditorialCollection = mFeaturedPage.getRecommended();
                    mHomeTabFeaturedPageRecommendedFragment = RecentFragment.newInstance(mEditorialCollection,"RecommendedFragment");
                    getChildFragmentManager().beginTransaction().replace(mRecommendedContainer.getId(), mHomeTabFeaturedPageRecommendedFragment).commitAllowingStateLoss();
                } else {
                    mRecommendedContainer.setVisibility(View.GONE);
                }
            }

            if (mHomeTabFeaturedPagePopularFragment != null) {
                getChildFragmentManager().beginTransaction().remove(mHomeTabFeaturedPagePopularFragment).commitAllowingStateLoss();
                mHomeTabFeaturedPagePopularFragment = null;
            }
            if (getView() != null) {
                if (mFeaturedPage.hasPopularItems()) {
                    EditorialCollection popular = mFeaturedPage.getPopular();
                    PopularFragment popularFragment = new PopularFragment();
                    Bundle args = new Bundle();
                    args.putParcelable("popular", popular);
                    popularFragment.setArguments(args);
                    mHomeTabFeaturedPagePopularFragment = popularFragment;
                    getChildFragmentManager().beginTransaction().replace(mPopularContainer.getId(), mHomeTabFeaturedPagePopularFragment).commitAllowingStateLoss();
                } else {
                    mPopularContainer.setVisibility(View.GONE);
                }
            }

            // The watch-more row is rebuilt from mWatchMoreEditorialCollection, which is stored
            // separately from mFeaturedPage.
            updateWatchMoreFragment();

            // Hide loader screen
            showContentView();
            // Setting the flag stops onResume from starting another load and stops onPause from
            // cancelling requests.
            setIsFragmentDataLoaded(true);
            // Focus is moved only when the view exists, since the slot fields point into that
            // view.
            if (getView() != null) {
                mFeaturedContainer.requestFocus();
            }
        }
    }

    @Override
    public void onPause() {
        AppLog.pause();
        super.onPause();
        // Marking the fragment hidden skips the continue-watching rebuild that a visible hint
        // would trigger.
        setUserVisibleHint(false);

        // Requests are cancelled only while loading is unfinished; once the data is shown there is
        // nothing left to cancel.
        if(! isFragmentDataLoaded()) {
            cancelTasks();
        }
    }

    @Override
    public void onResume() {
        AppLog.pause();
        super.onResume();
        // Becoming visible rebuilds the continue-watching row through setUserVisibleHint.
        setUserVisibleHint(true);

        // An unfinished load, for example one cancelled in onPause, is restarted from the
        // beginning.
        if(! isFragmentDataLoaded()) {
            onDone();
        }
    }

    @Override
    public String addSettingsRows() {
        return DiscoveryApplication.mInstance.getString(R.string.home);
    }

    /**
     * Cancels both stored repositories and nulls them, so it can be called any number of times.
     */
    public void cancelTasks() {
        if(mFeaturedPageTask != null) {
            mFeaturedPageTask.cancelRequests();
            mFeaturedPageTask = null;
        }
        if(mEditorialTask != null) {
            mEditorialTask.cancelRequests();
            mEditorialTask = null;
        }
    }

    /**
     * Called on every visible hint as well as after a load, so the row is refreshed each time the
     * page returns to view.
     */
    public final void updateContinueWatchingFragment() {
        if (mHomeTabFeaturedPageContinueWatchingFragment != null) {
            getChildFragmentManager().beginTransaction().remove(mHomeTabFeaturedPageContinueWatchingFragment).commitAllowingStateLoss();
            mHomeTabFeaturedPageContinueWatchingFragment = null;
        }
        // Before the first page load mFeaturedPage is null, so the old child is removed but
        // nothing new is added.
        if (getView() != null && mFeaturedPage != null) {
            // Only add Continue Watching fragment if there are items
            if (mFeaturedPage.hasContinueWatchingItems()) {
                mHomeTabFeaturedPageContinueWatchingFragment = new HomeContinueWatchingFragment();
                getChildFragmentManager().beginTransaction().replace(mContinueWatchingContainer.getId(), mHomeTabFeaturedPageContinueWatchingFragment).commitAllowingStateLoss();
                // This slot is set visible again when there are items, so a slot hidden on an
                // earlier pass can reappear.
                mContinueWatchingContainer.setVisibility(View.VISIBLE);
            } else {
                mContinueWatchingContainer.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Only becoming visible triggers a rebuild; becoming hidden leaves the current row in
        // place.
        if (isVisibleToUser) {
            updateContinueWatchingFragment();
        }
    }

    /**
     * Rebuilds the watch-more row, removing the old child first.
     */
    public final void updateWatchMoreFragment() {
        if (mHomeTabFeaturedPageWatchMoreFragment != null) {
            getChildFragmentManager().beginTransaction().remove(mHomeTabFeaturedPageWatchMoreFragment).commitAllowingStateLoss();
            mHomeTabFeaturedPageWatchMoreFragment = null;
        }
        if (getView() != null) {
            // A null collection, null item list or empty list all hide the slot, so the method
            // works before any watch-more data is stored.
            if (mWatchMoreEditorialCollection != null && (mWatchMoreEditorialCollection.getItems() != null) &&
                    (mWatchMoreEditorialCollection.getItems().size() > 0)) {
                HomeWatchMoreFragment watchMoreFragment = new HomeWatchMoreFragment();
                Bundle args = new Bundle();
                args.putParcelable("watch_more", mWatchMoreEditorialCollection);
                watchMoreFragment.setArguments(args);
                mHomeTabFeaturedPageWatchMoreFragment = watchMoreFragment;
                getChildFragmentManager().beginTransaction().replace(mWatchMoreContainer.getId(), mHomeTabFeaturedPageWatchMoreFragment).commitAllowingStateLoss();
            } else {
                mWatchMoreContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Stores the parsed page and returns the same reference; rows are rebuilt only when
     * onFragmentDataLoaded runs.
     */
    public static FeaturedPageParser setFeaturedPage(HomeTabFeaturedPageFragment fragment, FeaturedPageParser featuredPage) {
        fragment.mFeaturedPage = featuredPage;
        return featuredPage;
    }

    public static EditorialCollection setEditorialCollection(HomeTabFeaturedPageFragment fragment, EditorialCollection editorialCollection) {
        fragment.mEditorialCollection = editorialCollection;
        return editorialCollection;
    }

    public static EditorialCollection setWatchMoreEditorialCollection(HomeTabFeaturedPageFragment fragment, EditorialCollection watchMoreEditorialCollection) {
        fragment.mWatchMoreEditorialCollection = watchMoreEditorialCollection;
        return watchMoreEditorialCollection;
    }

    /**
     * Starts a full reload. The order matters: old requests are cancelled before new ones start,
     * so stale callbacks do not mix with fresh results.
     */
    @Override
    public void onDone() {
        cancelTasks();
        showLoaderView();
        // Clearing the flag lets onPause cancel and onResume restart this load until
        // onFragmentDataLoaded sets the flag again.
        setIsFragmentDataLoaded(false);

        Network currentNetwork = NetworkManager.getInstance().getCurrentNetwork();
        final String featuredPageUrl;

        // With no current network the page URL comes from FrontDoorManager and the view is tracked
        // as the aggregated home page; otherwise the network's own link is used and the tracked
        // name starts with its code.
        if (currentNetwork == null) {
            featuredPageUrl = FrontDoorManager.getInstance().getLinkHref(RelEnum.FEATURED_PAGE);
            AnalyticsTracker.trackShowView(getActivity(), getString(R.string.analytics_pageview_home), getString(R.string.analytics_screentype_aggregated_feature), null);
        } else {
            featuredPageUrl = currentNetwork.getLinksHref(RelEnum.FEATURED_PAGE);
            AnalyticsTracker.trackShowView(getActivity(), currentNetwork.getCode() + getString(R.string.analytics_pageview_network_featured), getString(R.string.analytics_screentype_network_feature), null);
        }
        // Because cancelTasks has just nulled both fields, these checks always create new
        // repositories.
        if (mFeaturedPageTask == null) {
            mFeaturedPageTask = new PageRepository();
        }
        if (mEditorialTask == null){
            mEditorialTask = new PageRepository();
        }
        // This repository, which requests the expanded curated list, is not stored in a field, so
        // cancelTasks cannot cancel its request.
        PageRepository continueWatchingTask = new PageRepository();
        continueWatchingTask.getExpandedCuratedList(getActivity(), new FirstCollectionLoadCallback(this));

        // Call an async task to fetch the API response (Editorial list) and display on screen
        mEditorialTask.getCollectionWithSlug(getActivity(), new SecondCollectionLoadCallback(this));

        // The watch-more request likewise uses an unstored repository that cancelTasks cannot
        // reach.
        PageRepository watchMoreTask = new PageRepository();
        watchMoreTask.getWatchMoreList(getActivity(), new ThirdCollectionLoadCallback(this));

        // Call an async task to fetch the API response (featuredpage) and display on screen
        mFeaturedPageTask.getFeaturedPageByHref2(getActivity(), featuredPageUrl, new FeaturedPageLoadCallback(this));
    }

    /**
     * Relays a roadblock action to the host activity; it requires onAttach to have run, because
     * the listener field is otherwise null.
     */
    @Override
    public void onActionTriggered() {
        mRoadBlockActivityHomeListener.onActionTriggered();
    }

    /**
     * Lets code holding the fragment show and track an error view with the given code and message.
     */
    public static void showErrorView(HomeTabFeaturedPageFragment fragment, ErrorCode errorCode, String message) {
        fragment.showAndTrackErrorView(errorCode, message);
    }

    /**
     * Rebuilds the expanded curated row from mExpandedCollection, using the same
     * remove-then-rebuild steps as the curated row.
     */
    public static void updateCuratedExpandedListFragment(HomeTabFeaturedPageFragment fragment) {
        if (fragment.mHomeTabFeaturedPageCuratedListExpandedFragment != null) {
            fragment.getChildFragmentManager().beginTransaction().remove(fragment.mHomeTabFeaturedPageCuratedListExpandedFragment).commitAllowingStateLoss();
            fragment.mHomeTabFeaturedPageCuratedListExpandedFragment = null;
        }
        if (fragment.getView() != null) {
            // mExpandedCollection must be set before this call because its item count is read
            // without a null check; zero items hides the slot.
            if (fragment.mExpandedCollection.getItems().size() > 0) {
                fragment.mHomeTabFeaturedPageCuratedListExpandedFragment = RecentFragment.newInstance(fragment.mExpandedCollection, "CuratedListExpandedFragment");
                fragment.getChildFragmentManager().beginTransaction().replace(fragment.mCuratedExpandedListContainer.getId(), fragment.mHomeTabFeaturedPageCuratedListExpandedFragment).commitAllowingStateLoss();
            } else {
                fragment.mCuratedExpandedListContainer.setVisibility(View.GONE);
            }
        }
    }
}
