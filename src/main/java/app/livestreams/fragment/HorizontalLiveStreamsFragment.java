/*
 * A horizontal strip of live streams that marks the stream now playing. The fragment reads that
 * stream from its arguments in onCreate and passes it to the adapter when the view is built.
 * LiveStreamsTouchListener forwards the start and end of each touch to the host activity.
 * InitialScrollListener and ScrollToPositionRunnable scroll the strip to the now-playing item once
 * the list has laid out with items. The host activity must implement both the base activity
 * listener and PlayerTouchListener. Loading, pausing and restoring work as in the base class.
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
import app.listeners.player.PlayerTouchListener;
import app.ui.decoration.BottomSpaceDividerDecoration;
import app.ui.decoration.RightSpaceDecoration;
import app.util.AppLog;
import model.types.ErrorCode;

import com.veltavo.dfcgo.R;
import com.veltavo.discoverygo.models.api.LiveStream;

public class HorizontalLiveStreamsFragment extends BaseLiveStreamsFragment {

    public String TAG = AppLog.tagFor(HorizontalLiveStreamsFragment.class);
    public PlayerTouchListener mLiveStreamsFragmentTouchListener; //Used to proxy touch information to the activity

    /**
     * Now playing livestream
     */
    public LiveStream mNowPlayingLiveStream;


    @Override
    public void onAttach(Activity activity) {
        // The base onAttach already requires the activity listener; here the host must also
        // implement PlayerTouchListener for touch forwarding.
        super.onAttach(activity);
        try {
            mLiveStreamsFragmentTouchListener = (PlayerTouchListener) activity;
        } catch (ClassCastException ex) {
            throw new ClassCastException(activity.toString() + " must implement ILiveStreamsFragmentTouchListener");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Missing arguments show a SHOWS_ERROR view and leave no now-playing stream. A missing
        // parcelable shows only a LIVESTREAM_ERROR view, and the null is still passed on to the
        // adapter.
        if (arguments == null) {
            showAndTrackErrorView(ErrorCode.SHOWS_ERROR, "No arguments provided to " + TAG);
            return;
        }
        mNowPlayingLiveStream = arguments.getParcelable("now_playing_live_stream");
        if (mNowPlayingLiveStream == null) {
            showAndTrackErrorView(ErrorCode.LIVESTREAM_ERROR, "Now Playing Live Stream bundle is null or empty");
        }
    }

    @Override
    public View onCreateDelegateView(LayoutInflater layoutInflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Repeats the base view setup, then adds the now-playing marker and two listeners, which
        // need the adapter and the list view to exist already.
        View rootView = layoutInflater.inflate(getLayoutResId(), container, false);
        int livestreamDividerSpace = getActivity().getResources().getDimensionPixelSize(R.dimen.livestream_divider_space);
        LinearLayoutManager livestreamLayoutManager = new LinearLayoutManager(getActivity());
        int orientation = getOrientation() == LiveStreamsAdapter.Orientation.VERTICAL ? LinearLayoutManager.VERTICAL : LinearLayoutManager.HORIZONTAL;
        livestreamLayoutManager.setOrientation(orientation);
        mLiveStreamsRecyclerView= rootView.findViewById(R.id.rv_livestreams);
        RecyclerView.ItemAnimator itemAnimator = mLiveStreamsRecyclerView.getItemAnimator();
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        mLiveStreamsRecyclerView.setLayoutManager(livestreamLayoutManager);
        RecyclerView.ItemDecoration itemDecoration =
                orientation == LinearLayoutManager.VERTICAL ? new BottomSpaceDividerDecoration(getActivity(), livestreamDividerSpace)
                        : new RightSpaceDecoration(livestreamDividerSpace);
        mLiveStreamsRecyclerView.addItemDecoration(itemDecoration);
        mLiveStreamsAdapter = new LiveStreamsAdapter(getOrientation(), this);
        mLiveStreamsRecyclerView.setAdapter(mLiveStreamsAdapter);
        if (mLiveStreamsAdapter != null) {
            // Puts back the list saved by onPause; updateLiveStreams ignores it when it is null or
            // empty.
            updateLiveStreams(mLiveStreams);
        }
        // InitialScrollListener later finds its scroll target through this marker, via
        // getNowPlayingPosition.
        mLiveStreamsAdapter.setNowPlayingLiveStream(mNowPlayingLiveStream);
        mLiveStreamsRecyclerView.addOnItemTouchListener(new LiveStreamsTouchListener(this));
        // Each created view gets a new listener with its flag cleared, so the initial scroll runs
        // again for every rebuilt view.
        mLiveStreamsRecyclerView.addOnLayoutChangeListener(new InitialScrollListener(this));
        return rootView;
    }

    @Override
    public LiveStreamsAdapter.Orientation getOrientation() {
        return LiveStreamsAdapter.Orientation.HORIZONTAL;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_horizontal_livestream;
    }

    /**
     * @return activity touch listener
     */
    public PlayerTouchListener getFragmentTouchListener() {
        return mLiveStreamsFragmentTouchListener;
    }
}
