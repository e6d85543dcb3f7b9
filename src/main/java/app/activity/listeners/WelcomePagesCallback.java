package app.activity.listeners;

import com.veltavo.discoverygo.activities.WelcomeActivity;
import com.veltavo.discoverygo.models.api.WelcomePages;

import java.util.List;

import app.presenter.async.WorkerListener;
import app.util.AppLog;
import model.types.ErrorCode;

/**
 * Receives the welcome pages of WelcomeActivity: keeps the images of the first page and loads
 * the first of them; without images the welcome screen is shown as it is (its "let's go" button).
 */
public class WelcomePagesCallback
        implements WorkerListener<List<WelcomePages>> {

    public final WelcomeActivity activity;

    public WelcomePagesCallback(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<WelcomePages> welcomePages) {
        if (activity.isActivityDestroyed()) {
            return;
        }
        if (welcomePages != null && !welcomePages.isEmpty() && welcomePages.get(0).getImages() != null
                && !welcomePages.get(0).getImages().isEmpty()) {
            WelcomeActivity.setImages(activity, welcomePages.get(0).getImages());
            WelcomeActivity.loadCurrentImage(activity);
        } else {
            activity.showContentView();
        }
    }

    @Override
    public void onError(Exception exception) {
        AppLog.flush();
        if (!activity.isActivityDestroyed()) {
            activity.showAndTrackErrorView(ErrorCode.WELCOME_PAGES_ERROR, exception == null ? null : exception.getMessage());
        }
    }

    @Override
    public void onCancelled() {
        AppLog.resume();
    }
}
