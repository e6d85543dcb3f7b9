/*
 * Lets a TabStripScrollView be inflated from XML or built in code without adding behavior; the
 * shorter constructors pass null attributes and a zero default style to the superclass.
 */
package com.veltavo.discoverygo.controls.verticalslider;

import android.content.Context;
import android.util.AttributeSet;

import app.navigation.view.TabStripScrollView;

/**
 * Generic custom vertical slider layout
 */
public class DiscoveryVerticalSliderLayout extends TabStripScrollView {

    public DiscoveryVerticalSliderLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public DiscoveryVerticalSliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public DiscoveryVerticalSliderLayout(Context context) {
        super(context, null, 0);
    }
}
