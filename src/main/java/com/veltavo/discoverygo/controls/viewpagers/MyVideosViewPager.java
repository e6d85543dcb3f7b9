/*
 * A ViewPager whose paging can be switched off: while isEditMode is true, both touch hooks return
 * false before ViewPager sees the event, so the pager neither intercepts nor consumes drags.
 */
package com.veltavo.discoverygo.controls.viewpagers;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A view pager that ignores touch input while in edit mode
 */
public class MyVideosViewPager extends ViewPager {

    public boolean isEditMode = false;

    public MyVideosViewPager(Context context) {
        super(context, null);
    }

    public MyVideosViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning false here leaves touches to the child views, so they keep receiving input in
        // edit mode.
        return !isEditMode && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return !isEditMode && super.onTouchEvent(event);
    }

    /**
     * Writes the same public field callers can also set directly.
     */
    public void setEditMode(boolean editMode) {
        isEditMode = editMode;
    }
}
