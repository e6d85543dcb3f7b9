package app.util;

import android.content.Context;
import android.graphics.Bitmap;

public class BitmapUtils {

    /**
     * Scales the bitmap to the given size (px). A bitmap that already has that size, or a size that
     * is not positive, gives the bitmap back as it is.
     */
    public static Bitmap scaleBitmap(Context context, Bitmap bitmap, int width, int height) {
        if (bitmap == null || width <= 0 || height <= 0 || (bitmap.getWidth() == width && bitmap.getHeight() == height)) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
