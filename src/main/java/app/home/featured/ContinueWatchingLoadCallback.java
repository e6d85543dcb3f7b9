/*
 * Callback for the continue-watching list load, driving a HomeContinueWatchingFragment through its
 * static helpers. onStarted shows the adapter's loader, and onListSuccess passes the items to the
 * fragment and marks its data loaded the first time. onError either invalidates the session or
 * shows an error view, and does so only while no data has been loaded. getContext returns null
 * once the fragment's activity is destroyed, otherwise the fragment's activity.
 */
package app.home.featured;

import android.content.Context;

import app.api.request.SignInRequiredException;
import app.callbacks.BaseCallback;
import model.types.ErrorCode;
import app.util.AppLog;

import com.veltavo.models.interfaces.api.IMediaContent;

import java.util.List;

public class ContinueWatchingLoadCallback extends BaseCallback<IMediaContent> {
    public final HomeContinueWatchingFragment fragment;
    public ContinueWatchingLoadCallback(HomeContinueWatchingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStarted() {
        AppLog.resume();
        if(HomeContinueWatchingFragment.getContinueWatchingAdapter(fragment) != null &&
                HomeContinueWatchingFragment.getContinueWatchingRecyclerView(fragment) != null) {
            // The loader is shown through post so it runs on the view's UI thread, and the adapter
            // is checked again inside the runnable because it may be cleared before the runnable
            // runs.
            HomeContinueWatchingFragment.getContinueWatchingRecyclerView(fragment)
                    .post(() -> { if (HomeContinueWatchingFragment.getContinueWatchingAdapter(fragment) != null) HomeContinueWatchingFragment.getContinueWatchingAdapter(fragment)
                            .showLoader(); });
        }
    }

    @Override
    public Context getContext() {
        return (HomeContinueWatchingFragment.checkActivityDestroyed(fragment))
                ? (null)
                : (fragment.getActivity());
    }

    @Override
    public void onError(Exception exception) {
        super.onError(exception);

        // Once data has loaded, later errors leave the shown content in place and only reach the
        // base handler.
        if(! fragment.isFragmentDataLoaded()) {
            if (exception instanceof SignInRequiredException) {
                HomeContinueWatchingFragment.invalidateSession(fragment);
            } else {
                HomeContinueWatchingFragment.showErrorView(fragment, ErrorCode.HOME_SCREEN_ERROR,
                        exception.getMessage());
            }
        }
    }

    @Override
    public void onListSuccess(List<IMediaContent> result) {
        super.onListSuccess(result);
        HomeContinueWatchingFragment.setContinueWatchingItems(fragment, result);

        if(! fragment.isFragmentDataLoaded()) {
            fragment.onFragmentDataLoaded();
        }
    }
}
