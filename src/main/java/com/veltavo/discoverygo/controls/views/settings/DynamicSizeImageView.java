/*
 * Measures an image view from its drawable's intrinsic size. The height is capped and the width is
 * optionally replaced, using limits read from styled attributes and multiplied by the screen
 * density.
 */
package com.veltavo.discoverygo.controls.views.settings;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.veltavo.dfcgo.R;

public class DynamicSizeImageView extends ImageView {

    public final int maxHeight;
    public final int maxWidth;

    public DynamicSizeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.DynamicSizeImageView, 0, 0);

        try {
            // index 0: max height, index 1: max width
            maxHeight = typedArray.getInteger(0, 0);
            maxWidth = typedArray.getInteger(1, 0);
        } finally {
            typedArray.recycle();
        }

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable d = getDrawable();

        // Density is truncated to a whole number, so 2.75 scales by 2.
        int scale = (int) getContext().getResources().getDisplayMetrics().density;

        if (d != null) {
            int width = d.getIntrinsicWidth();
            int height = d.getIntrinsicHeight();

            // Example: maxHeight 40 at density 3 caps a drawable 200 pixels tall to 120. The width
            // is replaced, not capped, whenever maxWidth is positive.
            if (height > (maxHeight * scale)) {
                height = maxHeight * scale;
            }
            if (maxWidth > 0) {
                width = maxWidth * scale;
            }

            setMeasuredDimension(width, height);
        } else {
            // Without a drawable, normal measuring applies; with one, the parent's measure specs
            // are not consulted.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

}
