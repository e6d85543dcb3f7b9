/*
 * Keeps the phone toolbar's navigation icon in step with the drawer: a white back arrow while it
 * is open, the activity's drawer icon once it closes. Swipes therefore update the icon the same
 * way taps do through HomePhoneNavClickListener. Slide and state changes are ignored.
 */
package app.home.ui;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.veltavo.dfcgo.R;
import com.veltavo.discoverygo.activities.home.HomePhoneActivity;

public class HomePhoneDrawerListener implements DrawerLayout.DrawerListener {
    private final HomePhoneActivity activity;

    public HomePhoneDrawerListener(final HomePhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDrawerSlide(final View drawerView, final float slideOffset) {
    }

    @Override
    public void onDrawerOpened(final View drawerView) {
        HomePhoneActivity.getDrawerOpenedToolbar(activity).setNavigationIcon(R.drawable.ic_action_back_white);
    }

    @Override
    public void onDrawerClosed(final View drawerView) {
        HomePhoneActivity.getDrawerClosedToolbar(activity).setNavigationIcon(HomePhoneActivity.getDrawerNavigationIcon(activity));
    }

    @Override
    public void onDrawerStateChanged(final int newState) {
    }
}
