/*
 * Routes a tap to the activity's onLoading, which opens the live streams list or plays the first
 * live stream, depending on a feature flag.
 */
package app.home.ui;

import android.view.View;

import com.veltavo.discoverygo.activities.home.HomeTabletActivity;

public class HomeTabletLiveClickListener implements View.OnClickListener {
    private final HomeTabletActivity activity;

    public HomeTabletLiveClickListener(final HomeTabletActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        activity.onLoading();
    }
}
