/*
 * Receives the outcome of a preview stream fetch and applies it to PreviewVideoFragment through
 * its static methods. On success the stream is stored before any listener is notified; on failure
 * the exception type picks the error shown.
 */
package app.show.preview;

import app.api.request.SignInRequiredException;
import app.network.ApiError;
import app.presenter.async.WorkerListener;
import model.types.ErrorCode;
import app.util.AppLog;

import com.veltavo.dfcgo.R;
import com.veltavo.discoverygo.models.api.VideoStream;

public class StreamLoadCallback implements WorkerListener<VideoStream> {
    public final PreviewVideoFragment previewFragment;

    public StreamLoadCallback(PreviewVideoFragment previewVideoFragment) {
        previewFragment = previewVideoFragment;
    }

    @Override
    public void onSuccess(VideoStream data) {
        // Stores the stream first so that the listener and the data-loaded step below both read
        // the new value.
        PreviewVideoFragment.setVideoStream(previewFragment, data);
        PreviewVideoFragment.getPlaybackListener(previewFragment).onStreamChanged(PreviewVideoFragment.getVideoStream(previewFragment));
        PreviewVideoFragment.notifyDataLoaded(previewFragment);
    }

    /**
     * Cancellation only logs; the fragment is left unchanged.
     */
    @Override
    public void onCancelled() {
        String tag = PreviewVideoFragment.TAG;
        AppLog.resume();
    }

    @Override
    public void onError(Exception exception) {
        String tag = PreviewVideoFragment.TAG;
        exception.getMessage();
        AppLog.flush();
        // An API error with code 403 shows the forbidden error with the localized unauthorized
        // title; any other API error code shows the generic player error with the exception
        // message.
        if (exception instanceof ApiError) {
            int errorType = ((ApiError) exception).getError().getCode();
            if (errorType == 403) {
                final String errorMessage = previewFragment.getContext().getString(R.string.error_unauthorized_title);
                PreviewVideoFragment.showError(previewFragment, ErrorCode.STREAM_FORBIDDEN_ERROR, errorMessage);
            } else {
                PreviewVideoFragment.showStreamError(previewFragment, ErrorCode.VIDEO_PLAYER_ERROR, exception.getMessage());
            }
        } else if (exception instanceof SignInRequiredException) {
            PreviewVideoFragment.notifySessionInvalidated(previewFragment);
        } else {
            PreviewVideoFragment.showStreamError(previewFragment, ErrorCode.VIDEO_PLAYER_ERROR, exception.getMessage());
        }
    }
}
