/*
 * A RelativeLayout holding two image buttons inflated from action_buttons_show, with the view
 * itself handling clicks on both. onClick sends btn_info taps to the LifecycleListener's onCreated
 * and btn_twitter_follow taps to onDestroyed. The listener must be set with
 * setActionButtonsClickListener before either button is tapped, or the tap throws. The shorter
 * constructors delegate to the three-argument one, so inflation happens however the view is
 * created.
 */
package com.veltavo.discoverygo.controls.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import app.listeners.browse.LifecycleListener;
import app.util.AppLog;

import com.veltavo.dfcgo.R;

public class ShowActionButtonsView extends RelativeLayout implements View.OnClickListener {

    public static final String TAG = AppLog.tagFor(ShowActionButtonsView.class);

    public ImageButton mInfoButton;
    public ImageButton mTwitterFollowButton;

    public LifecycleListener mOnShowActionButtonsClickListener;

    public ShowActionButtonsView(Context context) {
        this(context, null, 0);
    }

    public ShowActionButtonsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShowActionButtonsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // With a null parent the root's XML layout params are discarded, so addView gives it
        // RelativeLayout's default wrap-content params.
        View rootView = LayoutInflater.from(getContext()).inflate(getLayoutId(), null);

        mInfoButton = (ImageButton) rootView.findViewById(R.id.btn_info);
        mTwitterFollowButton = (ImageButton) rootView.findViewById(R.id.btn_twitter_follow);

        // A layout without one of these ids leaves that field null, and that button gets no click
        // handling.
        if (mInfoButton != null) {
            mInfoButton.setOnClickListener(this);
        }

        if (mTwitterFollowButton != null) {
            mTwitterFollowButton.setOnClickListener(this);
        }

        addView(rootView);
    }

    private int getLayoutId() {
        return R.layout.action_buttons_show;
    }

    /**
     * Expects a View visibility constant such as VISIBLE, INVISIBLE or GONE.
     */
    public void setInfoButtonVisibility(int visibilityState) {
        mInfoButton.setVisibility(visibilityState);
    }

    public void setTwitterFollowButtonVisibility(int visibilityState) {
        mTwitterFollowButton.setVisibility(visibilityState);
    }

    @Override
    public void onClick(View displayView) {
        // Dispatch uses view ids, so only the two registered buttons reach the listener; any other
        // id is ignored.
        switch (displayView.getId()) {
            case R.id.btn_info:
                getShowActionButtonsClickListener().onCreated();
                break;
            case R.id.btn_twitter_follow:
                getShowActionButtonsClickListener().onDestroyed();
                break;
            default:
                break;
        }
    }

    /**
     * Throws IllegalArgumentException while no listener is set, so a tap before setup fails at
     * once rather than silently doing nothing.
     */
    private LifecycleListener getShowActionButtonsClickListener() {
        if (mOnShowActionButtonsClickListener == null) {
            throw new IllegalArgumentException("ActionButtonsClickListener not set");
        }
        return mOnShowActionButtonsClickListener;
    }

    public void setActionButtonsClickListener(LifecycleListener mLifecycleListener) {
        this.mOnShowActionButtonsClickListener = mLifecycleListener;
    }
}
