/*
 * Live-video player fragment that loads its content in two asynchronous steps. loadVideoData
 * fetches the live stream for the view model's self href. LiveStreamCallback then fetches the
 * playable stream, and VideoStreamCallback stores it and reports success. The static accessors
 * expose the inherited mVideoContent, mVideoStream and mVideoStreamTask fields, the session
 * invalidation hook and the listeners to those callbacks, which share and change this presenter's
 * state. The host activity must implement VideoStreamListener, which is checked on attach.
 */
package video.player.stream;

import android.app.Activity;
import android.text.TextUtils;

import app.content.fetch.VideoRepository;
import app.listeners.player.PlaybackListener;
import app.listeners.stream.VideoStreamListener;
import app.player.upnext.BaseVideoPlayerFragment;
import app.util.AppLog;

import com.veltavo.discoverygo.models.api.VideoStream;
import com.veltavo.discoverygo.models.api.interfaces.IVideoContentModel;
import com.veltavo.discoverygo.models.views.videoplayer.LiveVideoPlayerViewModel;

public class LiveVideoPresenter extends BaseVideoPlayerFragment {

    /**
     * Assigned in onAttach from the host activity and null before that; the callbacks call it
     * without a null check.
     */
    public VideoStreamListener mLiveVideoPlayerActivityListener;
    public final String TAG = AppLog.getTag(LiveVideoPresenter.class);

    public LiveVideoPresenter() { }

    // Accessors that give the stream callbacks access to the inherited player state
    public static IVideoContentModel setVideoContent(LiveVideoPresenter presenter, IVideoContentModel mVideoContent) {
        // Returns the stored value, so a caller can use the assignment as an expression.
        presenter.mVideoContent = mVideoContent;
        return mVideoContent;
    }

    /**
     * getVideoContentForId, getVideoContentForNetwork, getVideoContentForPlayLink and
     * getVideoContent all return the same mVideoContent field, which is whatever
     * LiveStreamCallback last stored.
     */
    public static IVideoContentModel getVideoContentForId(LiveVideoPresenter presenter) {
        return presenter.mVideoContent;
    }

    public static IVideoContentModel getVideoContentForNetwork(LiveVideoPresenter presenter) {
        return presenter.mVideoContent;
    }

    public static void invalidateSession(LiveVideoPresenter presenter) {
        presenter.onSessionInvalidated();
    }

    public static String getLogTag(LiveVideoPresenter presenter) {
        return presenter.TAG;
    }

    public static VideoRepository getVideoStreamTask(LiveVideoPresenter presenter) {
        return presenter.mVideoStreamTask;
    }

    public static VideoStreamListener getLiveListener(LiveVideoPresenter presenter) {
        return presenter.mLiveVideoPlayerActivityListener;
    }

    /**
     * Reads the same field as getVideoStreamTask; LiveStreamCallback uses this one for the null
     * check before creating the repository.
     */
    public static VideoRepository peekVideoStreamTask(LiveVideoPresenter presenter) {
        return presenter.mVideoStreamTask;
    }

    public static IVideoContentModel getVideoContentForPlayLink(LiveVideoPresenter presenter) {
        return presenter.mVideoContent;
    }

    /**
     * getVideoStreamForPlayer and getVideoStreamForLive both return mVideoStream as last set
     * through setVideoStream.
     */
    public static VideoStream getVideoStreamForPlayer(LiveVideoPresenter presenter) {
        return presenter.mVideoStream;
    }

    public static PlaybackListener getVideoPlayerListener(LiveVideoPresenter presenter) {
        return presenter.mVideoPlayerActivityListener;
    }

    public static VideoStream getVideoStreamForLive(LiveVideoPresenter presenter) {
        return presenter.mVideoStream;
    }

    @Override
    public void onAttach(final Activity activity) {
        String tag = TAG;
        AppLog.pause();
        // The base class attaches first. If the activity does not implement VideoStreamListener,
        // the cast below then fails with a ClassCastException that names the activity.
        super.onAttach(activity);
        try {
            mLiveVideoPlayerActivityListener = (VideoStreamListener) activity;
        } catch (ClassCastException ex) {
            throw new ClassCastException(activity + " must implement ILiveVideoPlayerActivityListener");
        }
    }

    public LiveVideoPlayerViewModel getLiveVideoPlayerViewModel() {
        // The inherited view model is cast to LiveVideoPlayerViewModel; any other type throws
        // ClassCastException here, and null is returned as null.
        return (LiveVideoPlayerViewModel) mVideoPlayerViewModel;
    }

    public static IVideoContentModel getVideoContent(LiveVideoPresenter presenter) {
        return presenter.mVideoContent;
    }

    public static VideoRepository setVideoStreamTask(LiveVideoPresenter presenter, VideoRepository mVideoStreamTask) {
        presenter.mVideoStreamTask = mVideoStreamTask;
        return mVideoStreamTask;
    }

    public static VideoStream setVideoStream(LiveVideoPresenter presenter, VideoStream mVideoStream) {
        presenter.mVideoStream = mVideoStream;
        return mVideoStream;
    }

    @Override
    public void loadVideoData(LoadCallback listener) {
        // A missing view model or an empty self href fails the load before any request starts.
        String pageHref = (getLiveVideoPlayerViewModel() != null) ? getLiveVideoPlayerViewModel().getSelfHref() : null;

        if (TextUtils.isEmpty(pageHref)) {
            listener.onError(new Exception("Live Stream Href is null or empty"));
            return;
        }

        // The content repository is created on the first load and reused after that; it is
        // separate from mVideoStreamTask, which the second step uses.
        if (mVideoContentTask == null) {
            mVideoContentTask = new VideoRepository();
        }

        mVideoContentTask.getSingleLiveStreamByHref2(getActivity(), pageHref, new LiveStreamCallback(this, listener));
    }

}
