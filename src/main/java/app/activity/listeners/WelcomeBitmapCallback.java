package app.activity.listeners;

import android.graphics.Bitmap;
import android.view.View;

import com.veltavo.discoverygo.activities.WelcomeActivity;
import com.veltavo.discoverygo.controls.views.CustomImageView;

import app.auth.ImageLoader;

/**
 * The first welcome image: shows it in the foreground view and starts the rotation, which loads
 * the next image into the background view.
 */
public class WelcomeBitmapCallback
        implements ImageLoader.BitmapCallback {

    public final WelcomeActivity activity;

    public WelcomeBitmapCallback(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        if (activity.isActivityDestroyed()) {
            return;
        }
        CustomImageView foreground = WelcomeActivity.getForegroundImageView(activity);
        CustomImageView background = WelcomeActivity.getBackgroundImageView(activity);
        if (bitmap != null) {
            foreground.setImageBitmap(bitmap);
        }
        foreground.setAlpha(1.0f);
        foreground.setVisibility(View.VISIBLE);
        activity.showContentView();
        WelcomeActivity.showNextImage(activity, WelcomeRotationTimer.IMAGE_DURATION_MS, foreground, background);
    }
}
