package app.videoplayer.controls;

import android.view.View;

/**
 * System UI Visibility Listener.
 */
public class UiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
    private final BaseVideoPlayerActivity activity;

    public UiVisibilityListener(BaseVideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        // FULLSCREEN is clear here, so toggleSystemUi sets it again, hiding the status bar.
        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
            // The status bar came back, so toggle the system UI again
            activity.toggleSystemUi();
        }
    }
}
