/*
 * Completes an on-demand video check after sign-in for an existing player view model. Success
 * copies the fetched video's playability onto the model, then opens the player after sign-in.
 * Cancel finishes a deep-linked activity or else restores the content view. Errors show the
 * unknown application error with the exception's message.
 */
package app.activity.listeners;

import app.main.core.activity.BaseActivity;
import com.veltavo.discoverygo.models.api.Video;
import com.veltavo.discoverygo.models.views.videoplayer.IVideoPlayerViewModel;
import app.presenter.async.WorkerListener;
import model.types.ErrorCode;

public class VideoSignInCallback
        implements WorkerListener<Video> {

    public final BaseActivity activity;
    public final IVideoPlayerViewModel videoToPlay;

    public VideoSignInCallback(BaseActivity activity, IVideoPlayerViewModel videoToPlay) {
        this.activity = activity;
        this.videoToPlay = videoToPlay;
    }

    @Override
    public void onSuccess(Video video) {
        videoToPlay.setIsPlayable(video.isPlayable());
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
