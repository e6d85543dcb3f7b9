package app.auth;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import app.main.core.activity.BaseActivity;
import app.api.request.AccessToken;
import app.util.AppLog;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.request.RequestListener;

public class ImageLoader {

    public static final String TAG = ImageLoader.class.getSimpleName();

    /**
     * Callback interface for bitmap loading.
     */
    public interface BitmapCallback {
        void onBitmapLoaded(Bitmap bitmap);
    }

    /**
     * Builds the request to use for Glide across the app.
     */
    public static GlideUrl buildGlideRequest(String imageUrl) {
        // Check to see if we have an actual URL.
        if (imageUrl == null || imageUrl.isEmpty()) {
            // A null result from buildGlideRequest makes every loader return without touching the
            // ImageView, so no placeholder is shown.
            AppLog.release();
            return null;
        }

        // Does it even make sense to build the authenticated request without a token?
        AccessToken token = AuthManager.getInstance().getEntitlementToken();
        LazyHeaders headers = null;
        if (token != null && token.getAccessToken() != null) {
            headers = new LazyHeaders.Builder()
                .addHeader("Authorization", "Bearer " + token.getAccessToken())
                .build();
        }
        // With no token or access token there is no request at all; images are loaded only with a
        // Bearer header.
        if (headers == null) {
            AppLog.release();
            return null;
        }

        // Build the GlideUrl. It combines the base image with the security data necessary to use it.
        return new GlideUrl(imageUrl, headers);
    }

    public static boolean isContextAlive(Context context) {
        // Only BaseActivity contexts are checked; any other context, including null, counts as
        // alive, so callers must check null first.
        return !(context instanceof BaseActivity) || (context != null && !((BaseActivity) context).isActivityDestroyed());
    }

    /**
     * This allows the caller to pass in an integer resource reference that will be used to pull the image that will temporarily be displayed before the network call returns.
     * This does set a placeholder image.
     */
    public static void loadImageInto(Context context, String imageUrl, ImageView imageView, Integer placeholder) {
        // Check for null inputs.
        if (context == null) {
            AppLog.release();
            return;
        }
        if (imageView == null) {
            AppLog.release();
            return;
        }

        GlideUrl glideUrl = buildGlideRequest(imageUrl);
        if (glideUrl == null) {
            return;
        }

        if (isContextAlive(context)) {
            // The placeholder also serves as the error image.
            if (placeholder != null) {
                Glide.with(context)
                    .load(glideUrl)
                    .error(placeholder.intValue())
                    .placeholder(placeholder.intValue())
                    .dontAnimate()
                    .into(imageView);
            } else {
                Glide.with(context)
                    .load(glideUrl)
                    .dontAnimate()
                    .into(imageView);
            }
        }
    }

    /** The sized form, as the adapters call it under this name. */
    public static void loadImageInto(Context context, String imageUrl, ImageView imageView, Integer width, Integer height) {
        loadImageIntoSized(context, imageUrl, imageView, width, height);
    }

    /**
     * This sets the size of the image to display in the ImageView. The primary purpose of this method is to prevent the ImageView from resizing after the image has been retrieved.
     */
    public static void loadImageIntoSized(Context context, String imageUrl, ImageView imageView, Integer width, Integer height) {
        // Check for null inputs.
        if (context == null) {
            AppLog.release();
            return;
        }
        if (imageView == null) {
            AppLog.release();
            return;
        }

        GlideUrl glideUrl = buildGlideRequest(imageUrl);
        if (glideUrl == null) {
            return;
        }

        if (isContextAlive(context)) {
            // Width and height apply only when both are given; with only one, the image loads at
            // its natural size.
            if (width != null && height != null) {
                Glide.with(context)
                    .load(glideUrl)
                    .override(width.intValue(), height.intValue())
                    .into(imageView).getRequest();
            } else {
                Glide.with(context)
                    .load(glideUrl)
                    .dontAnimate()
                    .into(imageView);
            }
        }
    }

    /**
     * Loads the image like {@link #loadImageInto}, and tells the listener when the load ends.
     */
    public static void loadImageWithClosure(Context context, String imageUrl, ImageView imageView, Integer placeholder, RequestListener listener) {
        if (context == null || imageView == null) {
            AppLog.release();
            return;
        }

        GlideUrl glideUrl = buildGlideRequest(imageUrl);
        if (glideUrl == null) {
            return;
        }

        if (isContextAlive(context)) {
            // The listener is attached before the placeholder so it sees the result of every load.
            DrawableRequestBuilder<GlideUrl> request = Glide.with(context).load(glideUrl).dontAnimate().listener(listener);
            if (placeholder != null) {
                request = request.error(placeholder.intValue()).placeholder(placeholder.intValue());
            }
            request.into(imageView);
        }
    }

    /**
     * This will retrieve a Bitmap image from Glide asynchronously.
     * This method does not set a placeholder image.
     */
    public static void loadBitmap(Context context, String imageUrl, BitmapCallback listener) {
        // Check for null inputs.
        if (context == null) {
            AppLog.release();
            if (listener != null) {
                listener.onBitmapLoaded(null);
            }
            return;
        }

        GlideUrl glideUrl = buildGlideRequest(imageUrl);
        if (glideUrl == null) {
            if (listener != null) {
                listener.onBitmapLoaded(null);
            }
            return;
        }

        // For a destroyed activity the listener is never called, unlike the null-context and
        // null-request paths.
        if (isContextAlive(context)) {
            // Call the network image load.
            Glide.with(context).load(glideUrl).asBitmap().dontAnimate().into(new BitmapTarget(listener));
        }
    }

}
