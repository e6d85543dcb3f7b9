/*
 * A tap opens the My Videos screen on its CONTINUE_WATCHING type through onTypeSelected. That
 * method puts the type's value in the extras and starts MyVideosActivity with slide animations.
 */
package app.home.ui;

import android.view.View;

import com.veltavo.discoverygo.activities.home.HomeTabletActivity;
import com.veltavo.discoverygo.models.myvideos.enums.MyVideosTypeEnum;

public class HomeTabletMyVideosClickListener implements View.OnClickListener {
    private final HomeTabletActivity activity;

    public HomeTabletMyVideosClickListener(final HomeTabletActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        activity.onTypeSelected(MyVideosTypeEnum.CONTINUE_WATCHING);
    }
}
