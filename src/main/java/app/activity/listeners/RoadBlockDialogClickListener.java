/*
 * Dialog button handler for a road block prompt tied to a single video view model.
 */
package app.activity.listeners;

import app.main.core.activity.BaseActivity;
import android.content.DialogInterface;

import com.veltavo.discoverygo.DiscoveryApplication;
import com.veltavo.discoverygo.models.views.videoplayer.IVideoPlayerViewModel;

public class RoadBlockDialogClickListener
        implements DialogInterface.OnClickListener {

    public final BaseActivity activity;
    public final IVideoPlayerViewModel videoToPlay;

    public RoadBlockDialogClickListener(BaseActivity activity, IVideoPlayerViewModel videoToPlay) {
        this.activity = activity;
        this.videoToPlay = videoToPlay;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The two checks are independent. A deep-linked activity is finished, and when isPocApp()
        // holds and the video started a road block, the road block web view is still launched.
        if (activity.isDeeplinked()) {
            activity.finish();
        }

        if (DiscoveryApplication.mInstance.isPocApp() && videoToPlay.isRoadBlockInitiated()) {
            activity.gotoRoadBlockWebViewActivity(false);
        }
    }
}
