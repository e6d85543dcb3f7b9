/*
 * Handles the second stage of live loading. On success it stores the fetched VideoStream on the
 * presenter, announces it to the playback listener and the live listener, and completes the
 * original LoadCallback. Failures are routed by type. HTTP 403 API errors are reported through
 * trackEvent with the content id and primary network code instead of onError. Sign-in failures
 * invalidate the session, non-playable content shows an error message on the host activity, and
 * anything else goes to onError.
 */
package video.player.stream;

import java.net.HttpURLConnection;

import app.base.error.NonPlayableException;
import app.main.core.activity.BaseActivity;
import app.api.request.SignInRequiredException;
import app.network.ApiError;
import app.presenter.async.WorkerListener;
import app.util.AppLog;

import com.veltavo.discoverygo.models.api.VideoStream;

public class VideoStreamCallback implements WorkerListener<VideoStream> {
    public final LiveStreamCallback liveStreamCallback;

    public VideoStreamCallback(LiveStreamCallback liveStreamCallback) {
        this.liveStreamCallback = liveStreamCallback;
    }

    @Override
    public void onSuccess(VideoStream entity) {
        // The stream is stored first, so the accessors read by the two listener calls return the
        // new value.
        LiveVideoPresenter.setVideoStream(liveStreamCallback.presenter, entity);
        LiveVideoPresenter.getVideoPlayerListener(liveStreamCallback.presenter).onStreamChanged(LiveVideoPresenter.getVideoStreamForPlayer(liveStreamCallback.presenter));
        LiveVideoPresenter.getLiveListener(liveStreamCallback.presenter).onVideoStream(LiveVideoPresenter.getVideoStreamForLive(liveStreamCallback.presenter));
        liveStreamCallback.listener.onSuccess();
    }

    @Override
    public void onError(Exception e) {
        if (e instanceof ApiError) {
            ApiError apiError = (ApiError) e;
            // The 403 branch reads mVideoContent, set by LiveStreamCallback in the first stage,
            // and never calls onError or onSuccess on the LoadCallback.
            if (apiError.getError().getCode() == HttpURLConnection.HTTP_FORBIDDEN) {
                liveStreamCallback.listener.trackEvent(LiveVideoPresenter.getVideoContentForId(liveStreamCallback.presenter).getId(), LiveVideoPresenter.getVideoContentForNetwork(liveStreamCallback.presenter).getPrimaryNetworkCode());
            } else {
                liveStreamCallback.listener.onError(e);
            }
        } else if (e instanceof SignInRequiredException) {
            // The LoadCallback is not called on this branch; only the presenter's session
            // invalidation hook runs.
            LiveVideoPresenter.invalidateSession(liveStreamCallback.presenter);
        } else if (e instanceof NonPlayableException) {
            ((BaseActivity)liveStreamCallback.presenter.getActivity()).setIsDeeplinked(true);
            ((BaseActivity)liveStreamCallback.presenter.getActivity()).showNonPlayableVideoErrorMessage(liveStreamCallback.presenter.getLiveVideoPlayerViewModel());
        } else { // general error case
            liveStreamCallback.listener.onError(e);
        }
    }

    @Override
    public void onCancelled() {
        // Cancellation only logs; the LoadCallback is not notified.
        LiveVideoPresenter.getLogTag(liveStreamCallback.presenter);
        AppLog.resume();
    }
}
