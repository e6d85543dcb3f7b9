/*
 * Receives pagination results for a live streams fragment. onStarted hides the adapter's loader.
 * getContext returns null once the host is destroyed. Every successful page goes to
 * updateLiveStreams.
 */
package app.livestreams.fragment;

import android.content.Context;

import app.util.AppLog;

import com.veltavo.discoverygo.models.api.LiveStream;

import java.util.List;

import app.api.request.SignInRequiredException;
import app.callbacks.BaseCallback;
import model.types.ErrorCode;

public class LiveStreamsCallback extends BaseCallback<LiveStream> {
    public final BaseLiveStreamsFragment fragment;

    public LiveStreamsCallback(BaseLiveStreamsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStarted() {
        AppLog.resume();
        if (fragment.mLiveStreamsAdapter != null) {
            fragment.mLiveStreamsAdapter.hideLoader();
        }
    }

    @Override
    public Context getContext() {
        return BaseLiveStreamsFragment.isHostDestroyed(fragment) ? null : fragment.getActivity();
    }

    @Override
    public void onError(Exception exception) {
        super.onError(exception);
        // Errors count only before the first load succeeds, so a failing later page leaves the
        // shown list alone. A sign-in failure invalidates the session; any other failure shows its
        // message in a LIVESTREAM_ERROR view.
        if (!fragment.isFragmentDataLoaded()) {
            if (exception instanceof SignInRequiredException) {
                BaseLiveStreamsFragment.invalidateSession(fragment);
            } else {
                BaseLiveStreamsFragment.showErrorView(fragment, ErrorCode.LIVESTREAM_ERROR, exception.getMessage());
            }
        }
    }

    @Override
    public void onListSuccess(List<LiveStream> value) {
        super.onListSuccess(value);
        fragment.updateLiveStreams(value);
        // The first result is stored and judged by onFragmentDataLoaded. An empty result shows the
        // error view and keeps the flag false, so the next page is treated as a first result
        // again.
        if (!fragment.isFragmentDataLoaded()) {
            fragment.mLiveStreams = value;
            fragment.onFragmentDataLoaded();
        }
    }
}
