/*
 * Shows a vertical list of shows that a ShowsByAirdateLoader fills page by page, and hands a
 * tapped show to the host activity. onDone empties the list and starts a new loader.
 * ShowsPaginationCallback pushes each page into the adapter through the static helpers, and on the
 * first page it stores the page in mShows and calls onFragmentDataLoaded to replace the loader
 * view with the content. The loaded flag decides what pause and resume do. Before loading
 * finishes, pausing cancels the loader and resuming starts over. After it finishes, pausing copies
 * the adapter's items into mShows.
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
import app.callbacks.DataListener;
import app.data.loaders.BasePagination;
import app.data.loaders.ShowsByAirdateLoader;
import app.genres.shows.AbstractContentFragment;
import app.listeners.browse.PlaceholderListener;
import app.listeners.browse.ShowOpenListener;
import app.listeners.video.ShowListener;
import app.ui.decoration.BottomRightSpaceDecoration;
import app.util.AppLog;
import app.util.CallbackUtil;
import model.types.ErrorCode;

import com.veltavo.dfcgo.R;
import com.veltavo.discoverygo.models.api.Show;

import java.util.ArrayList;
import java.util.List;

/**
 * A fragment representing a list of Items.
 * <p/>
 * Activities containing this fragment MUST implement the {@link ShowListener} interface.
 */
public class RecentShowsFragment extends AbstractContentFragment implements
        ShowOpenListener, PlaceholderListener, DataListener
{

    public RecyclerView mShowsRecyclerView;
    public AzShowsAdapter mHomeAllShowsAdapter;
    /**
     * Set to the host activity in onAttach and cleared in onDetach.
     */
    public ShowListener mHomeActivityShowsListener;

    // models
    public BasePagination mShowsPagination;
    /**
     * Holds the first page once it has loaded. It is replaced with the adapter's items on pause
     * and reset to an empty list by onDone.
     */
    public List<Show> mShows;
    
    public String TAG = AppLog.tagFor(RecentShowsFragment.class);

    public static RecyclerView getShowsRecyclerView(RecentShowsFragment instance) {
        return instance.mShowsRecyclerView;
    }

    public static void invalidateSession(RecentShowsFragment instance) {
        instance.onSessionInvalidated();
    }

    public static AzShowsAdapter getHomeAllShowsAdapter(RecentShowsFragment instance) {
        return instance.mHomeAllShowsAdapter;
    }

    public static boolean isHostDestroyed(RecentShowsFragment instance) {
        return instance.isActivityDestroyed();
    }

    /**
     * Null or empty pages are ignored, which leaves the adapter as it was.
     */
    public static void updateAdapter(RecentShowsFragment instance, List<Show> shows) {
        if (instance.mHomeAllShowsAdapter != null && shows != null && shows.size() > 0)
            instance.mHomeAllShowsAdapter.setItems(shows);
    }

    public static List<Show> setShows(RecentShowsFragment instance, List<Show> shows) {
        instance.mShows = shows;
        return instance.mShows;
    }

    public static void showTrackedError(RecentShowsFragment instance, ErrorCode error,
                                         String message) {
        instance.showAndTrackErrorView(error, message);
    }

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the fragment
     * (i.e. upon screen orientation changes).
     */
    public RecentShowsFragment()
    {
    }

    /*
     * ========== Lifecycle Methods ============
     */

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        // The cast fails for a host that does not implement ShowListener. The exception is
        // rethrown with the host's class name in its message.
        try
        {
            mHomeActivityShowsListener = (ShowListener) activity;
        }
        catch (ClassCastException e)
        {
            throw new ClassCastException(CallbackUtil.appendClassName(activity, new StringBuilder(),
                    " must implement IHomeActivityShowsListener"));
        }
    }

    @Override 
    public View onCreateDelegateView(LayoutInflater inflater, @Nullable
        ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_home_shows_az, container, false);
        int dividerSize = getActivity().getResources().getDimensionPixelSize( R.dimen.shows_az_divider_space);          
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mShowsRecyclerView = ((RecyclerView) view.findViewById(R.id.rv_shows));
        // Disable change animations on item updates:
        RecyclerView.ItemAnimator animator = mShowsRecyclerView.getItemAnimator();
        // Only a SimpleItemAnimator has this switch; any other animator is left as it is.
        if (animator instanceof SimpleItemAnimator)
        ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        mShowsRecyclerView.setLayoutManager(layoutManager);
        mShowsRecyclerView.addItemDecoration(new BottomRightSpaceDecoration(dividerSize, 0));
        // The adapter receives this fragment as its listener and the same layout manager the list
        // uses.
        mHomeAllShowsAdapter = new AzShowsAdapter(getDeviceForm(getActivity()), this, layoutManager);
        mShowsRecyclerView.setAdapter(mHomeAllShowsAdapter);

        return view;
    }

    @Override
    public void onDestroyView()
    {
        AppLog.pause();
        mShowsRecyclerView = null;
        mHomeAllShowsAdapter = null;

        // Cancelling the loader here stops it from delivering pages to a list whose view is gone.
        releasePagination();

        super.onDestroyView();
    }

    @Override
    public void onDetach()
    {
        AppLog.pause();
        mHomeActivityShowsListener = null;

        super.onDetach();
    }

    @Override
    public void onFragmentDataLoaded()
    {
        AppLog.pause();
        // An empty first page counts as a failure. The error view is shown and the flag stays
        // false, so the next onResume retries through onDone.
        if (mShows == null || mShows.size() == 0)
            showAndTrackErrorView(ErrorCode.SHOWS_ERROR, "Shows is null or empty");
        else
        {
            showContentView();
            setIsFragmentDataLoaded(true);
        }
    }

    @Override
    public void onPause()
    {
        AppLog.pause();
        super.onPause();

        // If loading has not finished, the loader is cancelled so that resuming starts over. If it
        // has finished, the adapter's current items are kept in mShows.
        if (!isFragmentDataLoaded())
            releasePagination();
        else if (mHomeAllShowsAdapter != null)
            mShows = mHomeAllShowsAdapter.getItems();
    }

    @Override
    public void onResume()
    {
        AppLog.pause();
        super.onResume();

        // Reset data and start loading the fragment data
        if (!isFragmentDataLoaded())
            onDone();
    }

    @Override
    public void onDone()
    {
        AppLog.pause();
        releasePagination();

        showLoaderView();

        // The flag is cleared before loading starts, so the first page the callback receives goes
        // through setShows and onFragmentDataLoaded.
        setIsFragmentDataLoaded(false);
        mShows = new ArrayList<>();

        if (mHomeAllShowsAdapter != null)
            mHomeAllShowsAdapter.clearItems();

        // releasePagination at the top has just set this to null, so each onDone builds a new
        // loader and attaches it to the current RecyclerView.
        if (mShowsPagination == null)
        {
            mShowsPagination = new ShowsByAirdateLoader(new ShowsPaginationCallback(this));
            // Bind the pagination to the list:
            CallbackUtil.attachPagination(mShowsRecyclerView, mShowsPagination);
        }
        // Results from this load arrive through the ShowsPaginationCallback created above.
        mShowsPagination.begin2();
    }

    /**
     * Cancels and releases the pagination.
     */
    public void releasePagination()
    {
        AppLog.resume();
        if (mShowsPagination != null)
        {
            // The running task is cancelled before the reference is dropped, so the old loader
            // does not keep delivering results.
            mShowsPagination.cancelTask();
            mShowsPagination = null;
        }
    }

    /**
     * Passes the opened show to the host activity's mHomeActivityShowsListener interface.
     */
    @Override
    public void onShowOpened(Show show)
    {
        mHomeActivityShowsListener.onShowSelected(show);
    }
    
    
}
