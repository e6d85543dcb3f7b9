/*
 * Shows one editorial collection, passed in through the fragment arguments, as a horizontal strip
 * of items under an uppercased header. onCreate reads the collection, onCreateDelegateView builds
 * the list, and onResume calls onDone while nothing is loaded. onDone fills the adapter from the
 * collection's embedded items and attaches an EditorialCollectionPagination, seeded with the
 * collection's next link, to the list's scrolling. Once data is loaded, onPause keeps the
 * adapter's current items; before that, it drops the pagination so the next resume starts over.
 * The static helpers at the end give code outside the class access to the page counter, adapter,
 * list, error view and host state.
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

import app.genres.shows.AbstractContentFragment;
import app.listeners.video.CollectionItemListener;
import app.callbacks.DataListener;
import app.listeners.browse.CollectionChosenListener;
import app.listeners.browse.PlaceholderListener;
import app.adapters.HomePopularAdapter;
import app.data.loaders.BasePagination;
import app.data.loaders.EditorialCollectionPagination;
import app.ui.decoration.BottomRightSpaceDecoration;
import app.util.AppLog;
import model.types.ErrorCode;

import com.veltavo.dfcgo.R;
import com.veltavo.discoverygo.models.api.CollectionItem;
import com.veltavo.discoverygo.models.api.EditorialCollection;

import java.util.List;

public class PopularFragment extends AbstractContentFragment implements CollectionChosenListener, PlaceholderListener, DataListener {

    public static final int TOTAL_PAGES_TO_SHOW = 2;

    /**
     * Argument key under which the caller stores the EditorialCollection as a Parcelable.
     */
    public static final String BUNDLE_POPULAR = "popular";

    public String TAG = AppLog.tagFor(PopularFragment.class);

    public RecyclerView mPopularRecyclerView;
    public CollectionItemListener mHomeActivityPopularListener;

    public TextView mHeaderTextView;
    public HomePopularAdapter mHomePopularAdapter;
    public EditorialCollection mPopular;
    public List<CollectionItem> mPopularItems;
    public BasePagination mPopularPagination;
    /**
     * Page counter read through getPageNumber and advanced through nextPageNumber; it starts at 0
     * and this class never resets it.
     */
    public int mPageNumber = 0;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement CollectionItemListener, because chosen items are
            // forwarded to it from onCollectionChosen; any other host fails here at attach time
            // with a ClassCastException naming the activity.
            mHomeActivityPopularListener = (CollectionItemListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement IHomeActivityPopularListener");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Without arguments there is no collection to show, so the error view is shown and
        // mPopular stays null; later steps check mPopular for null and skip their work.
        if (arguments == null) {
            showAndTrackErrorView(ErrorCode.POPULAR_COLLECTION_ERROR, "No arguments provided to " + TAG);
            return;
        }
        mPopular = arguments.getParcelable(BUNDLE_POPULAR);
        if (mPopular == null) {
            showAndTrackErrorView(ErrorCode.POPULAR_COLLECTION_ERROR, "Popular bundle is null");
        }
    }

    @Override
    public View onCreateDelegateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_tab_featuredpage_popular, container, false);

        mHeaderTextView = (TextView) view.findViewById(R.id.txt_popular_header);
        // A missing collection leaves the header empty rather than failing on getName.
        mHeaderTextView.setText(mPopular != null ? mPopular.getName().toUpperCase() : "");
        mPopularRecyclerView = (RecyclerView) view.findViewById(R.id.rv_popular);

        if (mPopularRecyclerView != null) {
            // This divider width becomes the right-hand space after each item through the
            // decoration added below.
            int dividerPx = getActivity().getResources().getDimensionPixelSize(R.dimen.shows_az_divider_space);
            mHomePopularAdapter = new HomePopularAdapter(getDeviceForm(getActivity()), this);
            mPopularRecyclerView.setAdapter(mHomePopularAdapter);

            RecyclerView.ItemAnimator itemAnimator = mPopularRecyclerView.getItemAnimator();
            // Disables change animations, so a row that is re-bound in place is redrawn without
            // the default change animation.
            if(itemAnimator instanceof SimpleItemAnimator) {
                ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
            }
            mPopularRecyclerView.addItemDecoration(new BottomRightSpaceDecoration(0, dividerPx));

            // Horizontal, non-reversed layout; onDone later attaches the pagination's scroll
            // listener using this same layout manager.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            mPopularRecyclerView.setLayoutManager(linearLayoutManager);
            mPopularRecyclerView.setAdapter(mHomePopularAdapter);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        AppLog.pause();
        // The views and the view-bound adapter are dropped with the view, and the pagination is
        // released too because its scroll listener was attached to this RecyclerView.
        mPopularRecyclerView = null;
        mHomePopularAdapter = null;
        releasePagination();
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mHomeActivityPopularListener = null;
    }

    @Override
    public void onFragmentDataLoaded() {
        // Checks the items taken from the collection, not the adapter's rows; an empty or missing
        // list ends in the error view and leaves the loaded flag false, so the next onResume runs
        // onDone again.
        if (mPopularItems == null || mPopularItems.size() == 0) {
            showAndTrackErrorView(ErrorCode.POPULAR_COLLECTION_ERROR, "Recent items is null or empty");
            return;
        }
        showContentView();
        setIsFragmentDataLoaded(true);
    }

    @Override
    public void onPause() {
        AppLog.pause();
        super.onPause();
        // Before data is loaded, the pagination is dropped so onResume restarts from onDone; after
        // it is loaded, the adapter's list, which may include pages added while scrolling, is kept
        // in mPopularItems.
        if (!isFragmentDataLoaded()) {
            releasePagination();
        } else if (mHomePopularAdapter != null) {
            mPopularItems = mHomePopularAdapter.getItems();
        } else {
            AppLog.resume();
        }
    }

    @Override
    public void onResume() {
        AppLog.pause();
        super.onResume();
        // The first resume, and any resume after a failed load, builds the list from scratch;
        // otherwise only the visible rows are refreshed.
        if (!isFragmentDataLoaded()) {
            onDone();
        } else {
            if (mHomePopularAdapter != null) {
                mHomePopularAdapter.refreshVisibleItems(mPopularRecyclerView);
            }
        }
    }

    /**
     * Release any resources related to pagination such as listeners and the object itself
     */
    public void releasePagination() {
        // With no pagination this does nothing, so onDestroyView, onPause and onDone can all call
        // it.
        if (mPopularPagination == null) {
            return;
        }
        // Cancels the pagination's task before the reference is dropped.
        mPopularPagination.cancelTask();
        mPopularPagination = null;
    }

    // region CollectionChosenListener
    @Override
    public void onCollectionChosen(final CollectionItem collection) {
        // Forwards the chosen item to the host activity; the listener is null after onDetach.
        mHomeActivityPopularListener.onCollectionSelected(collection);
    }
    // endregion

    // region PlaceholderListener
    @Override
    public void onDone() {
        // Drops any earlier pagination and adapter rows so a repeated call does not mix old and
        // new items.
        releasePagination();
        if (mHomePopularAdapter != null) {
            mHomePopularAdapter.clearItems();
        }
        if (mPopular != null) {
            mPopularItems = mPopular.getItems();
            // releasePagination has just set the field to null, so each call creates a new
            // pagination object and attaches its scroll listener through the RecyclerView's layout
            // manager.
            if (mPopularPagination == null) {
                mPopularPagination = new EditorialCollectionPagination(new EditorialPaginationCallback(this));
                mPopularRecyclerView.addOnScrollListener(mPopularPagination.attachScrollListener(mPopularRecyclerView.getLayoutManager()));
            }
            // Seeds the pagination with the collection's next link so scrolling can continue past
            // the items embedded in the collection.
            mPopularPagination.setNextUrl(mPopular.getEmbedPagination().getNext());

            List<CollectionItem> popularCollectionItems = mPopularItems;

            // Empty or missing items leave the adapter empty; onFragmentDataLoaded then shows the
            // error view.
            if (mHomePopularAdapter != null && popularCollectionItems != null && popularCollectionItems.size() > 0) {
                mHomePopularAdapter.setItems(popularCollectionItems);
            }
            onFragmentDataLoaded();
        }
    }

    // endregion
    public static int getPageNumber(PopularFragment mPopularFragment) {
        return mPopularFragment.mPageNumber;
    }

    public static int nextPageNumber(PopularFragment mPopularFragment) {
        // Post-increment returns the current number and then advances it: with mPageNumber at 0,
        // the call returns 0 and leaves the field at 1.
        return mPopularFragment.mPageNumber++;
    }

    public static void updatePopularAdapter(PopularFragment mPopularFragment, List list) {
        // A null or empty page leaves the adapter's rows unchanged; the adapter itself is null
        // after onDestroyView, in which case nothing happens.
        if (mPopularFragment.mHomePopularAdapter != null && list != null && list.size() > 0) {
            mPopularFragment.mHomePopularAdapter.setItems(list);
        }
    }

    public static void showError(PopularFragment mPopularFragment, ErrorCode errorCode, String message) {
        mPopularFragment.showAndTrackErrorView(errorCode, message);
    }

    public static HomePopularAdapter getPopularAdapter(PopularFragment mPopularFragment) {
        return mPopularFragment.mHomePopularAdapter;
    }

    public static RecyclerView getPopularRecyclerView(PopularFragment mPopularFragment) {
        return mPopularFragment.mPopularRecyclerView;
    }

    public static boolean isHostActivityDestroyed(PopularFragment mPopularFragment) {
        // Lets callers skip UI work once the host activity is gone.
        return mPopularFragment.isActivityDestroyed();
    }

}
