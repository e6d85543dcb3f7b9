/*
 * Receives the loader results for one my-videos list fragment and applies them to it. onStarted,
 * onListSuccess and onError all clear the fragment's _isLoading flag. A successful list is
 * displayed and marks the fragment loaded the first time. An error before any data has loaded
 * shows either the sign-in path or an error view.
 */
package app.myvideos;

import android.content.Context;

import app.api.request.SignInRequiredException;
import app.callbacks.BaseCallback;
import app.util.AppLog;

import model.types.ErrorCode;

import com.veltavo.models.interfaces.api.IMediaContent;

import java.util.List;

public class NestedFragmentCallback extends BaseCallback<IMediaContent> {
    private final AbstractMyVideosFragment fragment;

    public NestedFragmentCallback(AbstractMyVideosFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStarted() {
        fragment._isLoading = false;
        AppLog.resume();

        if (null != fragment.mMyVideosVideoAdapter) {
            // hideLoader is posted to the recycler view, and the adapter is checked again inside
            // because it can become null before the posted code runs.
            fragment.mVideoRecyclerView.post(() -> { if (null != fragment.mMyVideosVideoAdapter) fragment.mMyVideosVideoAdapter.hideLoader(); });
        }
    }

    @Override
    public Context getContext() {
        // Returns null once the activity is destroyed, so callers of getContext must handle null.
        return fragment.isActivityDestroyed() ? null : fragment.getActivity();
    }

    @Override
    public void onListSuccess(List<IMediaContent> imediacontent) {
        fragment._isLoading = false;
        // The base callback handles the list first; then the items go to displayItems, whose own
        // empty-state update is repeated below.
        super.onListSuccess(imediacontent);
        fragment.displayItems(imediacontent);

        if (!fragment.isFragmentDataLoaded()) {
            fragment.onFragmentDataLoaded();
        }

        fragment.updateEmptyState();
    }

    @Override
    public void onError(Exception exception) {
        fragment._isLoading = false;
        super.onError(exception);

        // Once data has loaded, later errors go only to the base callback and leave the shown list
        // in place.
        if (!fragment.isFragmentDataLoaded()) {
            if (exception instanceof SignInRequiredException) {
                fragment.onSessionInvalidated();
            } else {
                fragment.showErrorView(ErrorCode.HOME_SCREEN_ERROR, exception.getMessage());
            }
        }
    }
}
