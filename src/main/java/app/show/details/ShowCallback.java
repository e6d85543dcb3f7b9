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
        ShowFragment.setShowHref(showFragment, results.getShowPageHref(results.getLinksHref(RelEnum.SHOW_PAGE)));
        ShowFragment.loadShowPage(showFragment);
    }

    @Override
    public void onCancelled() {
        String tag = ShowFragment.getTag(showFragment);
        AppLog.pause();
    }

    @Override
    public void onError(Exception e) {
        String tag = ShowFragment.getTag(showFragment);
        AppLog.flush();
        if (e instanceof SignInRequiredException) {
            ShowFragment.resetSessionState(showFragment);
        } else {
            ShowFragment.reportShowsErrorSilently(showFragment, ErrorCode.SHOWS_ERROR, e.getMessage());
        }
    }
}
