/*
 * Plays a preview video whose content model arrives in the fragment arguments under
 * "preview_video". loadVideoData fetches the stream from the content's play link, and
 * StreamLoadCallback receives the result. The static methods give that callback access to the
 * fragment's stream, playback listener, load notification, session handling and error view.
 */
package app.show.preview;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.content.fetch.VideoRepository;
import app.listeners.player.PlaybackListener;
import model.types.ErrorCode;
import app.player.upnext.BaseVideoPlayerFragment;
import app.util.AppLog;

import com.veltavo.discoverygo.models.api.VideoStream;
import com.veltavo.discoverygo.models.api.interfaces.IVideoContentModel;

public class PreviewVideoFragment extends BaseVideoPlayerFragment {
    public static final String TAG = AppLog.tagFor(PreviewVideoFragment.class);

    public static VideoStream setVideoStream(PreviewVideoFragment fragment, VideoStream videoStream) {
        fragment.mVideoStream = videoStream;
        return videoStream;
    }

    public static PlaybackListener getPlaybackListener(PreviewVideoFragment fragment) {
        return fragment.mVideoPlayerActivityListener;
    }

    public static void notifyDataLoaded(PreviewVideoFragment fragment) {
        fragment.onFragmentDataLoaded();
    }

    public static void notifySessionInvalidated(PreviewVideoFragment fragment) {
        fragment.onSessionInvalidated();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle args = getArguments();
        // Missing arguments or a missing content model both show the player error view without
        // throwing; mVideoContent then stays null, which sends loadVideoData down its error path.
        if (args == null) {
            showAndTrackErrorView(ErrorCode.VIDEO_PLAYER_ERROR, "Empty or invalid bundle provided to show preview video player!");
        } else {
            mVideoContent = (IVideoContentModel) args.getParcelable("preview_video");
            if (mVideoContent == null) {
                showAndTrackErrorView(ErrorCode.VIDEO_PLAYER_ERROR, "Video bundle is null or empty");
            }
        }
    }

    public static VideoStream getVideoStream(PreviewVideoFragment fragment) {
        return fragment.mVideoStream;
    }

    public static void showStreamError(PreviewVideoFragment fragment, ErrorCode errorCode, String message) {
        fragment.showAndTrackErrorView(errorCode, message);
    }

    public static void showError(PreviewVideoFragment fragment, ErrorCode errorCode, String message) {
        fragment.showAndTrackErrorView(errorCode, message);
    }

    @Override
    public void loadVideoData(LoadCallback callback) {
        String link = mVideoContent != null ? mVideoContent.getSsdaiPlayLink() : null;
        if (!TextUtils.isEmpty(link)) {
            // The repository is created on the first load and reused by later loads.
            if (mVideoStreamTask == null) {
                mVideoStreamTask = new VideoRepository();
            }
            // The fetch result goes to StreamLoadCallback and not to the passed callback, which is
            // used only when the link is null or empty.
            mVideoStreamTask.getVideoStreamByHref2(getActivity(), link, new StreamLoadCallback(this));
        }
        else {
            callback.onError(new Exception("Video Stream Href is null or empty"));
        }
    }
}
