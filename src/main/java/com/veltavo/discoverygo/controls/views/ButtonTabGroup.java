/*
 * Builds a horizontal strip of equal-width text tabs from label and listener pairs. setTabs
 * appends the given pairs to mButtonDataList, creates one TextView per stored pair and adds them
 * in order, then shows every tab as unselected. Each tab's click is handled by a TabClickListener
 * built from this group, the tab view and its pair. selectTab fires a tab's click programmatically
 * and records its index. Every constructor runs initView, which creates the lists that setTabs
 * relies on.
 */
package com.veltavo.discoverygo.controls.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.player.overlay.TabClickListener;
import app.util.ThemeUtils;

import com.veltavo.dfcgo.R;

import java.util.ArrayList;
import java.util.List;

public class ButtonTabGroup extends LinearLayout {

    /**
     * Only ever appended to, so calling setTabs twice shows the earlier tabs followed by the new
     * ones.
     */
    public List<Pair<String, OnClickListener>> mButtonDataList;
    public List<TextView> mButtonList;
    public int mSelectedTab;

    public ButtonTabGroup(Context context) {
        super(context);
        initView();
    }

    public ButtonTabGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ButtonTabGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ButtonTabGroup(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    public final void initView() {
        mButtonDataList = new ArrayList<>();
        mButtonList = new ArrayList<>();
        setOrientation(HORIZONTAL);
        // The weight sum of 1 pairs with the 1/count weight given to each tab, so the tabs split
        // the width evenly.
        setWeightSum(1.0f);
        setBackgroundColor(ThemeUtils.getPrimaryColor());
    }

    /**
     * With no arguments, the already stored pairs are rebuilt; if none are stored, the group is
     * simply left empty.
     */
    public void setTabs(Pair<String, OnClickListener>... buttonDatas) {

        for (final Pair<String, OnClickListener> buttonData : buttonDatas) {
            mButtonDataList.add(buttonData);
        }

        removeAllViews();

        if (mButtonDataList == null || mButtonDataList.size() == 0) {
            return;
        }

        mButtonList.clear();

        final int buttonCount = mButtonDataList.size();
        // The count is at least 1 here because of the empty check; for example, four tabs get a
        // weight of 0.25 each.
        final float buttonWeight = 1.0f / buttonCount;

        for (int buttonCtr = 0; buttonCtr < buttonCount; ++buttonCtr) {

            final Pair<String, OnClickListener> buttonData = mButtonDataList.get(buttonCtr);
            final TextView newButton = new TextView(getContext());
            final LinearLayout.LayoutParams newButtonParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

            newButtonParams.weight = buttonWeight;
            int leftDrawablePadding = getResources().getDimensionPixelSize(R.dimen.shows_az_radio_drawable_padding);
            int imageStripPadding = getResources().getDimensionPixelSize(R.dimen.shows_az_radio_text_padding_right);
            // Pixel units are used because getDimensionPixelSize has already converted the
            // dimension; the default SP unit would scale it a second time.
            newButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_font_size_medium));
            newButton.setText(buttonData.first);
            newButton.setLayoutParams(newButtonParams);
            newButton.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            newButton.setSingleLine(true);
            newButton.setPadding(0, 0, imageStripPadding, 0);
            newButton.setBackgroundResource(R.drawable.horizontal_tab_strip_indicator);
            newButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.horizontal_tab_strip_drawable_left, 0, 0, 0);
            newButton.setCompoundDrawablePadding(leftDrawablePadding);
            newButton.setGravity(Gravity.CENTER);
            newButton.setOnClickListener(new TabClickListener(this, newButton, buttonData));
            mButtonList.add(newButton);
        }

        if (mButtonList.size() > 0) {

            for (final TextView textViewButton : mButtonList) {
                addView(textViewButton);
            }
        }

        // Freshly built tabs all start in the unselected look, so no tab appears selected until
        // one is clicked or selected.
        resetButtonStates();
    }

    /**
     * Static form for callers that hold only a reference to the group.
     */
    public static void resetTabs(ButtonTabGroup buttonTabGroup) {
        buttonTabGroup.resetButtonStates();
    }

    public final void resetButtonStates() {
        if (mButtonList == null || mButtonList.size() == 0) {
            return;
        }

        for (final TextView button : mButtonList) {
            // Alpha 0.7, a normal typeface and a cleared selected state together make up the
            // unselected look.
            button.setAlpha(0.7f);
            button.setTypeface(null, Typeface.NORMAL);
            button.setSelected(false);
        }
    }

    public void selectTab(int tabIndex) {

        // Only the upper bound is checked, so a negative index reaches get and throws
        // IndexOutOfBoundsException. callOnClick runs the tab's listener as a tap would, and
        // mSelectedTab changes only afterwards, so the listener still sees the previous index.
        if (mButtonList != null && mButtonList.size() > tabIndex) {
            mButtonList.get(tabIndex).callOnClick();
            mSelectedTab = tabIndex;
        }
    }

    /**
     * Starts at 0 and is written only by selectTab, not by taps on a tab.
     */
    public int getSelectedTab() {
        return mSelectedTab;
    }
}
