/*
 * Shows the list of shows for one genre, named by the "genre_href" argument. Loading runs in two
 * stages: onDone resets state and asks GenreLoader for the genre through a GenreLoadCallback; that
 * callback stores the genre, tells the activity and starts the pagination from getShowsPagination,
 * whose ShowsPageCallback binds each page and, on the first, stores the list and calls
 * onFragmentDataLoaded. onResume starts this whenever the data-loaded flag is false, and
 * cancelRequests drops both loaders so the next load builds fresh ones. The host activity must
 * implement GenreShowListener, which receives the loaded genre and opened shows.
 */
package app.genres.shows;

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
import app.analytics.tracking.AnalyticsTracker;
import app.callbacks.DataListener;
import app.content.fetch.GenreLoader;
import app.data.loaders.BasePagination;
import app.data.loaders.ShowsByNameLoader;
import app.listener.GenreShowListener;
import app.listeners.browse.ShowOpenListener;
import app.ui.decoration.BottomRightSpaceDecoration;
import app.util.AppLog;
import app.util.CallbackUtil;
import model.types.ErrorCode;

import com.veltavo.dfcgo.R;
import com.veltavo.discoverygo.models.api.Genre;
import com.veltavo.discoverygo.models.api.Show;
import com.veltavo.discoverygo.models.api.enums.RelEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Allows the user to browse / see shows by selected genre
 */
public class GenreShowsFragment extends AbstractContentFragment implements ShowOpenListener, DataListener {

    /**
     * Hides the base class TAG field for code that reads it through this class.
     */
    public String TAG = AppLog.tagFor(GenreShowsFragment.class);

    /**
     * Survives view recreation: onPause copies the adapter items here once loaded, and
     * onCreateDelegateView binds them to the new adapter.
     */
    public List<Show> mShows;
    public GenreShowListener mGenreActivityListener;

    // view fields
    public RecyclerView mShowsRecyclerView;
    public AzShowsAdapter mHomeAllShowsAdapter;

    /**
     * Read from the arguments in onCreate; the genre request in onDone uses it.
     */
    public String mGenreHref;
    public Genre mGenre;

    // ASYNC HANDLING
    public GenreLoader mGenreTask;
    /**
     * Built lazily by getShowsPagination and nulled by cancelRequests.
     */
    public BasePagination mShowsPagination;

    @Override
    public void onDone() {
        AppLog.pause();
        // Loaders are cancelled and the loader view shown before the state below is reset.
        cancelRequests();
        showLoaderView();

        setIsFragmentDataLoaded(false);
        mGenre = null;
        // An empty list rather than null, so a view created before data arrives finds nothing for
        // bindShows to bind.
        mShows = new ArrayList<>();

        // clear any prior adapter items
        if (mHomeAllShowsAdapter != null) {
            mHomeAllShowsAdapter.clearItems();
        }

        // load the selected genre
        if (mGenreTask == null) {
            // cancelRequests above has just nulled mGenreTask, so each onDone call builds a new
            // GenreLoader.
            mGenreTask = new GenreLoader();
        }
        mGenreTask.getGenre(getActivity(), mGenreHref, new GenreLoadCallback(this));
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);

        try {
            // The cast failure is rethrown as a ClassCastException whose message names the
            // activity.
            mGenreActivityListener = (GenreShowListener) activity;
        } catch (final ClassCastException e) {
            throw new ClassCastException(CallbackUtil.buildMessage(activity, new StringBuilder(), " must implement IGenreShowsActivityListener"));
        }
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle bundle = getArguments();
        // Without arguments the error is shown and mGenreHref stays null.
        if (bundle == null) {
            showAndTrackErrorView(ErrorCode.GENRES_ERROR, CallbackUtil.startMessage("No arguments provided to ").append(TAG).toString());
            return;
        } else {
            mGenreHref = bundle.getString("genre_href");
            if (mGenreHref == null || mGenreHref.isEmpty()) {
                showAndTrackErrorView(ErrorCode.GENRES_ERROR, "Genre Href bundle is null or empty");
            }
        }
    }

    @Override
    public View onCreateDelegateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_home_shows_recent, container, false);
        // getDimensionPixelSize rounds to whole pixels; the value becomes the first offset of the
        // item decoration, with zero for the second.
        final int space = getActivity().getResources().getDimensionPixelSize(R.dimen.shows_az_divider_space);

        final RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        ((LinearLayoutManager) layoutManager).setOrientation(LinearLayoutManager.VERTICAL);

        mShowsRecyclerView = rootView.findViewById(R.id.rv_shows);

        // turn off change animations
        RecyclerView.ItemAnimator animator = mShowsRecyclerView.getItemAnimator();
        // With change animations off, changed items are rebound in place instead of cross-fading.
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }

        mShowsRecyclerView.setLayoutManager(layoutManager);
        mShowsRecyclerView.addItemDecoration(new BottomRightSpaceDecoration(space, 0));

        mHomeAllShowsAdapter = new AzShowsAdapter(getDeviceForm(getActivity()), this, (LinearLayoutManager) layoutManager);
        mShowsRecyclerView.setAdapter(mHomeAllShowsAdapter);

        // Rebinds shows kept from an earlier view, since the adapter was just created empty.
        if (mShows != null) {
            bindShows(mShows);
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // The views are nulled and loaders cancelled before the base class clears its own
        // container fields.
        AppLog.pause();
        mShowsRecyclerView = null;
        mHomeAllShowsAdapter = null;

        cancelRequests();

        super.onDestroyView();
    }

    @Override
    public void onFragmentDataLoaded() {
        AppLog.pause();
        // do we have everything we need to display content
        if (mShows == null || mShows.size() == 0) {
            showAndTrackErrorView(ErrorCode.GENRES_ERROR, "Shows is null or empty");
            return;
        }

        showContentView();
        setIsFragmentDataLoaded(true);

        // track that we visited a genre view
        HashMap<String, String> map = new HashMap<>();
        // An empty string is sent as the genre name when no genre is held.
        map.put(getString(R.string.ab_event_genre_property), mGenre == null ? "" : mGenre.getName());
        AnalyticsTracker.sendBrazeEvent(getString(R.string.ab_event_visited_genre), map, getActivity());
    }

    @Override
    public void onPause() {
        AppLog.pause();
        super.onPause();
        // An unfinished load is cancelled so onResume restarts it from onDone; a finished one
        // keeps the adapter's current items.
        if (!isFragmentDataLoaded()) {
            cancelRequests();
        } else {
            // keep the items currently held by the adapter
            if (mHomeAllShowsAdapter != null) {
                mShows = mHomeAllShowsAdapter.getItems();
            }
        }
    }

    @Override
    public void onResume() {
        AppLog.pause();
        super.onResume();
        // Runs after super.onResume, so a token change detected there, which clears the flag, also
        // triggers onDone here.
        if (!isFragmentDataLoaded()) {
            onDone();
        }
    }


    /**
     * Cancels any pending request / tasks
     */
    public void cancelRequests() {
        AppLog.resume();
        // Each loader is cancelled and nulled, so the next use creates a new one.
        if (mShowsPagination != null) {
            mShowsPagination.cancelTask();
            mShowsPagination = null;
        }

        if (mGenreTask != null) {
            mGenreTask.cancelRequests();
            mGenreTask = null;
        }
    }

    /**
     * Sets the list of bound shows, and displays them
     *
     * @param pShows - list of shows to display
     */
    public final void bindShows(List<Show> pShows) {
        // Null or empty lists are ignored; otherwise the adapter must exist, which is not the case
        // after onDestroyView.
        if (pShows != null && pShows.size() > 0) {
            mHomeAllShowsAdapter.setItems(pShows);
        }
    }

    @Override
    public void onShowOpened(Show show) {
        mGenreActivityListener.onShowSelected(show);
    }

    /**
     * Requires mGenre to be set first, as GenreLoadCallback.onSuccess does before calling this;
     * the same pagination is returned until cancelRequests nulls it.
     */
    public BasePagination getShowsPagination() {
        if (mShowsPagination == null) {
            // create the pagination and attach it to the list
            mShowsPagination = new ShowsByNameLoader(mGenre.getLinksHref(RelEnum.SHOWS), new ShowsPageCallback(this));
            // Attaches the pagination to the current RecyclerView.
            CallbackUtil.attachPagination(mShowsRecyclerView, mShowsPagination);
        }
        return mShowsPagination;
    }

}
