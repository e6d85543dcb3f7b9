/*
 * An ImageView that, in MATRIX scale type, scales its drawable to cover the whole frame, centers
 * it horizontally and keeps it top-aligned. setFrame recomputes the matrix from the new bounds on
 * each layout before passing the frame to ImageView; other scale types go straight through.
 */
package com.veltavo.discoverygo.controls.views;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.ImageView;

import app.util.AppLog;

public class CustomImageView extends ImageView {

    public CustomImageView(Context context) {
        super(context, null, 0);
    }

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public CustomImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean setFrame(int l, int t, int r, int b) {

        float dwidth = 0f;
        float dheight = 0f;
        float frameWidth = (float) r - l;
        float frameHeight = (float) b - t;

        // With no drawable, getDrawable returns null and the exception is caught, so the frame is
        // still applied without a matrix.
        try {
            dwidth = getDrawable().getIntrinsicWidth();
            dheight = getDrawable().getIntrinsicHeight();

            if (!getScaleType().equals(ScaleType.MATRIX)) {
                return super.setFrame(l, t, r, b);
            }

            Matrix matrix = getImageMatrix();
            float scaleFactor, scaleFactorWidth, scaleFactorHeight;
            // Scale to fill the frame, using the larger of the two factors
            scaleFactor = scaleFactorHeight = frameHeight / dheight;
            scaleFactorWidth = frameWidth / dwidth;
            // Ties keep the width factor, which is equal anyway. Example: a 300x400 frame and a
            // 200x200 drawable give a height factor of 2 and a width factor of 1.5; 2 wins, the
            // image becomes 400 wide and transX is -50, cropping 50 pixels on each side.
            if (!(scaleFactorHeight > scaleFactorWidth)) {
                scaleFactor = scaleFactorWidth;
            }
            // Scale dimensions
            float scaledW = dwidth * scaleFactor;
            matrix.setScale(scaleFactor, scaleFactor);

            // Center horizontally
            float transX = (frameWidth - scaledW) / 2;
            matrix.postTranslate(transX, 0);
            setImageMatrix(matrix);
        } catch (Exception e) {
            e.getMessage();
            AppLog.flush();
        }

        // Reached on both the success and failure paths, so the view's bounds are always updated.
        return super.setFrame(l, t, r, b);
    }
}
