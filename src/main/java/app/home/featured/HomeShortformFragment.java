/*
 * Fragment that shows one horizontal row of editorial collection items, read from the arguments
 * bundle under BUNDLE_SHORTFORM. While the data is not marked loaded, onResume calls onDone.
 * onDone fills a RecentAdapter from the collection and starts an EditorialCollectionLoader whose
 * SecondCollectionCallback handles later pages; onFragmentDataLoaded then shows either the content
 * or an error. onPause either cancels pagination or keeps the adapter's items, and onDestroyView
 * nulls the view fields that appendItems checks. Taps and menu actions are forwarded to the host
 * activity's VideoMenuListener.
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

import app.util.CallbackUtil;
import app.adapters.RecentAdapter;
import app.callbacks.DataListener;
import app.data.loaders.BasePagination;
import app.data.loaders.EditorialCollectionLoader;
import app.listeners.browse.CollectionVideoListener;
import app.listeners.browse.PlaceholderListener;
import app.listeners.video.VideoMenuListener;
import app.ui.decoration.BottomRightSpaceDecoration;
import app.util.AppLog;
import model.types.ErrorCode;

import com.veltavo.dfcgo.R;
import com.veltavo.discoverygo.models.api.CollectionItem;
import com.veltavo.discoverygo.models.api.EditorialCollection;
import com.veltavo.discoverygo.models.api.Video;
import com.veltavo.discoverygo.models.api.interfaces.IVideoContentModel;

import java.util.List;

public class HomeShortformFragment extends HomeFeaturedBaseFragment implements CollectionVideoListener, PlaceholderListener, DataListener {
    public String TAG = AppLog.tagFor(HomeShortformFragment.class);

    public static final String BUNDLE_SHORTFORM = "shortform";

    // Number of pages loaded through pagination before loading stops.
    public static final int TOTAL_PAGES_TO_SHOW = 2;
    /**
     * Count of pages received through pagination, starting at 0. nextPageNumber advances it.
     */
    public int mPageNumber = 0;

    public EditorialCollection mShortform;
    public List<CollectionItem> mShortformItems;
    public RecyclerView mShortformRecyclerView;
    public RecentAdapter mHomeShortformAdapter;
    public TextView mHeaderTextView;
    public BasePagination mShortformPagination;
    public VideoMenuListener mHomeActivityShortformListener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement VideoMenuListener; otherwise attaching fails with a
            // ClassCastException whose message names the activity.
            mHomeActivityShortformListener = (VideoMenuListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity + " must implement IHomeActivityRecentListener");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        AppLog.pause();
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        // Without arguments the error view is shown and mShortform stays null. Later, onDone finds
        // no items and onFragmentDataLoaded reports the error again.
        if (args == null) {
            showAndTrackErrorView(ErrorCode.RECENT_COLLECTION_ERROR, "No arguments provided to " + TAG);
            return;
        }

        mShortform = args.getParcelable(BUNDLE_SHORTFORM);

        // A missing collection also shows the error but does not return. The view is still built,
        // with an empty header.
        if (mShortform == null) {
            showAndTrackErrorView(ErrorCode.RECENT_COLLECTION_ERROR, "Recent bundle is null or empty");
        }

    }

    @Override
    public View onCreateDelegateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_home_tab_featuredpage_shortform, container, false);

        mHeaderTextView = (TextView) v.findViewById(R.id.txt_shortform_header);
        mHeaderTextView.setText(mShortform != null ? mShortform.getName().toUpperCase() : "");

        mShortformRecyclerView = (RecyclerView) v.findViewById(R.id.rv_shortform);
        // If the layout has no list, the adapter stays null and every later adapter step is
        // skipped.
        if (mShortformRecyclerView != null) {
            int horizontalDividerSpace = getActivity().getResources().getDimensionPixelSize(R.dimen.shows_az_divider_space);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            layoutManager.setOrientation(RecyclerView.HORIZONTAL);
            mShortformRecyclerView.addItemDecoration(new BottomRightSpaceDecoration(0, horizontalDividerSpace));
            mHomeShortformAdapter = new RecentAdapter(getActivity(), getString(R.string.analytics_segment_shortform), this);
            RecyclerView.ItemAnimator animator = mShortformRecyclerView.getItemAnimator();
            // Turning off change animations makes item updates redraw in place instead of
            // cross-fading.
            if (animator instanceof SimpleItemAnimator) {
                ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
            }
            mShortformRecyclerView.setLayoutManager(layoutManager);
            mShortformRecyclerView.setAdapter(mHomeShortformAdapter);
        }

        return v;
    }

    @Override
    public void onDestroyView() {
        AppLog.pause();
        // Clearing these references makes appendItems and onDone skip the list once the view is
        // gone. Pagination is cancelled because it was attached to this RecyclerView.
        mShortformRecyclerView = null;
        mHomeShortformAdapter = null;
        releasePagination();
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        AppLog.pause();
        mHomeActivityShortformListener = null;
        super.onDetach();
    }

    @Override
    public void onFragmentDataLoaded() {
        AppLog.pause();
        // Only a non-empty item list marks the fragment loaded. Otherwise the error view remains
        // and the next onResume calls onDone again.
        boolean isLoaded = mShortformItems != null && mShortformItems.size() != 0;
        if (isLoaded) {
            showContentView();
            setIsFragmentDataLoaded(true);
        } else {
            showAndTrackErrorView(ErrorCode.RECENT_COLLECTION_ERROR, "Recent items is null or empty");
        }
    }

    @Override
    public void onPause() {
        AppLog.pause();
        super.onPause();

        // Before loading completes, pending pagination is cancelled. After it completes, the
        // adapter's current items are stored in mShortformItems.
        if (!isFragmentDataLoaded()) {
            releasePagination();
        } else if (mHomeShortformAdapter != null) {
            mShortformItems = mHomeShortformAdapter.getItems();
        }
    }

    @Override
    public void onResume() {
        AppLog.pause();
        super.onResume();

        // A loaded fragment only rebinds the visible rows instead of reloading the collection.
        if (!isFragmentDataLoaded()) {
            onDone();
        } else if (mHomeShortformAdapter != null) {
            mHomeShortformAdapter.refreshVisibleItems(mShortformRecyclerView);
        }
    }

    @Override
    public void onCollectionTapped(CollectionItem item) {
        mHomeActivityShortformListener.onCollectionAction(item);
        // Besides forwarding the tap, a video item is recorded as the last video clicked.
        if (item.getItem() instanceof IVideoContentModel) {
            setLastVideoClicked((IVideoContentModel) item.getItem());
        }
    }

    @Override
    public void onVideoPinned(Video video) {
        mHomeActivityShortformListener.onVideoShare(video);
    }

    @Override
    public void onVideoUnpinned(Video video) {
        mHomeActivityShortformListener.onVideoDownload(video);
    }

    @Override
    public void onVideoTapped(Video video) {
        mHomeActivityShortformListener.onVideoSelected(video);
    }

    @Override
    public void onDone() {
        AppLog.pause();
        // The earlier loader is cancelled and discarded before the list is rebuilt from the
        // collection.
        releasePagination();

        if (mShortform != null) {
            mShortformItems = mShortform.getItems();
        }

        if (mHomeShortformAdapter != null) {
            mHomeShortformAdapter.clearItems();
        }

        if (mShortform != null) {
            // releasePagination has just cleared this field, so each call builds a fresh loader.
            // The loader is attached to the list and pointed at the collection's next-page link.
            if (mShortformPagination == null) {
                mShortformPagination = new EditorialCollectionLoader(new SecondCollectionCallback(this));
                CallbackUtil.attachPagination(mShortformRecyclerView, mShortformPagination);
            }
            mShortformPagination.setNextUrl(mShortform.getEmbedPagination().getNext());
        }

        List<CollectionItem> items = mShortformItems;
        // The adapter gets the first page only when the adapter exists and the page is non-empty.
        // onFragmentDataLoaded then chooses between content and error based on mShortformItems
        // alone.
        if (mHomeShortformAdapter != null && items != null && items.size() > 0) {
            mHomeShortformAdapter.setItems(items);
        }

        onFragmentDataLoaded();
    }

    public void releasePagination() {
        AppLog.resume();
        // Does nothing when no loader exists, so lifecycle methods can call it repeatedly.
        if (mShortformPagination != null) {
            mShortformPagination.cancelTask();
            mShortformPagination = null;
        }
    }

    public static void appendItems(HomeShortformFragment fragment, List<CollectionItem> items) {
        // Empty pages, and pages that arrive after the view is destroyed, are dropped.
        if (fragment.mHomeShortformAdapter != null && items != null && items.size() > 0) {
            fragment.mHomeShortformAdapter.addItems(items);
        }
    }

    public static int nextPageNumber(HomeShortformFragment fragment) {
        // This is a post-increment, so it returns the old count. From 0 it returns 0 and leaves
        // the field at 1; call getPageNumber to read the new value.
        return fragment.mPageNumber++;
    }

    public static int getPageNumber(HomeShortformFragment fragment) {
        return fragment.mPageNumber;
    }

    public static RecentAdapter getHomeShortformAdapter(HomeShortformFragment fragment) {
        return fragment.mHomeShortformAdapter;
    }

    public static RecyclerView getShortformRecyclerView(HomeShortformFragment fragment) {
        return fragment.mShortformRecyclerView;
    }

    public static boolean isHostDestroyed(HomeShortformFragment fragment) {
        return fragment.isActivityDestroyed();
    }

    public static void showTrackedError(HomeShortformFragment fragment, ErrorCode errorCode, String message) {
        fragment.showAndTrackErrorView(errorCode, message);
    }
}
