package app.activity.listeners;

import java.util.Map;

import model.types.ErrorCode;

/**
 * An activity that shows the app's error page: the fragments report their errors and an ended
 * session to it (BaseActivity).
 */
public interface ErrorViewHost {

    void onSessionInvalidated();

    void showAndTrackErrorView(ErrorCode errorCode, String message, Map<String, String> errorLinks, String errorMessageLabel);

    void trackError(ErrorCode errorCode);

    void showErrorView(ErrorCode errorCode, String message, Map<String, String> errorLinks);
}
