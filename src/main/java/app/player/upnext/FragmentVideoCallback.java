/*
 * Receives the asynchronously loaded now-playing video for a VideoInfoFragment, stores it on the
 * fragment and tells the fragment its data is ready. On failure it either hands off to the
 * fragment's session-invalidation path or shows and tracks an up-next error view.
 */
package app.player.upnext;

import com.veltavo.discoverygo.models.api.Video;

import app.api.request.SignInRequiredException;
import app.presenter.async.WorkerListener;
import model.types.ErrorCode;
import app.util.AppLog;

public class FragmentVideoCallback implements WorkerListener<Video> {
    public final VideoInfoFragment fragment;

    public FragmentVideoCallback(VideoInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Video result) {
        // The field is assigned first so that it is already set when onFragmentDataLoaded is
        // called.
        fragment.mNowPlayingVideo = result;
        fragment.onFragmentDataLoaded();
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

        // A SignInRequiredException leads to session invalidation instead of an error view, and
        // every other exception shows its message under UP_NEXT_ERROR.
        if (e instanceof SignInRequiredException) {
            // Invalidate token
            fragment.onSessionInvalidated();
        } else {
            fragment.showAndTrackErrorView(ErrorCode.UP_NEXT_ERROR, e.getMessage());
        }
    }
}
