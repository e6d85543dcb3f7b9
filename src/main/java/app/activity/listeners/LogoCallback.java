/*
 * Passes a bitmap loaded by ImageLoader straight to the activity's setLogo, on whatever thread
 * delivers it and without a null check.
 */
package app.activity.listeners;

import app.main.core.activity.BaseActivity;
import android.graphics.Bitmap;

import app.auth.ImageLoader;

public class LogoCallback
        implements ImageLoader.BitmapCallback {

    public final BaseActivity activity;

    public LogoCallback(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        activity.setLogo(bitmap);
    }
}
