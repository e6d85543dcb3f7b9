/*
 * Shows the genre list as a vertical RecyclerView and opens a genre through the host activity when
 * one is tapped. onResume calls onDone whenever data is not marked loaded, and onDone starts a
 * GenresLoader. GenresCallback then pushes the results into the adapter and calls
 * onFragmentDataLoaded, which shows the content or the error view and sets the loaded flag.
 * onPause either cancels an unfinished load or saves the adapter items into mGenres, which
 * onCreateDelegateView reuses to refill a recreated view without fetching again.
 */
package app.home.browse;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.adapters.GenreAdapter;
import app.analytics.tracking.AnalyticsTracker;
import app.data.loaders.BasePagination;
import app.data.loaders.GenresLoader;
import app.listeners.browse.GenreListener;
import app.ui.decoration.BottomPaddingDecoration;
import app.util.AppLog;
import app.util.DeviceUtils;

import app.util.CallbackUtil;

import com.veltavo.dfcgo.R;
import com.veltavo.discoverygo.DiscoveryApplication;
import com.veltavo.discoverygo.models.api.Genre;

import model.types.ErrorCode;

import java.util.ArrayList;
import java.util.List;

public class GenresFragment extends BaseBrowseFragment implements GenreListener {
    /**
     * Hides the inherited TAG field with a tag fixed to this class.
     */
    public String TAG = AppLog.getTag(GenresFragment.class);

    /**
     * Host activity cast in onAttach; this is app.listener.GenreListener, a different type from
     * the app.listeners.browse.GenreListener this fragment implements.
     */
    public app.listener.GenreListener mGenresActivityListener;
    public RecyclerView mGenresRecyclerView;
    public BasePagination mGenresPagination;
    public GenreAdapter mHomeAllGenresAdapter;
    /**
     * Copy of the shown genres taken in onPause; when it is non-null, onCreateDelegateView refills
     * the adapter from it.
     */
    public List<Genre> mGenres;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Fails at attach time, with the activity in the message, if the host does not
            // implement the listener.
            mGenresActivityListener = (app.listener.GenreListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity + " must implement IGenresActivityListener");
        }
    }

    @Override
    public View onCreateDelegateView(LayoutInflater inflater, @Nullable ViewGroup container,
                                     @Nullable Bundle savedInstanceState) {
        AppLog.pause();

        View view = inflater.inflate(R.layout.fragment_home_genres, container, false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(view.getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mGenresRecyclerView = (RecyclerView) view.findViewById(R.id.rv_content);

        RecyclerView.ItemAnimator itemAnimator = mGenresRecyclerView.getItemAnimator();
        // Turning off change animations keeps item updates from cross-fading.
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }

        mGenresRecyclerView.setLayoutManager(layoutManager);
        int bottomSpace = getActivity().getResources().getDimensionPixelSize(R.dimen.genre_divider_space);
        mGenresRecyclerView.addItemDecoration(new BottomPaddingDecoration(bottomSpace));

        mHomeAllGenresAdapter = new GenreAdapter(DeviceUtils.getDeviceForm(getActivity()), this);
        mGenresRecyclerView.setAdapter(mHomeAllGenresAdapter);

        // Reuses the list saved in onPause; an empty list is skipped by addGenresToAdapter, so
        // onFragmentDataLoaded then shows the error view.
        if (mGenres != null) {
            addGenresToAdapter(mGenres);
            onFragmentDataLoaded();
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        AppLog.pause();
        mGenresRecyclerView = null;
        mHomeAllGenresAdapter = null;
        // Cancels any fetch still running, since the list it would fill is gone.
        clearPagination();
        super.onDestroyView();
    }

    @Override
    public void onFragmentDataLoaded() {
        AppLog.pause();
        // The decision rests on the adapter's content, not on the response: a missing adapter or
        // zero rows gives the error view and leaves the loaded flag false, so the next onResume
        // retries.
        if (mHomeAllGenresAdapter == null || mHomeAllGenresAdapter.getListSize() == 0) {
            showAndTrackErrorView(ErrorCode.GENRES_ERROR, "Genres is null or empty");
        } else {
            showContentView();
            setIsFragmentDataLoaded(true);
        }
    }

    @Override
    public void onPause() {
        AppLog.pause();
        super.onPause();

        // Unfinished loads are cancelled so that onResume starts fresh; finished ones are kept as
        // a saved list.
        if (!isFragmentDataLoaded()) {
            clearPagination();
        } else {
            if (mHomeAllGenresAdapter != null) {
                mGenres = mHomeAllGenresAdapter.getItems();
            }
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

    @Override
    public String addSettingsRows() {
        // Uses the application instance rather than the fragment, so no attached activity is
        // needed.
        return DiscoveryApplication.mInstance.getString(R.string.browse);
    }

    @Override
    public void onDone() {
        AppLog.pause();
        // clearPagination leaves mGenresPagination null, so the check below always builds a new
        // loader with a new callback.
        clearPagination();
        // Show loader view
        showLoaderView();

        // Set data loaded to false until all the data fully loads
        setIsFragmentDataLoaded(false);

        // Drops any earlier saved list so that a stale list is not reused while the new load runs.
        mGenres = new ArrayList<>();

        if (mHomeAllGenresAdapter != null) {
            mHomeAllGenresAdapter.clearItems();
        }

        if (mGenresPagination == null) {
            mGenresPagination = new GenresLoader(new GenresCallback(this));
            CallbackUtil.attachPagination(mGenresRecyclerView, mGenresPagination);
        }

        // Method call to start the loader
        mGenresPagination.start();
    }

    @Override
    public void onGenreSelected(Genre genre) {
        // The page name is the aggregate-page label, a space and the genre name, e.g. the label
        // followed by " Comedy".
        AnalyticsTracker.trackShowView(getActivity(), getString(R.string.analytics_pageview_genres_aggregate_page) + " " + genre.getName(), getString(R.string.analytics_screentype_genre_hub), null);

        mGenresActivityListener.onGenreClicked(genre);
    }

    public void clearPagination() {
        AppLog.resume();
        // Repeated calls do nothing once the loader is null.
        if (mGenresPagination != null) {
            mGenresPagination.cancelTask();
            mGenresPagination = null;
        }
    }

    /******************************************************************************************
     * #REGION: Static accessors used by the callback
     ******************************************************************************************/
    public static GenreAdapter getGenresAdapter(GenresFragment instance) { return  instance.mHomeAllGenresAdapter; }
    /**
     * These accessors let GenresCallback reach the adapter, the view and the error handling
     * through the fragment instance it holds.
     */
    public static RecyclerView getGenresRecyclerView(GenresFragment instance) { return instance.mGenresRecyclerView; }
    public static boolean isHostDestroyed(GenresFragment instance) { return instance.isActivityDestroyed(); }
    public static void handleSessionInvalid(GenresFragment instance) { instance.onSessionInvalidated(); }
    public static void showErrorView(GenresFragment instance, ErrorCode errorCode, String message) { instance.showAndTrackErrorView(errorCode, message); }

    /******************************************************************************************
     * #REGION: Utility Functions
     ******************************************************************************************/

    public static void updateGenres(GenresFragment instance, List<Genre> list) { instance.addGenresToAdapter(list); }

    /**
     * Needs the adapter to exist, i.e. between onCreateDelegateView and onDestroyView; null or
     * empty lists leave the adapter untouched.
     */
    public final void addGenresToAdapter(List<Genre> list) {
        if (list != null && list.size() > 0) {
            this.mHomeAllGenresAdapter.setItems(list);
        }
    }
}
