package app.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import model.types.DeviceType;

/**
 * The device's form and screen measures.
 */
public class DeviceUtils {

    /** Smallest screen width (dp) from which the tablet layouts are used. */
    public static final int TABLET_MIN_SMALLEST_WIDTH_DP = 600;

    /**
     * The layout form of the device: {@link DeviceType#Tablet} from a smallest screen width of
     * 600dp, else {@link DeviceType#Phone} (the app has phone and tablet screens only).
     */
    public static DeviceType getDeviceType(Context context) {
        int smallestWidthDp = context.getResources().getConfiguration().smallestScreenWidthDp;
        return smallestWidthDp >= TABLET_MIN_SMALLEST_WIDTH_DP ? DeviceType.Tablet : DeviceType.Phone;
    }

    public static DeviceType getDeviceForm(Context context) {
        return getDeviceType(context);
    }

    public static int dpToPx(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    /** The width (px) to ask image templates for: the screen's width. */
    public static int getImageSize(Context context) {
        return getScreenWidth(context);
    }

    /**
     * The height (px) left to the activity's content: the window's visible frame (the screen without
     * the status bar), or the screen height before the window is laid out.
     */
    public static int getAvailableHeight(Activity activity) {
        Rect visibleFrame = new Rect();
        if (activity.getWindow() != null) {
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(visibleFrame);
        }
        return visibleFrame.height() > 0 ? visibleFrame.height() : getScreenHeight(activity);
    }
}
