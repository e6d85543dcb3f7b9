package app.auth;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import app.util.AppLog;

/**
 * Struct class for Glide to retrieve an authenticated Glide bitmap.
 */
public final class BitmapTarget extends b.d.a.h.b.g<Bitmap> {

    public final ImageLoader.BitmapCallback _listener;

    public BitmapTarget(ImageLoader.BitmapCallback listener) {
        super(Integer.MIN_VALUE, Integer.MIN_VALUE);
        this._listener = listener;
    }

    @Override
    public void a(Exception e, Drawable errorDrawable) {
        AppLog.flush();
        if (this._listener != null) {
            this._listener.onBitmapLoaded(null);
        }
    }

    @Override
    public void a(Bitmap resource, b.d.a.h.a.c_2 glideAnimation) {
        if (this._listener != null) {
            this._listener.onBitmapLoaded(resource);
        }
    }
}
