/*
 * Base for My Videos list fragments: it builds a vertical RecyclerView with a MyVideosAdapter, and
 * subclasses supply the layout, list type, pagination and the way items are shown. A load starts
 * in loadData, which asks the subclass for a pagination and begins it. The _isLoading flag, set
 * through markLoading, blocks overlapping loads until onFragmentDataLoaded or cancelPendingLoad
 * clears it. onDone, onResume and setUserVisibleHint start, restart or cancel loads, and
 * updateEmptyState switches between the list and the empty view once data arrives. Item taps go to
 * the VideoDetailListener given through setFragmentListener.
 */
package app.myvideos;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.adapters.MyVideosAdapter;
import app.auth.AuthManager;
import app.callbacks.BaseCallback;
import app.callbacks.DataListener;
import app.data.loaders.BasePagination;
import app.genres.shows.AbstractContentFragment;
import app.listeners.browse.VideoDetailListener;
import app.listeners.browse.VideoItemListener;
import app.net.logging.SchedulerProvider;
import app.ui.decoration.BottomOffsetDecoration;
import app.util.AppLog;
import app.util.DeviceUtils;
import model.types.DeviceType;

import com.veltavo.dfcgo.R;
import com.veltavo.discoverygo.models.api.Show;
import com.veltavo.discoverygo.models.api.Video;
import com.veltavo.discoverygo.models.myvideos.enums.MyVideosTypeEnum;
import com.veltavo.models.interfaces.api.IMediaContent;

import java.util.List;

public abstract class AbstractMyVideosFragment extends AbstractContentFragment implements VideoItemListener, DataListener {

    public String TAG = AppLog.getTag(this.getClass());
    /**
     * Current loader, or null when none exists; cancelPendingLoad nulls it so the next
     * createPagination builds a fresh one.
     */
    public BasePagination mMyItemsPagination;
    public MyVideosAdapter mMyVideosVideoAdapter;
    public VideoDetailListener mMyVideosFragmentListener;
    public LinearLayout mMyVideosContainer;
    public RelativeLayout mEmptyVideosContainer;
    public RecyclerView mVideoRecyclerView;
    /**
     * True from markLoading until onFragmentDataLoaded or cancelPendingLoad; loadData returns
     * early while it is set.
     */
    public boolean _isLoading = false;
    public SchedulerProvider mScheduler;
    /**
     * Main-thread handler used only for the delayed reload in onDone, so onDestroyView can drop
     * that reload by clearing its queue.
     */
    private final Handler mReloadHandler = new Handler(Looper.getMainLooper());

    public abstract void displayItems(List<IMediaContent> items);

    public abstract int getLayoutId();

    public abstract MyVideosTypeEnum getVideosType();

    public abstract BasePagination createPagination();

    /**
     * Needs setFragmentListener to have been called first, since the listener is used here without
     * a null check.
     */
    @Override
    public void onVideoHeld(Video video) {
        mMyVideosFragmentListener.onVideoQueued(video);
        setLastVideoClicked(video);
    }

    /**
     * Resets the list and reloads from scratch. A running load is cancelled first so that loadData
     * is not blocked by _isLoading, then the adapter is emptied, and the reload is posted to run
     * just after the medium animation. For example, an animation time of 300 ms makes the reload
     * run after 310 ms.
     */
    @Override
    public void onDone() {
        AppLog.d();

        if (_isLoading) {
            cancelPendingLoad();
        }

        showLoaderView();
        setIsFragmentDataLoaded(false);
        if (null != mMyVideosVideoAdapter) {
            mMyVideosVideoAdapter.clearItems();
        }

        AppLog.d();

        final int animationTime = getResources().getInteger(R.integer.animation_medium);
        mReloadHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadData();
            }
        }, animationTime + 10 /* Just to run after animations*/);
    }

    @Override
    public View onCreateDelegateView(LayoutInflater inflater, @Nullable ViewGroup container,
                                     @Nullable Bundle savedInstanceState) {
        AppLog.d();

        View rootView = inflater.inflate(getLayoutId(), container, false);

        mVideoRecyclerView = (RecyclerView) rootView.findViewById(R.id.rv_videos);

        // Turning off change animations keeps rows from cross-fading when the adapter refreshes
        // items already shown.
        final RecyclerView.ItemAnimator itemAnimator = mVideoRecyclerView.getItemAnimator();
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }

        mMyVideosContainer = (LinearLayout) rootView.findViewById(R.id.container_videos);
        mEmptyVideosContainer = (RelativeLayout) rootView.findViewById(R.id.container_empty_videos);

        mMyVideosVideoAdapter = new MyVideosAdapter(getDeviceForm(inflater.getContext()), getVideosType(), this);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        ((LinearLayoutManager) layoutManager).setOrientation(LinearLayoutManager.VERTICAL);

        final int myVideosItemSpacing = getActivity().getResources()
                .getDimensionPixelSize(R.dimen.row_myvideos_divider_height);

        mVideoRecyclerView.setLayoutManager(layoutManager);
        mVideoRecyclerView.setAdapter(mMyVideosVideoAdapter);
        // Adds spacing of the divider height below rows through BottomOffsetDecoration.
        mVideoRecyclerView.addItemDecoration(new BottomOffsetDecoration(myVideosItemSpacing));

        return rootView;
    }

    @Override
    public void onDestroyView() {
        AppLog.d();

        // Clearing posted callbacks first keeps a pending onDone reload from running loadData
        // after the recycler view has been released.
        mReloadHandler.removeCallbacksAndMessages(null);
        mVideoRecyclerView = null;
        mMyVideosVideoAdapter = null;
        cancelPendingLoad();

        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        AppLog.d();

        // The listener is released only on phones; on other device types it survives detach.
        if (DeviceUtils.getDeviceType(getActivity()) == DeviceType.Phone) {
            mMyVideosFragmentListener = null;
        }

        super.onDetach();
    }

    /**
     * Called when a load finishes: it clears the loading flag, shows the content and then picks
     * the list or the empty view.
     */
    @Override
    public void onFragmentDataLoaded() {
        _isLoading = false;
        showContentView();
        setIsFragmentDataLoaded(true);
        updateEmptyState();
    }

    @Override
    public void onPause() {
        AppLog.d();

        super.onPause();

        // An in-flight load is cancelled on pause; onResume starts a new one.
        if (_isLoading) {
            cancelPendingLoad();
        }
    }

    @Override
    public void onResume() {
        // With no view there is nothing to fill, so the method returns before any other work.
        if (getView() == null) {
            return;
        }

        AppLog.d();

        super.onResume();

        // If data has not loaded and the user is not authenticated, the full reset in onDone runs.
        // Otherwise a load starts (a no-op while one is already running) and the visible rows are
        // redrawn.
        if (!isFragmentDataLoaded() && !AuthManager.getInstance().isAuthenticated()) {
            onDone();
        } else {
            loadData();

            if (mMyVideosVideoAdapter != null) {
                AppLog.d();
                mMyVideosVideoAdapter.refreshVisibleItems(mVideoRecyclerView);
            }
        }
    }

    /**
     * Cancelling also drops the pagination reference, so the next createPagination builds a new
     * loader and does not reuse the cancelled one.
     */
    public void cancelPendingLoad() {
        AppLog.d();

        if (mMyItemsPagination != null) {
            mMyItemsPagination.cancelTask();
            mMyItemsPagination = null;
        }

        _isLoading = false;
    }

    /**
     * The _isLoading guard means repeated triggers start at most one load. When the activity is
     * destroyed, no load starts and the fragment goes straight to its loaded state, which shows
     * the empty view if the adapter holds nothing.
     */
    public void loadData() {

        if (_isLoading) {
            AppLog.d();
            return;
        }

        if (!isActivityDestroyed()) {
            AppLog.d();
            createPagination().begin();
        } else {
            AppLog.d();
            onFragmentDataLoaded();
        }
    }

    /**
     * Becoming visible starts a load only once the view exists; becoming hidden cancels any load
     * in progress.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        AppLog.d();
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser && getView() != null) {
            loadData();
        } else if (!isVisibleToUser) {
            cancelPendingLoad();
        }
    }

    @Override
    public void onVideoChosen(Video video) {
        mMyVideosFragmentListener.onVideoPlayed(video);
        setLastVideoClicked(video);
    }

    @Override
    public void onShowChosen(Show show) {
        mMyVideosFragmentListener.onShowPlayed(show);
    }

    public void setFragmentListener(VideoDetailListener listener) {
        mMyVideosFragmentListener = listener;
    }

    @NonNull
    public BaseCallback<IMediaContent> createCallback() {
        return new NestedFragmentCallback(this);
    }

    public void markLoading() {
        _isLoading = true;
    }

    /**
     * The empty view shows when the adapter is missing or holds no items, and the list shows
     * otherwise. In both cases the adapter's loader is hidden.
     */
    public void updateEmptyState() {
        if (null != mMyVideosVideoAdapter && mMyVideosVideoAdapter.getListSize() > 0) {
            mEmptyVideosContainer.setVisibility(View.GONE);
            mMyVideosContainer.setVisibility(View.VISIBLE);
        } else {
            mEmptyVideosContainer.setVisibility(View.VISIBLE);
            mMyVideosContainer.setVisibility(View.GONE);
        }
        if (mMyVideosVideoAdapter != null) {
            mMyVideosVideoAdapter.hideLoader();
        }
    }
}
