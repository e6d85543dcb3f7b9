/*
 * Toggles the phone home screen's left drawer from the toolbar navigation button. It sets the
 * navigation icon itself, so the icon changes at tap time rather than waiting for the drawer
 * callbacks.
 */
package app.home.ui;

import android.view.Gravity;
import android.view.View;

import com.veltavo.dfcgo.R;
import com.veltavo.discoverygo.activities.home.HomePhoneActivity;

public class HomePhoneNavClickListener implements View.OnClickListener {
    private final HomePhoneActivity activity;

    public HomePhoneNavClickListener(final HomePhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (HomePhoneActivity.getDrawerLayout(activity).isDrawerOpen(Gravity.LEFT)) {
            HomePhoneActivity.getDrawerLayout(activity).closeDrawer(Gravity.LEFT);
            HomePhoneActivity.getClosingToolbar(activity).setNavigationIcon(HomePhoneActivity.getDrawerNavigationIcon(activity));
        } else {
            // The back icon is set before opening begins, while the drawer icon is restored right
            // after closing starts.
            HomePhoneActivity.getOpeningToolbar(activity).setNavigationIcon(R.drawable.ic_action_back_white);
            HomePhoneActivity.getDrawerLayout(activity).openDrawer(Gravity.LEFT);
        }
    }
}
