package app.core.mobile.fragments.videoplayer.vod;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.api.request.SignInRequiredException;
import app.base.error.NonPlayableException;
import app.content.fetch.VideoRepository;
import app.listeners.show.ShowVideoListener;
import app.main.core.activity.BaseActivity;
import app.network.ApiError;
import app.player.upnext.BaseVideoPlayerFragment;
import app.presenter.async.WorkerListener;
import app.util.AppLog;

import com.veltavo.discoverygo.models.api.Video;
import com.veltavo.discoverygo.models.api.VideoStream;
import com.veltavo.discoverygo.models.views.videoplayer.VodVideoPlayerViewModel;

import java.net.HttpURLConnection;

/**
 * The video-on-demand player: gets the video (from the bundle, else by its href), tells the
 * activity about it, then gets the video's SSDAI stream and hands both to the player.
 */
public class VodVideoPlayerFragment extends BaseVideoPlayerFragment {

    public final String TAG = AppLog.tagFor(VodVideoPlayerFragment.class);
    public ShowVideoListener mVodVideoPlayerActivityListener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mVodVideoPlayerActivityListener = (ShowVideoListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity + " must implement IVodVideoPlayerActivityListener");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        String videoJson = args == null ? null : args.getString("video_object");
        if (videoJson != null) {
            mVideoContent = new Video().fromJson(videoJson);
        }
    }

    public VodVideoPlayerViewModel getVodVideoPlayerViewModel() {
        return (VodVideoPlayerViewModel) mVideoPlayerViewModel;
    }

    @Override
    public void loadVideoData(LoadCallback listener) {
        if (mVideoContent instanceof Video) {
            onVideoLoaded((Video) mVideoContent, listener);
            return;
        }

        String videoHref = getVodVideoPlayerViewModel() != null ? getVodVideoPlayerViewModel().getSelfHref() : null;
        if (TextUtils.isEmpty(videoHref)) {
            listener.onError(new Exception("Video Href is null or empty"));
            return;
        }

        if (mVideoContentTask == null) {
            mVideoContentTask = new VideoRepository();
        }
        mVideoContentTask.getSingleVideoByHref2(getActivity(), videoHref, new VideoCallback(this, listener));
    }

    public final void onVideoLoaded(Video video, LoadCallback listener) {
        mVideoContent = video;
        mVodVideoPlayerActivityListener.onVideoLongClicked(video);

        String streamHref = video.getSsdaiPlayLink();
        if (TextUtils.isEmpty(streamHref)) {
            listener.onError(new Exception("Video Stream Href is null or empty"));
            return;
        }

        if (mVideoStreamTask == null) {
            mVideoStreamTask = new VideoRepository();
        }
        mVideoStreamTask.getVideoStreamByHref2(getActivity(), streamHref, new StreamCallback(this, listener));
    }

    /** The video of the view model has loaded: on to its stream. */
    public static class VideoCallback implements WorkerListener<Video> {
        public final VodVideoPlayerFragment fragment;
        public final LoadCallback listener;

        public VideoCallback(VodVideoPlayerFragment fragment, LoadCallback listener) {
            this.fragment = fragment;
            this.listener = listener;
        }

        @Override
        public void onSuccess(Video video) {
            if (video == null) {
                listener.onError(new Exception("Video is null"));
                return;
            }
            fragment.onVideoLoaded(video, listener);
        }

        @Override
        public void onError(Exception e) {
            listener.onError(e);
        }

        @Override
        public void onCancelled() {
            AppLog.resume();
        }
    }

    /** The stream has loaded: the player gets it; a stream the sign-in doesn't allow goes to its error page or to sign-in. */
    public static class StreamCallback implements WorkerListener<VideoStream> {
        public final VodVideoPlayerFragment fragment;
        public final LoadCallback listener;

        public StreamCallback(VodVideoPlayerFragment fragment, LoadCallback listener) {
            this.fragment = fragment;
            this.listener = listener;
        }

        @Override
        public void onSuccess(VideoStream videoStream) {
            fragment.mVideoStream = videoStream;
            fragment.mVideoPlayerActivityListener.onStreamChanged(videoStream);
            listener.onSuccess();
        }

        @Override
        public void onError(Exception e) {
            if (e instanceof ApiError && ((ApiError) e).getError().getCode() == HttpURLConnection.HTTP_FORBIDDEN) {
                listener.trackEvent(fragment.mVideoContent.getId(), fragment.mVideoContent.getPrimaryNetworkCode());
            } else if (e instanceof SignInRequiredException) {
                fragment.onSessionInvalidated();
            } else if (e instanceof NonPlayableException) {
                ((BaseActivity) fragment.getActivity()).setIsDeeplinked(true);
                ((BaseActivity) fragment.getActivity()).showNonPlayableVideoErrorMessage(fragment.getVodVideoPlayerViewModel());
            } else {
                listener.onError(e);
            }
        }

        @Override
        public void onCancelled() {
            AppLog.resume();
        }
    }
}
