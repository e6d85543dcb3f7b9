/*
 * Shows one editorial collection as a horizontal row of recently added items under an uppercase
 * title, and hands taps and video actions to the host activity. The collection comes in through
 * the arguments from newInstance and is read in onCreate. While data is not marked loaded,
 * onResume calls onDone, which fills the adapter from the collection's own items, points an
 * EditorialCollectionLoader at the next-page URL and judges the result at once.
 * RecentCollectionCallback appends later pages, capped by mPageNumber against TOTAL_PAGES_TO_SHOW,
 * and onPause cancels an unfinished loader or saves the adapter's items.
 */
package app.home.featured;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.adapters.RecentAdapter;
import app.callbacks.DataListener;
import app.data.loaders.BasePagination;
import app.data.loaders.EditorialCollectionLoader;
import app.listeners.browse.CollectionVideoListener;
import app.listeners.browse.PlaceholderListener;
import app.listeners.video.VideoMenuListener;
import app.ui.decoration.BottomRightSpaceDecoration;
import app.util.AppLog;

import app.util.CallbackUtil;

import com.veltavo.dfcgo.R;
import com.veltavo.discoverygo.models.api.CollectionItem;
import com.veltavo.discoverygo.models.api.EditorialCollection;
import com.veltavo.discoverygo.models.api.Video;
import com.veltavo.discoverygo.models.api.interfaces.IVideoContentModel;

import model.types.ErrorCode;

import java.util.List;

/**
 *  Implementation for Home featured experience recently added part
 */
public class RecentFragment extends HomeFeaturedBaseFragment implements CollectionVideoListener, PlaceholderListener, DataListener {
    /**
     * Hides the inherited TAG field; it also appears in the missing-arguments error message.
     */
    public String TAG = AppLog.getTag(RecentFragment.class);
    /**
     * Set by newInstance on the object itself, not through the arguments bundle.
     */
    public String mInstanceName;

    public RecyclerView mRecentRecyclerView;
    /**
     * Counts responses seen by RecentCollectionCallback; it is raised before each limit check and
     * onDone does not reset it.
     */
    public int mPageNumber = 0;
    /**
     * Compared with the count after it has been raised, so a value of 2 lets one fetched page in:
     * a count of 1 passes and a count of 2 does not.
     */
    public static final int TOTAL_PAGES_TO_SHOW = 2;
    public BasePagination mRecentPagination;

    /**
     * Collection read from the arguments; its items fill the row and its embedded pagination gives
     * the next URL.
     */
    public EditorialCollection mRecent;
    /**
     * The items that onFragmentDataLoaded checks; onDone refills them from mRecent and onPause
     * from the adapter.
     */
    public List<CollectionItem> mRecentItems;
    public VideoMenuListener mHomeActivityRecentListener;
    public TextView mHeaderTextView;
    public RecentAdapter mHomeRecentAdapter;
    /**
     * Arguments key written by newInstance and read in onCreate.
     */
    public static final String BUNDLE_RECENT = "recent";

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Fails at attach time, naming the activity, if the host does not implement
            // VideoMenuListener.
            mHomeActivityRecentListener = (VideoMenuListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity + " must implement IHomeActivityRecentListener");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        AppLog.pause();

        super.onCreate(savedInstanceState);

        final Bundle args = getArguments();
        // Without arguments the error view is shown and mRecent stays null, so later steps skip
        // the collection.
        if (args == null) {
            showAndTrackErrorView(ErrorCode.RECENT_COLLECTION_ERROR, "No arguments provided to " + TAG);
            return;
        }

        // A parcelable of the wrong type is caught and leaves mRecent null, which the check below
        // turns into the error view.
        try {
            mRecent = args.getParcelable(BUNDLE_RECENT);
        } catch (ClassCastException e) {
            String message = "onCreate() ClassCastException instance:" + mInstanceName;
            AppLog.flush();
        }

        if (mRecent == null) {
            showAndTrackErrorView(ErrorCode.RECENT_COLLECTION_ERROR, "Recent bundle is null or empty");
        }
    }

    @Override
    public View onCreateDelegateView(LayoutInflater inflater, @Nullable ViewGroup container,
                                     @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_home_tab_featuredpage_recent, container, false);

        // The header and the adapter share the uppercase name, or an empty string when there is no
        // collection.
        final String mTitle = (mRecent != null) ? mRecent.getName().toUpperCase() : "";
        mHeaderTextView = (TextView) view.findViewById(R.id.txt_recently_added_header);
        mHeaderTextView.setText(mTitle);

        mRecentRecyclerView = (RecyclerView) view.findViewById(R.id.rv_recent);

        // If the layout lacks rv_recent no adapter is made, and onDone, onResume and
        // addRecentItems then skip adapter work.
        if (mRecentRecyclerView != null) {
            int bottomSpace = getActivity().getResources().getDimensionPixelSize(R.dimen.shows_az_divider_space);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            layoutManager.setOrientation(RecyclerView.HORIZONTAL);
            mRecentRecyclerView.addItemDecoration(new BottomRightSpaceDecoration(0, bottomSpace));

            mHomeRecentAdapter = new RecentAdapter(getActivity(), mTitle, this);
            RecyclerView.ItemAnimator itemAnimator = mRecentRecyclerView.getItemAnimator();
            // Disabling change animations stops rebound items from cross-fading.
            if (itemAnimator instanceof SimpleItemAnimator) {
                ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
            }

            mRecentRecyclerView.setLayoutManager(layoutManager);

            mRecentRecyclerView.setAdapter(mHomeRecentAdapter);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        AppLog.pause();
        // With the adapter null, addRecentItems and the callback's onStarted skip the destroyed
        // view; the loader is cancelled as well.
        mRecentRecyclerView = null;
        mHomeRecentAdapter = null;
        clearPagination();
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        AppLog.pause();
        // Drops the host reference taken in onAttach.
        mHomeActivityRecentListener = null;
        super.onDetach();
    }

    @Override
    public void onFragmentDataLoaded() {
        AppLog.pause();
        // Checks the model list, not the adapter, so items from the bundle count as loaded even
        // when no adapter exists.
        if (mRecentItems == null || mRecentItems.size() == 0) {
            // ERROR: No recently added items in list
            showAndTrackErrorView(ErrorCode.RECENT_COLLECTION_ERROR, "Recent items is null or empty");
        } else {
            showContentView();
            setIsFragmentDataLoaded(true);
        }
    }

    @Override
    public void onPause() {
        AppLog.pause();
        super.onPause();

        // Unfinished loads are cancelled so that onResume runs onDone again; finished ones keep
        // the adapter's items in mRecentItems.
        if (!isFragmentDataLoaded()) {
            clearPagination();
        } else {
            if (mHomeRecentAdapter != null) {
                mRecentItems = mHomeRecentAdapter.getItems();
            }
        }
    }

    @Override
    public void onResume() {
        AppLog.pause();

        super.onResume();

        // A loaded row is not rebuilt; only its visible items are refreshed.
        if (!isFragmentDataLoaded()) {
            onDone();
        } else if (mHomeRecentAdapter != null) {
            mHomeRecentAdapter.refreshVisibleItems(mRecentRecyclerView);
        }
    }

    @Override
    public void onDone() {
        AppLog.pause();
        // Leaves mRecentPagination null, so a new loader and callback are made below whenever
        // mRecent exists.
        clearPagination();

        if (mRecent != null) {
            mRecentItems = mRecent.getItems();
        }

        if (mHomeRecentAdapter != null) {
            mHomeRecentAdapter.clearItems();
        }

        // No fetch starts here; the loader only receives the next-page URL from the collection's
        // embedded pagination.
        if (mRecent != null) {
            if (mRecentPagination == null) {
                mRecentPagination = new EditorialCollectionLoader(
                        new RecentCollectionCallback(this));
                CallbackUtil.attachPagination(mRecentRecyclerView, mRecentPagination);
            }

            mRecentPagination.setNextUrl(mRecent.getEmbedPagination().getNext());
        }

        // Null or empty item lists leave the cleared adapter empty, and onFragmentDataLoaded then
        // shows the error view.
        if (mHomeRecentAdapter != null && mRecentItems != null && mRecentItems.size() > 0) {
            mHomeRecentAdapter.setItems(mRecentItems);
        }

        // Runs at once because the first page comes from the bundle, not from the network: e.g. a
        // collection with 10 items ends loaded here.
        onFragmentDataLoaded();
    }

    public void clearPagination() {
        AppLog.resume();
        if (mRecentPagination != null) {
            mRecentPagination.cancelTask();
            mRecentPagination = null;
        }
    }

    /**
     * Creates a new instance of the RecentFragment, that displays all the items inside
     * the Featured -> Recently Added Section.
     * @param recent the model used to populate the recently added section list
     * @param instanceName instance name of the fragment
     * @return the new fragment
     */
    public static RecentFragment newInstance(EditorialCollection recent, String instanceName) {
        // The collection is passed in the arguments under BUNDLE_RECENT for onCreate to read.
        final RecentFragment fragment = new RecentFragment();

        fragment.setInstanceName(instanceName);

        CallbackUtil.putArgument(BUNDLE_RECENT, recent, fragment);

        return fragment;
    }

    /******************************************************************************************
     * #REGION: Static accessors used by the callback
     ******************************************************************************************/
    public static int incrementPageNumber(RecentFragment instance) { return instance.mPageNumber++; }
    /**
     * incrementPageNumber returns the value from before the increment; RecentCollectionCallback
     * ignores that value and reads getPageNumber instead.
     */
    public static int getPageNumber(RecentFragment instance) { return instance.mPageNumber; }
    public static RecentAdapter getRecentAdapter(RecentFragment instance) { return instance.mHomeRecentAdapter; }
    public static boolean isHostDestroyed(RecentFragment instance) { return instance.isActivityDestroyed(); }
    public static void showErrorView(RecentFragment instance, ErrorCode errorCode, String message) { instance.showAndTrackErrorView(errorCode, message); }

    /******************************************************************************************
     * #REGION: Utility Functions
     ******************************************************************************************/
    public void setInstanceName(String instanceName) {
        this.mInstanceName = instanceName;
    }

    /**
     * Does nothing once the view is destroyed, or when the page is null or empty.
     */
    public static void addRecentItems(RecentFragment instance, List<CollectionItem> collection) {
        if (instance.mHomeRecentAdapter != null && collection != null && collection.size() > 0) {
            instance.mHomeRecentAdapter.setItems(collection);
        }
    }

    /******************************************************************************************
     * #REGION: Interface implementations
     ******************************************************************************************/

    @Override
    public void onVideoPinned(Video video) {
        mHomeActivityRecentListener.onVideoShare(video);
    }

    @Override
    public void onVideoUnpinned(Video video) {
        mHomeActivityRecentListener.onVideoDownload(video);
    }

    @Override
    public void onCollectionTapped(CollectionItem collectionItem) {
        mHomeActivityRecentListener.onCollectionAction(collectionItem);

        // Only video-backed items are recorded as the last video clicked; other items are just
        // forwarded.
        if (collectionItem.getItem() instanceof IVideoContentModel) {
            setLastVideoClicked((IVideoContentModel) collectionItem.getItem());
        }
    }

    @Override
    public void onVideoTapped(Video video) {
        mHomeActivityRecentListener.onVideoSelected(video);
    }

}
