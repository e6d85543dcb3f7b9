/*
 * Relays an asynchronously loaded video straight to a VideoLoadCallback and leaves its use to that
 * listener. Errors are handled as in FragmentVideoCallback, except that this class calls
 * showErrorView rather than showAndTrackErrorView.
 */
package app.player.upnext;

import com.veltavo.discoverygo.models.api.Video;

import app.api.request.SignInRequiredException;
import app.presenter.async.WorkerListener;
import model.types.ErrorCode;
import app.util.AppLog;

public class UpNextVideoCallback implements WorkerListener<Video> {
    public final VideoInfoFragment fragment;
    public final VideoInfoFragment.VideoLoadCallback listener;

    public UpNextVideoCallback(VideoInfoFragment fragment, VideoInfoFragment.VideoLoadCallback listener) {
        this.fragment = fragment;
        this.listener = listener;
    }

    @Override
    public void onSuccess(Video result) {
        // The result is passed on unchecked, so a null video reaches the listener as null.
        listener.onVideoLoaded(result);
    }

    @Override
    public void onCancelled() {
        fragment.getLogTag();

        AppLog.resume();
    }

    @Override
    public void onError(Exception e) {
        fragment.getLogTag();
        e.getMessage();

        AppLog.flush();

        if (e instanceof SignInRequiredException) {
            // Invalidate token
            fragment.onSessionInvalidated();
        } else {
            fragment.showErrorView(ErrorCode.UP_NEXT_ERROR, e.getMessage());
        }
    }
}
