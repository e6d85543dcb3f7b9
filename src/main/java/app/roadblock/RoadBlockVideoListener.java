package app.roadblock;

import app.api.request.SignInRequiredException;
import app.presenter.async.WorkerListener;
import model.types.ErrorCode;
import app.util.AppLog;

import com.veltavo.discoverygo.activities.roadblock.RoadBlockWebViewActivity;
import com.veltavo.discoverygo.models.api.Video;
import com.veltavo.discoverygo.models.views.videoplayer.BaseVideoPlayerViewModel;
import com.veltavo.discoverygo.models.views.videoplayer.VodVideoPlayerViewModel;

public class RoadBlockVideoListener implements WorkerListener<Video> {

    public final RoadBlockWebViewActivity activity;

    public RoadBlockVideoListener(RoadBlockWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Video video) {
        RoadBlockWebViewActivity.getTag(activity);
        String message = String.format("IContentFactoryListener: " + "launchVideoPlayer, video.getPlayLinkHref(): ( %s )", video.getPlayLinkHref());
        AppLog.complete();
        BaseVideoPlayerViewModel movPlayerModel = new VodVideoPlayerViewModel(video, true, VodVideoPlayerViewModel.UpNextType.MOREEPISODES);
        movPlayerModel.setIsRoadBlockInitiated(true);
        movPlayerModel.setFinishAfterStart(false);
        video.setIsRoadBlockInitiated(true);
        RoadBlockWebViewActivity.forwardToVideoPlayer(activity, movPlayerModel);
    }

    @Override
    public void onCancelled() {
        RoadBlockWebViewActivity.getTag(activity);
        AppLog.complete();
    }

    @Override
    public void onError(Exception e) {
        RoadBlockWebViewActivity.getTag(activity);
        String message = "IContentFactoryListener: " + e.getMessage();
        AppLog.error();

        if (e instanceof SignInRequiredException) {
            activity.onSessionInvalidated();
        } else {
            activity.showAndTrackErrorView(ErrorCode.UNKNOWN_APPLICATION_ERROR, "Invalid Video");
        }
    }


}
