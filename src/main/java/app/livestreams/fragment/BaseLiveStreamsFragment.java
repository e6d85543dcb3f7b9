/*
 * Lists live streams in a RecyclerView and loads them page by page through a LiveStreamPagination
 * built on the front door's live streams link. Its results arrive in LiveStreamsCallback, which
 * stores the first list in mLiveStreams and calls onFragmentDataLoaded; that method then switches
 * to the content view or to an error view. Loading follows the lifecycle: onResume starts it
 * through onDone until data is loaded, and onPause either cancels an unfinished load or saves the
 * adapter's items. onDestroyView drops the view and the pagination. Subclasses supply the
 * orientation and the layout, and taps go to the host activity.
 */
package app.livestreams.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.adapters.LiveStreamsAdapter;
import app.content.fetch.FrontDoorManager;
import app.data.loaders.BasePagination;
import app.data.loaders.LiveStreamPagination;
import app.genres.shows.AbstractContentFragment;
import app.listeners.browse.LiveStreamListener;
import app.callbacks.DataListener;
import app.ui.decoration.BottomSpaceDividerDecoration;
import app.ui.decoration.RightSpaceDecoration;
import app.util.AppLog;
import model.types.ErrorCode;

import com.veltavo.dfcgo.R;
import com.veltavo.discoverygo.models.api.LiveStream;
import com.veltavo.discoverygo.models.api.enums.RelEnum;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseLiveStreamsFragment extends AbstractContentFragment implements DataListener, LiveStreamListener {

    public String TAG = AppLog.tagFor(getClass());
    /**
     * Last known list: set by LiveStreamsCallback on the first success and refreshed from the
     * adapter in onPause, so a rebuilt view can show it without reloading.
     */
    public List<LiveStream> mLiveStreams;
    public RecyclerView mLiveStreamsRecyclerView;
    public LiveStreamsAdapter mLiveStreamsAdapter;
    /**
     * Non-null only while a load is active; releasePagination cancels it and clears the field.
     */
    public BasePagination mLiveStreamsPagination;
    /**
     * The host activity, cast in onAttach; null after onDetach.
     */
    public app.listener.LiveStreamListener mLiveStreamsActivityListener;

    @Override
    public void onDone() {
        AppLog.pause();
        // Restarts loading from scratch: it cancels any running pagination, shows the loader,
        // marks the data as not loaded and empties both the list and the adapter.
        releasePagination();
        showLoaderView();
        setIsFragmentDataLoaded(false);
        mLiveStreams = new ArrayList<>();
        if (mLiveStreamsAdapter != null) {
            mLiveStreamsAdapter.clearItems();
        }
        // releasePagination has just cleared the field, so each call builds a new pagination and
        // hooks its scroll listener to the list. This needs mLiveStreamsRecyclerView to be set
        // already, so the view must exist.
        if (mLiveStreamsPagination == null) {
            mLiveStreamsPagination = new LiveStreamPagination(FrontDoorManager.getInstance().getLink(RelEnum.LIVESTREAMS), new LiveStreamsCallback(this));
            mLiveStreamsRecyclerView.addOnScrollListener(mLiveStreamsPagination.attachScrollListener(mLiveStreamsRecyclerView.getLayoutManager()));
        }
        mLiveStreamsPagination.begin();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must implement the activity listener; otherwise attaching fails at once with a
        // descriptive exception rather than later on a tap.
        try {
            mLiveStreamsActivityListener = (app.listener.LiveStreamListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement ILiveStreamsActivityListener");
        }
    }

    @Override
    public View onCreateDelegateView(LayoutInflater layoutInflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = layoutInflater.inflate(getLayoutResId(), container, false);
        int livestreamDividerSpace = getActivity().getResources().getDimensionPixelSize(R.dimen.livestream_divider_space);
        LinearLayoutManager livestreamLayoutManager = new LinearLayoutManager(getActivity());
        int orientation = getOrientation() == LiveStreamsAdapter.Orientation.VERTICAL ? LinearLayoutManager.VERTICAL : LinearLayoutManager.HORIZONTAL;
        livestreamLayoutManager.setOrientation(orientation);
        mLiveStreamsRecyclerView= rootView.findViewById(R.id.rv_livestreams);
        // With change animations off, rows do not cross-fade when the adapter updates them in
        // place.
        RecyclerView.ItemAnimator itemAnimator = mLiveStreamsRecyclerView.getItemAnimator();
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        mLiveStreamsRecyclerView.setLayoutManager(livestreamLayoutManager);
        // Vertical lists get a bottom divider between rows and horizontal ones get a right-hand
        // gap, both sized from livestream_divider_space.
        RecyclerView.ItemDecoration itemDecoration =
                orientation == LinearLayoutManager.VERTICAL ? new BottomSpaceDividerDecoration(getActivity(), livestreamDividerSpace)
                : new RightSpaceDecoration(livestreamDividerSpace);
        mLiveStreamsRecyclerView.addItemDecoration(itemDecoration);
        mLiveStreamsAdapter = new LiveStreamsAdapter(getOrientation(), this);
        mLiveStreamsRecyclerView.setAdapter(mLiveStreamsAdapter);
        // Restores the list kept by onPause, so a rebuilt view shows its items without a new
        // request.
        if (mLiveStreamsAdapter != null && mLiveStreams != null && mLiveStreams.size() > 0) {
            mLiveStreamsAdapter.setItems(mLiveStreams);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        AppLog.pause();
        // Dropping the view and cancelling the pagination keeps pending results from reaching a
        // view that no longer exists.
        mLiveStreamsRecyclerView = null;
        releasePagination();
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        AppLog.pause();
        mLiveStreamsActivityListener = null;
        super.onDetach();
    }

    @Override
    public void onFragmentDataLoaded() {
        AppLog.pause();
        // A null or empty first result counts as a failure: the error view is shown and the loaded
        // flag stays false, so the next onResume retries through onDone.
        if (mLiveStreams != null && mLiveStreams.size() != 0) {
            showContentView();
            setIsFragmentDataLoaded(true);
        } else {
           showAndTrackErrorView(ErrorCode.LIVESTREAM_ERROR, "Live Streams is null or empty");
        }
    }

    @Override
    public void onPause() {
        AppLog.pause();
        super.onPause();
        // An unfinished load is cancelled and restarted on resume; a finished one is kept by
        // taking a snapshot of the adapter's items.
        if (!isFragmentDataLoaded()) {
            releasePagination();
        } else if (mLiveStreamsAdapter != null) {
            mLiveStreams = mLiveStreamsAdapter.getItems();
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

    public abstract LiveStreamsAdapter.Orientation getOrientation();

    public abstract int getLayoutResId();

    public void releasePagination() {
        // Cancels the running task, if any, and clears the field so that onDone builds a new one;
        // calling it again does nothing further.
        AppLog.resume();
        if (mLiveStreamsPagination != null) {
            mLiveStreamsPagination.cancelTask();
            mLiveStreamsPagination = null;
        }
    }

    @Override
    public void onLiveTapped(LiveStream liveStream) {
        // Hands the tapped stream to the host activity. The fragment must be attached, because
        // onDetach clears the listener.
        mLiveStreamsActivityListener.onLiveStreamSelected(liveStream);
    }

    public final void updateLiveStreams(List<LiveStream> liveStreams) {
        // Null or empty lists, and calls made before the view has created the adapter, are
        // ignored, so the current items stay in place.
        if (mLiveStreamsAdapter != null && liveStreams != null && liveStreams.size() > 0) {
            mLiveStreamsAdapter.setItems(liveStreams);
        }
    }

    /**
     * These static helpers let LiveStreamsCallback reach the fragment's session, error-view and
     * host-state methods.
     */
    public static void invalidateSession(BaseLiveStreamsFragment fragment) {
        fragment.onSessionInvalidated();
    }

    public static void showErrorView(BaseLiveStreamsFragment fragment, ErrorCode errorCode, String message) {
        fragment.showAndTrackErrorView(errorCode, message);
    }

    public static boolean isHostDestroyed(BaseLiveStreamsFragment fragment) {
        return fragment.isActivityDestroyed();
    }
}
