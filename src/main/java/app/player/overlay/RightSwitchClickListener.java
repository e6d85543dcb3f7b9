/*
 * Click handler for the right option of a CustomSwitchView. It calls the switch listener's
 * onClear, then shows the right indicator and checks the right radio button, and hides and
 * unchecks the left ones.
 */
package app.player.overlay;

import android.view.View;

import com.veltavo.discoverygo.controls.views.CustomSwitchView;

public class RightSwitchClickListener implements View.OnClickListener
{
    private final CustomSwitchView customSwitchView;

    public RightSwitchClickListener(CustomSwitchView customSwitchView)
    {
        this.customSwitchView = customSwitchView;
    }

    @Override
    public void onClick(View v)
    {
        // The callback fires before the indicators and radio buttons change, so any view state it
        // reads still reflects the earlier selection.
        CustomSwitchView.getListener(customSwitchView).onClear();

        customSwitchView.mRightItemSelected.setVisibility(View.VISIBLE);
        customSwitchView.mLeftItemSelected.setVisibility(View.GONE);

        customSwitchView.mRightRadioButton.setChecked(true);
        customSwitchView.mLeftRadioButton.setChecked(false);
    }
}
