/*
 * Handles the result of the clip categories request started by ShowPageCallback, reaching the
 * fragment through that callback's showFragment field. Success fills the category adapter first
 * and only then reports the fragment's data as loaded.
 */
package app.show.details;

import app.api.request.SignInRequiredException;
import app.presenter.async.WorkerListener;
import app.util.AppLog;

import com.veltavo.discoverygo.models.api.Category;

import java.util.List;

import model.types.ErrorCode;

public class CategoriesCallback implements WorkerListener<List<Category>> {
    private final ShowPageCallback showPageCallback;

    public CategoriesCallback(ShowPageCallback showPageCallback) {
        this.showPageCallback = showPageCallback;
    }

    @Override
    public void onSuccess(List<Category> results) {
        showPageCallback.showFragment.mShowCategoryAdapter.addAll(results);
        showPageCallback.showFragment.onFragmentDataLoaded();
    }

    @Override
    public void onCancelled() {
        String tag = showPageCallback.showFragment.TAG;
        AppLog.resume();
    }

    @Override
    public void onError(Exception e) {
        String tag = showPageCallback.showFragment.TAG;
        AppLog.flush();
        // A sign-in failure invalidates the session instead of showing an error; any other
        // exception shows the tracked shows error with the exception's message.
        if (e instanceof SignInRequiredException) {
            showPageCallback.showFragment.onSessionInvalidated();
        } else {
            showPageCallback.showFragment.showAndTrackErrorView(ErrorCode.SHOWS_ERROR, e.getMessage());
        }
    }
}
