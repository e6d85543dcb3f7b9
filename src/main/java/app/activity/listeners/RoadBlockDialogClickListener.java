package app.activity.listeners;

import android.content.DialogInterface;

import com.veltavo.discoverygo.DiscoveryApplication;
import com.veltavo.discoverygo.models.views.videoplayer.IVideoPlayerViewModel;

public class RoadBlockDialogClickListener
        implements DialogInterface.OnClickListener {

    public final DiscoveryBaseActivity activity;
    public final IVideoPlayerViewModel videoToPlay;

    public RoadBlockDialogClickListener(DiscoveryBaseActivity activity, IVideoPlayerViewModel videoToPlay) {
        this.activity = activity;
        this.videoToPlay = videoToPlay;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (activity.isDeeplinked()) {
            activity.finish();
        }

        if (DiscoveryApplication.mInstance.isPocApp() && videoToPlay.isRoadBlockInitiated()) {
            activity.gotoRoadBlockWebViewActivity(false);
        }
    }
}
