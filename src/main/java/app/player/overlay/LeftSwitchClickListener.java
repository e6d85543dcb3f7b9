/*
 * Click handler for the left option of a CustomSwitchView. It calls the switch listener's
 * onRefresh, then shows the left indicator and checks the left radio button, and hides and
 * unchecks the right ones.
 */
package app.player.overlay;

import android.view.View;

import com.veltavo.discoverygo.controls.views.CustomSwitchView;

public class LeftSwitchClickListener implements View.OnClickListener
{
    private final CustomSwitchView customSwitchView;

    public LeftSwitchClickListener(CustomSwitchView customSwitchView)
    {
        this.customSwitchView = customSwitchView;
    }

    @Override
    public void onClick(View v)
    {
        // The callback fires before the indicators and radio buttons change, so any view state it
        // reads still reflects the earlier selection.
        CustomSwitchView.getListener(customSwitchView).onRefresh();

        customSwitchView.mLeftItemSelected.setVisibility(View.VISIBLE);
        customSwitchView.mRightItemSelected.setVisibility(View.GONE);

        customSwitchView.mLeftRadioButton.setChecked(true);
        customSwitchView.mRightRadioButton.setChecked(false);
    }
}
