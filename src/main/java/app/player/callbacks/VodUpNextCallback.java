/*
 * Receives the up-next episode page for the phone VOD player and writes the result straight into
 * the activity's fields. The whole response goes into mMoreEpisodes and the first item's video
 * into mUpNextVideo. Failures are tracked as UP_NEXT_ERROR, whether they are thrown while reading
 * the page or reported through onError; cancellation is not tracked.
 */
package app.player.callbacks;

import app.presenter.async.WorkerListener;
import app.network.PageResponse;
import model.types.ErrorCode;
import app.util.AppLog;

import com.veltavo.discoverygo.DiscoveryApplication;
import com.veltavo.discoverygo.activities.videoplayer.vod.VodVideoPlayerPhoneActivity;
import com.veltavo.discoverygo.models.api.Moreepisodes;
import com.veltavo.discoverygo.models.api.MoreepisodesItem;
import com.veltavo.discoverygo.models.api.Video;

public class VodUpNextCallback implements WorkerListener<PageResponse<Moreepisodes>> {

    public final VodVideoPlayerPhoneActivity activity;

    public VodUpNextCallback(VodVideoPlayerPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(PageResponse<Moreepisodes> response) {
        // mMoreEpisodes is overwritten even with null. mUpNextVideo is replaced only when there is
        // at least one item; otherwise it keeps its previous value.
        activity.mMoreEpisodes = response.getResponseData();
        try {
            if (activity.mMoreEpisodes != null && activity.mMoreEpisodes.getItems().size() > 0) {
                activity.mUpNextVideo = (Video) ((MoreepisodesItem) activity.mMoreEpisodes.getItems().get(0)).getItem();
                // The video is flagged as roadblock-initiated only when the app-wide switch is on
                // and the view model has already initiated a roadblock.
                if (activity.mUpNextVideo != null && DiscoveryApplication.mInstance.isRoadBlockEnabled()
                        && activity.getVodViewModel().isRoadBlockInitiated())
                    activity.mUpNextVideo.setIsRoadBlockInitiated(true);
            }
        } catch (Exception e) {
            activity.trackError(ErrorCode.UP_NEXT_ERROR);
        }
    }

    @Override
    public void onCancelled() {
        VodVideoPlayerPhoneActivity.getTag(activity);
        AppLog.resume();
    }

    @Override
    public void onError(Exception e) {
        VodVideoPlayerPhoneActivity.getTag(activity);
        AppLog.flush();
        activity.trackError(ErrorCode.UP_NEXT_ERROR);
    }
}
