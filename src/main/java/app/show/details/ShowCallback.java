/*
 * Takes the show-page link from the fetched show, stores it as the fragment's mShowHref, then
 * calls loadShow to continue with that href.
 */
package app.show.details;

import app.api.request.SignInRequiredException;
import app.presenter.async.WorkerListener;
import app.util.AppLog;

import com.veltavo.discoverygo.models.api.Show;
import com.veltavo.discoverygo.models.api.enums.RelEnum;

import model.types.ErrorCode;

public class ShowCallback implements WorkerListener<Show> {
    private final ShowFragment showFragment;

    public ShowCallback(ShowFragment showFragment) {
        this.showFragment = showFragment;
    }

    @Override
    public void onSuccess(Show results) {
        showFragment.mShowHref = results.getShowPageHref(results.getLinksHref(RelEnum.SHOW_PAGE));
        showFragment.loadShow();
    }

    @Override
    public void onCancelled() {
        String tag = showFragment.TAG;
        AppLog.pause();
    }

    @Override
    public void onError(Exception e) {
        String tag = showFragment.TAG;
        AppLog.flush();
        // Session expiry goes to onSessionInvalidated; every other exception shows the tracked
        // shows error with the exception's message, which may be null.
        if (e instanceof SignInRequiredException) {
            showFragment.onSessionInvalidated();
        } else {
            showFragment.showAndTrackErrorView(ErrorCode.SHOWS_ERROR, e.getMessage());
        }
    }
}
