package app.activity.listeners;

import android.graphics.Bitmap;

import app.auth.ImageLoader;

public class LogoCallback
        implements ImageLoader.BitmapCallback {

    public final DiscoveryBaseActivity activity;

    public LogoCallback(DiscoveryBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        activity.setLogo(bitmap);
    }
}
