/*
 * Lists shows for a more-shows href in a paged vertical RecyclerView. onCreate reads the href from
 * the arguments. onResume starts a load through onDone whenever the loaded flag is false; onDone
 * builds a MoreshowsPagination that reports to a MoreShowsCallback and feeds further pages as the
 * list scrolls. onFragmentDataLoaded decides between content and error from mMoreshowsItems.
 * onPause keeps the adapter's items when loaded, and onDestroyView drops everything and clears the
 * flag, so the next resume reloads.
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

import app.adapters.MoreShowsAdapter;
import app.data.loaders.BasePagination;
import app.data.loaders.MoreshowsPagination;
import app.ui.decoration.BottomRightSpaceDecoration;
import app.listener.ShowListener;
import app.listeners.browse.ShowDetailListener;
import app.callbacks.DataListener;
import model.types.ErrorCode;
import app.util.AppLog;
import app.util.CallbackUtil;

import com.veltavo.dfcgo.R;
import com.veltavo.discoverygo.models.api.MoreshowsItem;
import com.veltavo.discoverygo.models.api.Show;

import java.util.ArrayList;
import java.util.List;

public class MoreShowsFragment extends AbstractContentFragment implements ShowDetailListener, DataListener
{
    public String TAG = AppLog.tagFor(MoreShowsFragment.class);
    public String mMoreshowsHref;
    /**
     * Set in onAttach; a show tap is forwarded here.
     */
    public ShowListener mMoreShowsActivityListener;
    public MoreShowsAdapter mMoreshowsAdapter;
    /**
     * Reset to an empty list by onDone, copied from the adapter in onPause, and cleared in
     * onDestroyView.
     */
    public List<MoreshowsItem> mMoreshowsItems;
    /**
     * At most one pagination is live; resetPagination cancels its task before dropping it.
     */
    public BasePagination mMoreshowsPagination;
    public RecyclerView mMoreshowsRecyclerView;

    public MoreShowsFragment() { }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // The host activity must implement ShowListener; a failed cast is rethrown with a
            // message naming the required interface, so attaching to any other activity fails
            // immediately.
            mMoreShowsActivityListener = (ShowListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(CallbackUtil.buildMessage(activity, new StringBuilder(), " must implement IMoreShowsActivityListener"));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        // A missing bundle and a missing or empty "show" href are reported under different error
        // codes: GENRES_ERROR and MORE_SHOWS_ERROR respectively.
        if (args == null)
        {
            showAndTrackErrorView(ErrorCode.GENRES_ERROR, CallbackUtil.newBuilder("No arguments provided to ").append(TAG).toString());
        }
        else
        {
            mMoreshowsHref = args.getString("show");

            if (mMoreshowsHref == null || mMoreshowsHref.isEmpty()) {
                showAndTrackErrorView(ErrorCode.MORE_SHOWS_ERROR, "Moreshows Href bundle is null or empty");
            }
        }
    }

    @Override
    public View onCreateDelegateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_more_shows, container, false);
        int spaceDividerPx = getActivity().getResources().getDimensionPixelSize(R.dimen.row_more_shows_divider_space);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        mMoreshowsRecyclerView = (RecyclerView) rootView.findViewById(R.id.rv_shows);

        RecyclerView.ItemAnimator animator = mMoreshowsRecyclerView.getItemAnimator();
        // Turning off change animations makes item updates rebind in place instead of
        // cross-fading; the check guards against animators that are not SimpleItemAnimator.
        if (animator instanceof SimpleItemAnimator)
        {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
        mMoreshowsRecyclerView.setLayoutManager(layoutManager);
        mMoreshowsRecyclerView.addItemDecoration(new BottomRightSpaceDecoration(spaceDividerPx, 0));
        mMoreshowsAdapter = new MoreShowsAdapter(getDeviceForm(getActivity()), this);
        mMoreshowsRecyclerView.setAdapter(mMoreshowsAdapter);

        // Items kept from an earlier pause are handed to the new adapter, so the list is refilled
        // without a network load.
        if (mMoreshowsItems != null)
        {
            showItems(mMoreshowsItems);
        }

        return rootView;
    }

    @Override
    public void onDestroyView()
    {
        mMoreshowsRecyclerView = null;
        mMoreshowsAdapter = null;
        mMoreshowsItems = null;
        // The pagination's task is cancelled here because the RecyclerView it scrolls with is
        // being released; clearing the loaded flag makes onResume start a fresh load.
        resetPagination();
        setIsFragmentDataLoaded(false);
        super.onDestroyView();
    }

    /**
     * Shows the content when items were loaded, otherwise an error view
     */
    @Override
    public void onFragmentDataLoaded()
    {
        AppLog.pause();
        // Only a list with at least one entry counts as loaded; an empty or null list shows the
        // error view and leaves the flag false.
        if (mMoreshowsItems != null && mMoreshowsItems.size() != 0)
        {
            showContentView();
            setIsFragmentDataLoaded(true);
        }
        else {
            showAndTrackErrorView(ErrorCode.MORE_SHOWS_ERROR, "Moreshows items is null or empty");
        }
    }

    @Override
    public void onPause()
    {
        AppLog.pause();

        super.onPause();

        // An unfinished load is cancelled so that onResume restarts it through onDone. A finished
        // one keeps the adapter's current items for a later view rebuild.
        if (!isFragmentDataLoaded())
        {
            resetPagination();
        }
        else if (mMoreshowsAdapter != null)
        {
            mMoreshowsItems = mMoreshowsAdapter.getItems();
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
     * Passes the tapped show on to the activity listener
     */
    @Override
    public void onShowTapped(Show show) {
        // Forwards the tap to the activity's onShowFavorited with the same Show.
        mMoreShowsActivityListener.onShowFavorited(show);
    }

    /**
     * Hands non-empty items to the adapter
     */
    public final void showItems(List<MoreshowsItem> items)
    {
        // A null or empty list leaves the adapter's current items in place instead of clearing
        // them.
        if (items != null)
        {
            if (items.size() > 0)
            {
                mMoreshowsAdapter.setItems(items);
            }
        }
    }


    public void resetPagination()
    {
        // Safe to call repeatedly; with no pagination it only calls AppLog.resume.
        AppLog.resume();
        if (mMoreshowsPagination != null)
        {
            mMoreshowsPagination.cancelTask();
            mMoreshowsPagination = null;
        }
    }

    @Override
    public void onDone() {
        AppLog.pause();
        // Because resetPagination always nulls the field, the null check below is always true
        // here. Each onDone therefore builds a new MoreshowsPagination and attaches another scroll
        // listener to the current RecyclerView.
        resetPagination();
        showLoaderView();
        setIsFragmentDataLoaded(false);
        mMoreshowsItems = new ArrayList<MoreshowsItem>();
        // The adapter is null while no view exists, for example between onDestroyView and the next
        // onCreateDelegateView.
        if (mMoreshowsAdapter != null) {
            mMoreshowsAdapter.clearItems();
        }
        if (mMoreshowsPagination == null)
        {
            mMoreshowsPagination = new MoreshowsPagination(mMoreshowsHref, new MoreShowsCallback(this));
            CallbackUtil.attachScrollListener(mMoreshowsRecyclerView, mMoreshowsPagination);
        }
        // Starts fetching from mMoreshowsHref; results return through the MoreShowsCallback
        // created above.
        mMoreshowsPagination.begin();
    }

}
