/*
 * Completes a live stream check after sign-in for a video view model that already exists. Success
 * copies the stream's playability onto that model before opening the player. Cancel closes a
 * deep-linked activity or otherwise restores its content. Errors show the unknown application
 * error with the exception's message, which may be null.
 */
package app.activity.listeners;

import app.main.core.activity.BaseActivity;
import com.veltavo.discoverygo.models.api.LiveStream;
import com.veltavo.discoverygo.models.views.videoplayer.IVideoPlayerViewModel;
import app.presenter.async.WorkerListener;
import model.types.ErrorCode;

public class LiveStreamSignInCallback
        implements WorkerListener<LiveStream> {

    public final BaseActivity activity;
    public final IVideoPlayerViewModel videoToPlay;

    public LiveStreamSignInCallback(BaseActivity activity, IVideoPlayerViewModel videoToPlay) {

        this.activity = activity;
        this.videoToPlay = videoToPlay;
    }

    @Override
    public void onSuccess(LiveStream liveStream) {
        videoToPlay.setIsPlayable(liveStream.isPlayable());
        activity.gotoVideoPlayerPageAfterSignIn(videoToPlay);
    }

    @Override
    public void onCancelled() {
        if (activity.isDeeplinked()) {
            activity.finish();
        } else {
            activity.showContentView();
        }
    }

    @Override
    public void onError(Exception exception) {
        activity.showAndTrackErrorView(ErrorCode.UNKNOWN_APPLICATION_ERROR, exception.getMessage());
    }
}
