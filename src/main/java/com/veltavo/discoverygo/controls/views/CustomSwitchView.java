/*
 * A two-option toggle built as a RadioGroup that inflates custom_switch_layout and adds it as its
 * only child. The left and right radio buttons get click listener objects that receive this view.
 * A ControlListener stored with setCustomSwitchListener is handed out through the static
 * getListener, which throws while none is set. Only the constructor that takes attributes builds
 * the inner layout.
 */
package com.veltavo.discoverygo.controls.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.player.overlay.LeftSwitchClickListener;
import app.player.overlay.RightSwitchClickListener;
import app.listeners.browse.ControlListener;
import app.util.ThemeUtils;

import com.veltavo.dfcgo.R;

public class CustomSwitchView extends RadioGroup {

    public RadioButton mLeftRadioButton;
    public RadioButton mRightRadioButton;
    public View mLeftItemSelected;
    public View mRightItemSelected;
    public RadioGroup mToggleRadioGroup;
    public ControlListener mCustomSwitchListener;
    public Context mContext;

    /**
     * Inflates nothing, so every view field stays null when the switch is built this way.
     */
    public CustomSwitchView(Context context) {
        super(context);
        this.mContext = context;
    }

    public CustomSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;

        View rootView = LayoutInflater.from(getContext()).inflate(getLayoutId(), null);

        // This is a nested RadioGroup from the inflated layout, separate from this view itself.
        mToggleRadioGroup = (RadioGroup) rootView.findViewById(R.id.toggle_radiobutton);

        mLeftRadioButton = (RadioButton) rootView.findViewById(R.id.left_button);
        mRightRadioButton = (RadioButton) rootView.findViewById(R.id.right_button);

        mLeftItemSelected = rootView.findViewById(R.id.leftViewBottomBorder);
        mRightItemSelected = rootView.findViewById(R.id.rightViewBottomBorder);

        mLeftItemSelected.setBackgroundColor(ThemeUtils.getAccentColor());
        mRightItemSelected.setBackgroundColor(ThemeUtils.getAccentColor());

        mLeftRadioButton.setOnClickListener(new LeftSwitchClickListener(this));
        mRightRadioButton.setOnClickListener(new RightSwitchClickListener(this));

        // Inflating with a null parent drops the root's XML layout params, so these params are set
        // to make it fill this group.
        RadioGroup.LayoutParams llp = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rootView.setLayoutParams(llp);

        addView(rootView);
    }

    private int getLayoutId() {
        return R.layout.custom_switch_layout;
    }

    /**
     * Throws instead of returning null, so a missing listener fails at its first use.
     */
    private ControlListener getCustomSwitchListener() {
        if (mCustomSwitchListener == null) {
            throw new IllegalArgumentException("CustomSwitchListener not set");
        }
        return mCustomSwitchListener;
    }

    public void setCustomSwitchListener(ControlListener mCustomSwitchListener) {
        this.mCustomSwitchListener = mCustomSwitchListener;
    }

    /**
     * Lets other classes reach the private getter; it throws the same exception when no listener
     * is set.
     */
    public static ControlListener getListener(CustomSwitchView view) {
        return view.getCustomSwitchListener();
    }
}
