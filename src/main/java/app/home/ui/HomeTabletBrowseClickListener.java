/*
 * A tap opens the settings screen from the tablet home screen. It uses the same intent
 * HomeActivityBase.onRetry2 starts, but sends no analytics event.
 */
package app.home.ui;

import android.view.View;

import app.intents.ActivityIntents;

import com.veltavo.discoverygo.activities.home.HomeTabletActivity;

public class HomeTabletBrowseClickListener implements View.OnClickListener {
    private final HomeTabletActivity activity;

    public HomeTabletBrowseClickListener(final HomeTabletActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        activity.startActivity(ActivityIntents.getSettingsIntent(activity));
    }
}
