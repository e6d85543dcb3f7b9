/*
 * Shows the full list of shows in a vertical list with an alphabet scrollbar beside it. onResume
 * calls onDone until data is loaded, and onDone resets state, shows the loader and starts a
 * ShowsPagedLoader. Its ShowsLoadCallback stores the result with setShows, fills the adapter and
 * calls onFragmentDataLoaded, which shows either the content or the error view.
 * ShowsScrollListener keeps the scrollbar's highlighted letter in step with the first fully
 * visible row. The static helpers give those two classes access to the adapter, views, error view
 * and session handling.
 */
package app.home.shows;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.adapters.AzShowsAdapter;
import app.data.loaders.ShowsPagedLoader;
import app.data.loaders.BasePagination;
import app.callbacks.DataListener;
import app.genres.shows.AbstractContentFragment;
import app.listeners.browse.ShowOpenListener;
import app.listeners.browse.PlaceholderListener;
import app.listeners.video.ShowListener;
import app.util.AppLog;
import model.types.ErrorCode;

import com.veltavo.dfcgo.R;
import com.veltavo.discoverygo.controls.indexablelayout.IndexableScrollbar;
import com.veltavo.discoverygo.models.api.Show;

import java.util.ArrayList;
import java.util.List;

public class AllShowsFragment extends AbstractContentFragment implements ShowOpenListener, PlaceholderListener, DataListener {

    public String TAG = AppLog.tagFor(AllShowsFragment.class);

    public RecyclerView mShowsRecyclerView;
    public ShowListener mHomeActivityShowsListener;
    public IndexableScrollbar mIndexableScrollbar;

    public AzShowsAdapter mHomeAllShowsAdapter;
    public List<Show> mShows;
    public BasePagination mShowsPagination;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement ShowListener, because opened shows are forwarded to
            // it; any other host fails at attach time with a ClassCastException.
            mHomeActivityShowsListener = (ShowListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement IHomeActivityShowsListener");
        }
    }

    @Override
    public View onCreateDelegateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_shows_az, container, false);
        getActivity().getResources().getDimensionPixelSize(R.dimen.shows_az_divider_space);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mShowsRecyclerView = (RecyclerView) view.findViewById(R.id.rv_shows);
        // Disables change animations, so re-bound rows are redrawn without the default change
        // animation.
        RecyclerView.ItemAnimator itemAnimator = mShowsRecyclerView.getItemAnimator();
        if(itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        mShowsRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter receives the layout manager as well as this fragment, which is told about
        // opened shows through ShowOpenListener.
        mHomeAllShowsAdapter = new AzShowsAdapter(getDeviceForm(getActivity()), this, linearLayoutManager);
        mShowsRecyclerView.setAdapter(mHomeAllShowsAdapter);
        // Updates the highlighted letter on every scroll; the listener reads the adapter and
        // scrollbar through the static getters and does nothing once they are null.
        mShowsRecyclerView.addOnScrollListener(new ShowsScrollListener(this));

        // Scrolling letter indicator
        mIndexableScrollbar = (IndexableScrollbar) view.findViewById(R.id.shows_indexable_scrollbar);
        mIndexableScrollbar.setFullAlphabetMode(true, R.color.shows_az_text_missing);
        mIndexableScrollbar.setFadeTiming(1500L, 250L);
        mIndexableScrollbar.setTextAndPadding(R.dimen.shows_az_text, R.dimen.shows_az_margins, R.dimen.shows_az_margins);
        mIndexableScrollbar.setCharacterLayout(R.layout.row_show_indexable_entry, R.id.text_view);
        mIndexableScrollbar.setTextColors(R.color.shows_az_text_selected, R.color.shows_az_text_unselected);
        // The scrollbar takes the list's adapter as its adapter interface, tying it to the same
        // rows that are displayed.
        mIndexableScrollbar.setAdapterInterface(mHomeAllShowsAdapter);

        return view;
    }

    @Override
    public void onDestroyView() {
        AppLog.pause();
        // The views and adapter are dropped with the view, and any running loader is cancelled
        // along with them.
        mIndexableScrollbar = null;
        mShowsRecyclerView = null;
        mHomeAllShowsAdapter = null;
        releasePagination();
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        AppLog.pause();
        super.onDetach();
        mHomeActivityShowsListener = null;
    }

    @Override
    public void onFragmentDataLoaded() {
        AppLog.pause();
        // An empty or missing mShows ends in the error view and leaves the loaded flag false, so
        // the next onResume calls onDone again.
        if (mShows == null || mShows.size() == 0) {
            showAndTrackErrorView(ErrorCode.SHOWS_ERROR, "Shows is null or empty");
            return;
        }
        // Redraws the scrollbar now that the adapter holds rows; the scrollbar is null once the
        // view is gone.
        if (mIndexableScrollbar != null) {
            mIndexableScrollbar.invalidate();
        }
        showContentView();
        setIsFragmentDataLoaded(true);
    }

    @Override
    public void onPause() {
        AppLog.pause();
        super.onPause();
        // Before loading finishes, the loader is cancelled so the next resume restarts it; after
        // loading, the adapter's list is kept in mShows.
        if (!isFragmentDataLoaded()) {
            releasePagination();
        } else if (mHomeAllShowsAdapter != null) {
            mShows = mHomeAllShowsAdapter.getItems();
        }
    }

    @Override
    public void onResume() {
        AppLog.pause();
        super.onResume();
        if (!isFragmentDataLoaded()) {
            onDone();
        }
    }

    /**
     * Release any resources related to pagination such as listeners and the object itself
     */
    public void releasePagination() {
        AppLog.resume();
        // With no loader this does nothing, so onDone and the lifecycle methods can all call it.
        if (mShowsPagination != null) {
            mShowsPagination.cancelTask();
            mShowsPagination = null;
        }
    }

    // region PlaceholderListener
    @Override
    public void onDone() {
        AppLog.pause();
        releasePagination();
        // The loader view and the false loaded flag stay until onFragmentDataLoaded succeeds, and
        // the false flag is also what lets ShowsLoadCallback accept results.
        showLoaderView();
        setIsFragmentDataLoaded(false);
        // Starts from an empty list so that a failed load cannot leave earlier shows in place.
        mShows = new ArrayList<>();
        if (mHomeAllShowsAdapter != null) {
            mHomeAllShowsAdapter.clearItems();
        }
        // The field is always null after releasePagination above, so each call builds and starts a
        // new loader.
        if (mShowsPagination == null) {
            mShowsPagination = new ShowsPagedLoader(new ShowsLoadCallback(this));
        }
        mShowsPagination.start();
    }
    // endregion

    // region ShowOpenListener
    @Override
    public void onShowOpened(final Show show) {
        // Forwards the opened show to the host activity; the listener is null after onDetach.
        mHomeActivityShowsListener.onShowSelected(show);
    }
    // endregion

    public static IndexableScrollbar getIndexableScrollbar(AllShowsFragment allShowsFragment) {
        return allShowsFragment.mIndexableScrollbar;
    }

    public static AzShowsAdapter getAllShowsAdapter(AllShowsFragment allShowsFragment) {
        return allShowsFragment.mHomeAllShowsAdapter;
    }

    public static void showError(AllShowsFragment allShowsFragment, ErrorCode errorCode, String message) {
        allShowsFragment.showAndTrackErrorView(errorCode, message);
    }

    public static boolean isHostActivityDestroyed(AllShowsFragment allShowsFragment) {
        return allShowsFragment.isActivityDestroyed();
    }

    public static List setShows(AllShowsFragment mShowsFragment, List allShows) {
        // Assigns the list and returns it; a null or empty list is stored as given, and
        // onFragmentDataLoaded then reports the error.
        return mShowsFragment.mShows = allShows;
    }

    public static void updateShowsAdapter(AllShowsFragment mShowsFragment, List allShows) {
        // Null or empty results leave the adapter unchanged, as does a null adapter after
        // onDestroyView.
        if (mShowsFragment.mHomeAllShowsAdapter != null && allShows != null && allShows.size() > 0) {
            mShowsFragment.mHomeAllShowsAdapter.setItems(allShows);
        }
    }

    public static void handleSessionInvalidated(AllShowsFragment mShowsFragment) {
        // Lets the load callback hand a sign-in failure to the base class's session handling.
        mShowsFragment.onSessionInvalidated();
    }

    public static RecyclerView getShowsRecyclerView(AllShowsFragment mShowsFragment) {
        return mShowsFragment.mShowsRecyclerView;
    }
}
