/*
 * Receives the paged live stream list requested by HomeActivityBase.onLoading and plays the first
 * stream. It wraps that stream in a LiveVideoPlayerViewModel and opens the player through the
 * activity.
 */
package app.home.ui;

import android.content.Context;

import app.api.request.SignInRequiredException;
import app.callbacks.BaseCallback;

import com.veltavo.discoverygo.models.api.LiveStream;
import com.veltavo.discoverygo.models.views.videoplayer.BaseVideoPlayerViewModel;
import com.veltavo.discoverygo.models.views.videoplayer.LiveVideoPlayerViewModel;

import java.util.List;

import app.util.AppLog;

public class LiveStreamsCallback extends BaseCallback<LiveStream> {
    private final HomeActivityBase activity;

    public LiveStreamsCallback(final HomeActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public void onStarted() {
        AppLog.resume();
    }

    @Override
    public Context getContext() {
        // The application context is returned, so work done with it is not tied to the activity's
        // lifetime.
        return activity.getApplicationContext();
    }

    @Override
    public void onError(final Exception exception) {
        // A sign-in error invalidates the activity's session instead of going through the default
        // error handling.
        if (exception instanceof SignInRequiredException) {
            activity.onSessionInvalidated();
        } else {
            super.onError(exception);
        }
    }

    @Override
    public void onListSuccess(final List<LiveStream> list) {
        // The base handling runs first, even for an empty list; an empty list then opens nothing.
        super.onListSuccess(list);
        if (list.isEmpty()) {
            return;
        }

        // Hard coding reference to first item in list of live streams
        final LiveStream live = list.get(0);

        BaseVideoPlayerViewModel vm = new LiveVideoPlayerViewModel(live, false);
        // Playability is copied from the stream, so the player model reflects whether this stream
        // can be played.
        vm.setIsPlayable(live.isPlayable());

        HomeActivityBase.openVideoPlayerPage(activity, vm);
    }
}
