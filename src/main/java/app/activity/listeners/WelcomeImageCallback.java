package app.activity.listeners;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.veltavo.discoverygo.activities.WelcomeActivity;

import app.auth.ImageLoader;

/**
 * The next welcome image: puts it into the hidden view and crossfades to it once the current
 * image has been shown for its time.
 */
public class WelcomeImageCallback
        implements ImageLoader.BitmapCallback {

    public final WelcomeActivity activity;
    public final ImageView firstView;
    public final ImageView secondView;

    public WelcomeImageCallback(WelcomeActivity activity, ImageView firstView, ImageView secondView) {
        this.activity = activity;
        this.firstView = firstView;
        this.secondView = secondView;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        if (activity.isActivityDestroyed()) {
            return;
        }
        if (bitmap != null) {
            secondView.setImageBitmap(bitmap);
        }
        WelcomeActivity.setNextImageLoaded(activity, true);
        if (WelcomeActivity.isTimerFinished(activity)) {
            WelcomeActivity.crossfadeImages(activity, secondView, firstView);
        }
    }
}
