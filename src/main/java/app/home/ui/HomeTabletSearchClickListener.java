/*
 * A tap starts SearchActivity with a plain intent and no extras through the one-argument
 * startActivity, so no custom transition animations are passed.
 */
package app.home.ui;

import android.content.Intent;
import android.view.View;

import com.veltavo.discoverygo.activities.SearchActivity;
import com.veltavo.discoverygo.activities.home.HomeTabletActivity;

public class HomeTabletSearchClickListener implements View.OnClickListener {
    private final HomeTabletActivity activity;

    public HomeTabletSearchClickListener(final HomeTabletActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        activity.startActivity(new Intent(activity, SearchActivity.class));
    }
}
