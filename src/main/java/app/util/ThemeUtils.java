/*
 * Colors Android views and drawables, using either the current network's theme colors or explicit
 * values. Theme colors come from the NetworkManager singleton and fall back to 0 when no current
 * network is set. Colors are applied through tints, color filters, strokes or fills. Several
 * methods cast a view's background or its children to specific drawable types, so they expect
 * layouts built from those drawables.
 */
package app.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableContainer;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.core.graphics.drawable.DrawableCompat;

import app.content.fetch.NetworkManager;

import com.veltavo.dfcgo.R;
import com.veltavo.discoverygo.models.api.enums.ColorEnum;

public class ThemeUtils {


    public static Drawable tintDrawable(Drawable drawable, int color) {
        // Wrapping may return a different object, so callers must use the returned drawable rather
        // than the one passed in.
        drawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTint(drawable, color);
        return drawable;
    }

    public static int getPrimaryColor() {
        // Returns 0 when no current network is set; otherwise it reads the color of the first
        // network, not the current one.
        if (NetworkManager.getInstance().getCurrentNetwork() == null) {
            return 0;
        }
        return NetworkManager.getInstance().getFirstNetwork().getColor();
    }

    public static void setStrokeColor(Context context, View v, int color) {
        // Expects a state list background whose children at indexes 1 and 2 are gradient shapes
        // for the normal and pressed states; any other background fails the casts.
        StateListDrawable background = (StateListDrawable) v.getBackground();
        if (background != null) {
            DrawableContainer.DrawableContainerState drawableContainerState =
                    (DrawableContainer.DrawableContainerState) background.getConstantState();
            Drawable[] children = drawableContainerState.getChildren();
            GradientDrawable normal = (GradientDrawable) children[1];
            GradientDrawable pressed = (GradientDrawable) children[2];
            // Both states get a stroke 1dp wide, converted to pixels for this screen.
            normal.setStroke(DeviceUtils.dpToPx(context, 1), color);
            pressed.setStroke(DeviceUtils.dpToPx(context, 1), color);
            if (v instanceof TextView) {
                ((TextView) v).setTextColor(color);
            }
            // For linear layouts, the normal state is also filled with the color.
            if (v instanceof LinearLayout) {
                normal.setColor(color);
            }
        }
    }

    public static void setBackgroundColor(View target, int color) {
        Drawable background = target.getBackground();

        // A ripple background is unwrapped to its first layer, so the state list inside it is
        // recolored.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT && background instanceof RippleDrawable) {

            final RippleDrawable rippleDrawable = (RippleDrawable) background;
            background = rippleDrawable.getDrawable(0);

        }

        if (background != null) {
            DrawableContainer.DrawableContainerState drawableContainerState =
                    (DrawableContainer.DrawableContainerState) background.getConstantState();
            // Every non-null child must be a gradient shape, and each one gets the same fill.
            for (Drawable child : drawableContainerState.getChildren()) {
                if (child != null) {
                    GradientDrawable gradientChild = (GradientDrawable) child;
                    gradientChild.setColor(color);
                }
            }
        }
    }

    public static ColorStateList createColorStateList(int selected, int activated, int pressed, int focused) {
        // ColorStateList uses the first matching state set, so order sets priority: a view that is
        // both selected and pressed shows the selected color. The last entry matches any state
        // without focus.
        int[][] states = new int[][]{new int[]{android.R.attr.state_selected},
                new int[]{android.R.attr.state_activated},
                new int[]{android.R.attr.state_pressed},
                new int[]{-android.R.attr.state_focused}};
        int[] colors = new int[]{selected, activated, pressed, focused};
        return new ColorStateList(states, colors);
    }


    public static void tintSwitch(Context context, Switch sw) {
        if (sw.isChecked()) {
            sw.getThumbDrawable().setColorFilter(ThemeUtils.getAccentColor(), PorterDuff.Mode.SRC_IN);
            // The track uses the same accent color with alpha 240 out of 255, so it is slightly
            // translucent.
            sw.getTrackDrawable().setColorFilter(ColorUtils.setAlphaComponent(ThemeUtils.getAccentColor(), 240), PorterDuff.Mode.SRC_IN);
        } else {
            sw.getThumbDrawable().setColorFilter(ContextCompat.getColor(context, R.color.grey888), PorterDuff.Mode.SRC_IN);
            sw.getTrackDrawable().setColorFilter(ColorUtils.setAlphaComponent(ContextCompat.getColor(context, R.color.grey888), 240), PorterDuff.Mode.SRC_IN);
        }
    }


    public static int blendColors(int color1, int color2, float ratio) {
        // ratio is the weight of color1. For example, with ratio 0.25 and reds of 200 and 100, the
        // result is 200*0.25 + 100*0.75 = 125.
        float inverseRatio = 1 - ratio;
        float r = (Color.red(color1) * ratio) + (Color.red(color2) * inverseRatio);
        float g = (Color.green(color1) * ratio) + (Color.green(color2) * inverseRatio);
        float b = (Color.blue(color1) * ratio) + (Color.blue(color2) * inverseRatio);
        // The casts truncate fractions, and Color.rgb makes the result fully opaque, dropping the
        // alpha of both inputs.
        return Color.rgb((int) r, (int) g, (int) b);
    }

    public static int getAccentColor() {
        int themeColory;
        if (NetworkManager.getInstance().getCurrentNetwork() == null) {
            themeColory = 0;
        } else {
            // Takes the COLOR_3 entry of the current network.
            themeColory = NetworkManager.getInstance().getCurrentNetwork().getColor(ColorEnum.COLOR_3);
        }
        return themeColory;
    }

    public static void tintLayers(LayerDrawable layerDrawable, int top, int middle, int bottom) {

        // Layer indexes are fixed: layer 0 is tinted with bottom, layer 1 with middle and layer 2
        // with top.
        Drawable borderDrawable = layerDrawable.getDrawable(0);
        Drawable backgroundDrawable = layerDrawable.getDrawable(1);
        Drawable iconDrawable = layerDrawable.getDrawable(2);

        borderDrawable.setColorFilter(bottom, PorterDuff.Mode.SRC_IN);
        backgroundDrawable.setColorFilter(middle, PorterDuff.Mode.SRC_IN);
        iconDrawable.setColorFilter(top, PorterDuff.Mode.SRC_IN);
    }

}
