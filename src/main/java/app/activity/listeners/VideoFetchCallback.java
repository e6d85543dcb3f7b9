/*
 * Finishes loading an on-demand video for a deep-linked activity. Success opens the player and
 * cancel returns to home. Failure either invalidates the session or shows an error page.
 */
package app.activity.listeners;

import com.veltavo.discoverygo.activities.DeeplinkActivity;
import com.veltavo.discoverygo.models.api.Video;
import com.veltavo.discoverygo.models.views.videoplayer.VodVideoPlayerViewModel;
import app.api.request.SignInRequiredException;
import app.presenter.async.WorkerListener;
import app.util.AppLog;
import model.types.ErrorCode;

public class VideoFetchCallback
        implements WorkerListener<Video> {

    public final DeeplinkActivity activity;

    public VideoFetchCallback(DeeplinkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Video video) {

        // Builds the player model with the more-episodes up-next type and null in the fourth
        // argument; the boolean flags are passed as given.
        VodVideoPlayerViewModel vodVideoPlayerViewModel = new VodVideoPlayerViewModel(video, true, VodVideoPlayerViewModel.UpNextType.MOREEPISODES, null, true, false);
        activity.gotoVideoPlayerPage(vodVideoPlayerViewModel);
    }

    @Override
    public void onCancelled() {
        AppLog.resume();
        DeeplinkActivity.redirectToHome(activity);
    }

    @Override
    public void onError(Exception exception) {
        exception.getMessage();
        AppLog.flush();

        // A sign-in failure goes to onSessionInvalidated. Any other exception shows the unknown
        // application error with the fixed detail "Invalid Video" instead of the exception's
        // message.
        if (exception instanceof SignInRequiredException) {
            activity.onSessionInvalidated();
        } else {
            activity.showAndTrackErrorView(ErrorCode.UNKNOWN_APPLICATION_ERROR, "Invalid Video");
        }
    }
}
