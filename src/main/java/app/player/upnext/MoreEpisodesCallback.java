/*
 * Handles the paged more-episodes response for a VideoInfoFragment. It stores the page data on the
 * fragment and, when the list is not empty, passes its first entry to the supplied
 * VideoLoadCallback as the up-next video. Failures, including a first item of the wrong type, are
 * only tracked as UP_NEXT_ERROR, and no error view is shown.
 */
package app.player.upnext;

import com.veltavo.discoverygo.models.api.Moreepisodes;
import com.veltavo.discoverygo.models.api.MoreepisodesItem;
import com.veltavo.discoverygo.models.api.Video;

import app.network.PageResponse;
import app.presenter.async.WorkerListener;
import model.types.ErrorCode;
import app.util.AppLog;

public class MoreEpisodesCallback implements WorkerListener<PageResponse<Moreepisodes>> {
    public final VideoInfoFragment fragment;
    public final VideoInfoFragment.VideoLoadCallback upNextVideoLoadedListener;

    public MoreEpisodesCallback(VideoInfoFragment fragment, VideoInfoFragment.VideoLoadCallback upNextVideoLoadedListener) {
        this.fragment = fragment;
        this.upNextVideoLoadedListener = upNextVideoLoadedListener;
    }

    @Override
    public void onSuccess(PageResponse<Moreepisodes> result) {
        // The data is stored even when the list is empty, so the fragment keeps the latest
        // response.
        fragment.mMoreepisodes = result.getResponseData();
        try {
            // An empty list ends here with no up-next callback. With three items, only index 0 is
            // used.
            if (fragment.mMoreepisodes.getItems().size() > 0) {
                Video upNextVideo = (Video) ((MoreepisodesItem) fragment.mMoreepisodes.getItems().get(0)).getItem();
                upNextVideoLoadedListener.onVideoLoaded(upNextVideo);
            }
        } catch (Exception e) {
            // Null data and failed casts both land here, for example a first item whose getItem is
            // not a Video, and are turned into a tracked error.
            fragment.trackError(ErrorCode.UP_NEXT_ERROR);
        }
    }

    @Override
    public void onCancelled() {
        fragment.getLogTag();

        AppLog.resume();
    }

    @Override
    public void onError(Exception e) {
        fragment.getLogTag();
        e.getMessage();

        AppLog.flush();
        fragment.trackError(ErrorCode.UP_NEXT_ERROR);
    }
}
