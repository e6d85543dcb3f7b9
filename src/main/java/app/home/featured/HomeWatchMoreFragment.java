/*
 * Fragment that shows one horizontal row of a curated editorial collection, read from the
 * arguments bundle under BUNDLE_WATCH_MORE and displayed through a WatchMoreAdapter. Until the
 * data is marked loaded, onResume calls onDone. onDone puts the first page into the adapter and
 * starts an EditorialCollectionTaskLoader whose WatchMorePageCallback appends later pages through
 * the static accessors. onPause cancels unfinished pagination or keeps the adapter's items, and
 * onDestroyView drops the view references that the callback checks. Deleting an item is forwarded
 * to the host activity's CollectionRemoveListener.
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
import app.adapters.WatchMoreAdapter;
import app.callbacks.DataListener;
import app.data.loaders.BasePagination;
import app.data.loaders.EditorialCollectionTaskLoader;
import app.genres.shows.AbstractContentFragment;
import app.listeners.browse.CollectionMenuListener;
import app.listeners.browse.PlaceholderListener;
import app.listeners.video.CollectionRemoveListener;
import app.ui.decoration.BottomRightSpaceDecoration;
import app.util.AppLog;
import model.types.ErrorCode;

import com.veltavo.dfcgo.R;
import com.veltavo.discoverygo.models.api.CollectionItem;
import com.veltavo.discoverygo.models.api.EditorialCollection;

import java.util.List;

public class HomeWatchMoreFragment extends AbstractContentFragment implements CollectionMenuListener, PlaceholderListener, DataListener {

    public String TAG = AppLog.tagFor(HomeWatchMoreFragment.class);

    // Number of pages loaded through pagination before loading stops.
    public static final int TOTAL_PAGES_TO_SHOW = 2;

    /**
     * Pages received by WatchMorePageCallback, starting at 0. Once this reaches
     * TOTAL_PAGES_TO_SHOW, further pages are not appended.
     */
    public int mPageNumber = 0;

    public static final String BUNDLE_WATCH_MORE = "watch_more";

    public EditorialCollection mWatchMore;
    public List<CollectionItem> mWatchMoreItems;
    public RecyclerView mWatchMoreRecyclerView;
    public WatchMoreAdapter mHomeWatchMoreAdapter;
    public TextView mHeaderTextView;
    public BasePagination mWatchMorePagination;
    public CollectionRemoveListener mHomeActivityWatchMoreListener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement CollectionRemoveListener; otherwise attaching fails
            // with a ClassCastException.
            mHomeActivityWatchMoreListener = (CollectionRemoveListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity + " must implement IHomeActivityWatchMoreListener");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        // Without arguments the error view is shown and mWatchMore stays null. onDone then does
        // nothing except clear the adapter.
        if (args == null) {
            showAndTrackErrorView(ErrorCode.CURATEDLIST_ERROR, "No arguments provided to " + TAG);
            return;
        }

        mWatchMore = args.getParcelable(BUNDLE_WATCH_MORE);

        if (mWatchMore == null) {
            showAndTrackErrorView(ErrorCode.CURATEDLIST_ERROR, "Watch more bundle is null");
        }

    }

    @Override
    public View onCreateDelegateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_home_tab_featuredpage_watch_more, container, false);

        mHeaderTextView = (TextView) v.findViewById(R.id.txt_watch_more_header);
        // The header allows up to two lines. The name is uppercased, or the header is empty when
        // the collection is missing.
        mHeaderTextView.setMaxLines(2);
        mHeaderTextView.setText(mWatchMore != null ? mWatchMore.getName().toUpperCase() : "");

        mWatchMoreRecyclerView = (RecyclerView) v.findViewById(R.id.rv_watch_more);
        if (mWatchMoreRecyclerView != null) {
            int horizontalDividerSpace = getActivity().getResources().getDimensionPixelSize(R.dimen.row_watch_more_divider_space);
            // The adapter is built for the device form of the hosting activity. Change animations
            // are then turned off so item updates redraw in place without cross-fading.
            mHomeWatchMoreAdapter = new WatchMoreAdapter(getDeviceForm(getActivity()), this);
            RecyclerView.ItemAnimator animator = mWatchMoreRecyclerView.getItemAnimator();
            if (animator instanceof SimpleItemAnimator) {
                ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
            }
            mWatchMoreRecyclerView.addItemDecoration(new BottomRightSpaceDecoration(0, horizontalDividerSpace));
            mWatchMoreRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            mWatchMoreRecyclerView.setAdapter(mHomeWatchMoreAdapter);
        }

        return v;
    }

    @Override
    public void onDestroyView() {
        AppLog.pause();
        // Nulling these makes appendItems and the callback's onStarted skip the destroyed list.
        // Pagination is cancelled because it was attached to that list.
        mWatchMoreRecyclerView = null;
        mHomeWatchMoreAdapter = null;
        releasePagination();
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        mHomeActivityWatchMoreListener = null;
        super.onDetach();
    }

    @Override
    public void onFragmentDataLoaded() {
        // Only a non-empty list marks the data loaded. Otherwise the error remains and the next
        // onResume retries onDone.
        boolean isLoaded = mWatchMoreItems != null && mWatchMoreItems.size() != 0;
        if (isLoaded) {
            showContentView();
            setIsFragmentDataLoaded(true);
        } else {
            showAndTrackErrorView(ErrorCode.CURATEDLIST_ERROR, "Watch More items is null or empty");
        }
    }

    @Override
    public void onPause() {
        AppLog.pause();
        super.onPause();

        // Before loading completes, pending pagination is cancelled. Once loaded, the adapter's
        // current items are kept in mWatchMoreItems.
        if (!isFragmentDataLoaded()) {
            releasePagination();
        } else if (mHomeWatchMoreAdapter != null) {
            mWatchMoreItems = mHomeWatchMoreAdapter.getItems();
        } else {
            AppLog.resume();
        }
    }

    @Override
    public void onResume() {
        AppLog.pause();
        super.onResume();

        // After loading, only the visible rows are rebound; the collection is not reloaded.
        if (!isFragmentDataLoaded()) {
            onDone();
        } else if (mHomeWatchMoreAdapter != null) {
            mHomeWatchMoreAdapter.refreshVisibleItems(mWatchMoreRecyclerView);
        }
    }

    @Override
    public void onCollectionDeleted(CollectionItem item) {
        mHomeActivityWatchMoreListener.onCollectionRemoved(item);
    }

    @Override
    public void onDone() {
        // The previous loader is cancelled and dropped. As a result, the null check below always
        // passes and builds a fresh loader attached to the list.
        releasePagination();

        if (mHomeWatchMoreAdapter != null) {
            mHomeWatchMoreAdapter.clearItems();
        }

        // With a null collection, nothing happens beyond clearing the adapter, and
        // onFragmentDataLoaded is not called; onCreate has already shown the error.
        if (mWatchMore != null) {
            mWatchMoreItems = mWatchMore.getItems();

            if (mWatchMorePagination == null) {
                mWatchMorePagination = new EditorialCollectionTaskLoader(new WatchMorePageCallback(this));
                CallbackUtil.attachPagination(mWatchMoreRecyclerView, mWatchMorePagination);
            }
            mWatchMorePagination.setNextUrl(mWatchMore.getEmbedPagination().getNext());

            List<CollectionItem> items = mWatchMoreItems;
            // The first page goes to the adapter only if the adapter and the items both exist and
            // the page is non-empty.
            if (mHomeWatchMoreAdapter != null && items != null && items.size() > 0) {
                mHomeWatchMoreAdapter.setItems(items);
            }

            onFragmentDataLoaded();
        }
    }

    public void releasePagination() {
        // Does nothing without a loader, so it can run on every pause, view destruction and
        // reload.
        if (mWatchMorePagination == null) return;
        mWatchMorePagination.cancelTask();
        mWatchMorePagination = null;
    }

    public static void appendItems(HomeWatchMoreFragment fragment, List<CollectionItem> items) {
        // Empty pages, and pages that arrive after onDestroyView, are dropped.
        if (fragment.mHomeWatchMoreAdapter != null && items != null && items.size() > 0) {
            fragment.mHomeWatchMoreAdapter.addItems(items);
        }
    }

    public static int nextPageNumber(HomeWatchMoreFragment fragment) {
        // This is a post-increment: with the counter at 0 it returns 0 and leaves the field at 1.
        // WatchMorePageCallback reads the new value through getPageNumber.
        return fragment.mPageNumber++;
    }

    public static int getPageNumber(HomeWatchMoreFragment fragment) {
        return fragment.mPageNumber;
    }

    public static WatchMoreAdapter getWatchMoreAdapter(HomeWatchMoreFragment fragment) {
        return fragment.mHomeWatchMoreAdapter;
    }

    public static RecyclerView getWatchMoreRecyclerView(HomeWatchMoreFragment fragment) {
        return fragment.mWatchMoreRecyclerView;
    }

    public static void showTrackedError(HomeWatchMoreFragment fragment, ErrorCode errorCode, String message) {
        fragment.showAndTrackErrorView(errorCode, message);
    }

    public static boolean isHostDestroyed(HomeWatchMoreFragment fragment) {
        return fragment.isActivityDestroyed();
    }
}
