/*
 * Draws short vertical tick lines over a seek bar's track, after the normal drawing, at positions
 * given as fractions of the track width. Marker size comes from styled attributes, with defaults
 * of height 5 and width 2. setMarkers replaces the list and requests a redraw.
 */
package com.veltavo.discoverygo.controls.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.SeekBar;

import com.veltavo.dfcgo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends the SeekBar widget, drawing tick markers at arbitrary positions along the track.
 */
public class TickMarkedSeekBar extends SeekBar {
    /**
     * Each value is a fraction of the usable track width: 0 lands at the left padding edge and 1
     * at the right padding edge.
     */
    public List<Float> mMarkers;
    public float mMarkerHeight;
    public float mMarkerWidth;

    public TickMarkedSeekBar(Context context) {
        super(context);
        readAttributes(null);
    }

    public TickMarkedSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    public TickMarkedSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(attrs);
    }

    public void readAttributes(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.TickMarkedSeekBar);
            float defaultMarkerHeight = 5f;
            float defaultMarkerWidth = 2f;
            // index 0: marker height, index 1: marker width
            mMarkerHeight = a.getFloat(0, defaultMarkerHeight);
            mMarkerWidth = a.getFloat(1, defaultMarkerWidth);
            a.recycle();
        } else {
            mMarkerHeight = 5f;
            mMarkerWidth = 2f;
        }
        // Starts empty, so nothing is drawn until setMarkers supplies positions.
        mMarkers = new ArrayList<>();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setStrokeWidth(mMarkerWidth);
        // Ticks are centred vertically, spanning half the marker height above and below the
        // middle.
        float midHeight = getHeight() / 2;
        float startY = midHeight - (mMarkerHeight / 2);
        float endY = midHeight + (mMarkerHeight / 2);

        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        float max = this.getMeasuredWidth() - paddingLeft - paddingRight;

        for (Float marker: mMarkers) {
            // Example: a measured width of 300 with 20 padding on each side leaves 260, so a
            // marker of 0.5 lands at 260 * 0.5 + 20 = 150.
            float x = max * marker + paddingLeft;
            canvas.drawLine(x, startY, x, endY, paint);
        }
    }

    public void setMarkers(List<Float> markers) {
        mMarkers = markers;
        // Redraws so the new ticks appear; the list is held by reference, not copied.
        invalidate();
    }
}
