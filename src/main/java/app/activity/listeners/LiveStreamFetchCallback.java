/*
 * Finishes loading a live stream for a deep-linked activity. Success opens the player and cancel
 * returns to home. Failure either invalidates the session or shows an error page.
 */
package app.activity.listeners;

import com.veltavo.discoverygo.activities.DeeplinkActivity;
import com.veltavo.discoverygo.models.api.LiveStream;
import com.veltavo.discoverygo.models.views.videoplayer.LiveVideoPlayerViewModel;
import app.api.request.SignInRequiredException;
import app.presenter.async.WorkerListener;
import app.util.AppLog;
import model.types.ErrorCode;

public class LiveStreamFetchCallback
        implements WorkerListener<LiveStream> {

    public final DeeplinkActivity activity;

    public LiveStreamFetchCallback(DeeplinkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(LiveStream liveStream) {

        // Wraps the stream in a player view model, with both boolean flags passed as true.
        LiveVideoPlayerViewModel liveVideoPlayerViewModel = new LiveVideoPlayerViewModel(liveStream, true, true);
        activity.gotoVideoPlayerPage(liveVideoPlayerViewModel);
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

        // A sign-in failure goes to onSessionInvalidated instead of an error page. Every other
        // exception shows the unknown application error with the fixed detail "Invalid
        // LiveStream", not the exception's message.
        if(exception instanceof SignInRequiredException) {
            activity.onSessionInvalidated();
        }
        else {
            activity.showAndTrackErrorView(ErrorCode.UNKNOWN_APPLICATION_ERROR, "Invalid LiveStream");
        }
    }
}
