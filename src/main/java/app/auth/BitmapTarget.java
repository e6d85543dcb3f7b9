/*
 * Forwards the outcome of a Glide bitmap load to an ImageLoader.BitmapCallback: the decoded bitmap
 * on success, null on failure. The callback thus fires either way, and a null listener turns both
 * outcomes into no-ops.
 */
package app.auth;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import app.util.AppLog;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * Struct class for Glide to retrieve an authenticated Glide bitmap.
 */
public final class BitmapTarget extends SimpleTarget<Bitmap> {

    public final ImageLoader.BitmapCallback _listener;

    public BitmapTarget(ImageLoader.BitmapCallback listener) {
        // Both dimensions are Integer.MIN_VALUE, which in Glide means the image is kept at its
        // original size.
        super(Integer.MIN_VALUE, Integer.MIN_VALUE);
        this._listener = listener;
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        AppLog.flush();
        if (this._listener != null) {
            // Null signals failure, the same way ImageLoader.loadBitmap reports a missing context
            // or URL.
            this._listener.onBitmapLoaded(null);
        }
    }

    @Override
    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
        if (this._listener != null) {
            this._listener.onBitmapLoaded(resource);
        }
    }
}
