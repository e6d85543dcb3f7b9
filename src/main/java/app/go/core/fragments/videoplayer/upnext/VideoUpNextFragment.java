package app.go.core.fragments.videoplayer.upnext;

import app.content.fetch.ContentLoader2;
import app.content.fetch.FrontDoorManager;
import app.network.PageResponse;
import app.player.upnext.VideoInfoFragment;
import app.presenter.async.WorkerListener;
import app.util.AppLog;
import model.types.ErrorCode;

import com.veltavo.discoverygo.models.api.Curatedlist;
import com.veltavo.discoverygo.models.api.CuratedlistItem;
import com.veltavo.discoverygo.models.api.Video;
import com.veltavo.discoverygo.models.api.enums.RelEnum;

import java.util.List;

/**
 * Up next from the curated list the video was started from: the video after the now playing one.
 */
public class VideoUpNextFragment extends VideoInfoFragment {

    public ContentLoader2 mCuratedlistTask;

    @Override
    public void requestVideo(VideoLoadCallback callback) {
        if (getHref() == null) {
            return;
        }
        if (mCuratedlistTask == null) {
            mCuratedlistTask = new ContentLoader2();
        }
        mCuratedlistTask.getCuratedlistByHref2(getActivity(), getHref(), new CuratedlistCallback(this, callback));
    }

    @Override
    public String getHref() {
        String template = FrontDoorManager.getInstance().getLinkTemplate(RelEnum.CURATEDLIST_WITH_ID);
        String curatedlistId = getVideoPlayerState() != null ? getVideoPlayerState().getCuratedlistId() : null;
        return template == null || curatedlistId == null ? null : template.replace("{curatedlistId}", curatedlistId);
    }

    @Override
    public void cancelTasks() {
        super.cancelTasks();
        if (mCuratedlistTask != null) {
            mCuratedlistTask.cancelRequests();
            mCuratedlistTask = null;
        }
    }

    /** The curated list has loaded: the video after the now playing one is up next. */
    public static class CuratedlistCallback implements WorkerListener<PageResponse<Curatedlist>> {
        public final VideoUpNextFragment fragment;
        public final VideoLoadCallback listener;

        public CuratedlistCallback(VideoUpNextFragment fragment, VideoLoadCallback listener) {
            this.fragment = fragment;
            this.listener = listener;
        }

        @Override
        public void onSuccess(PageResponse<Curatedlist> result) {
            Curatedlist curatedlist = result.getResponseData();
            List<CuratedlistItem> items = curatedlist == null ? null : curatedlist.getItems();
            if (items == null) {
                return;
            }
            String nowPlayingId = fragment.getVideoPlayerState().getId();
            boolean nowPlayingFound = false;
            for (CuratedlistItem item : items) {
                if (nowPlayingFound && item.getItem() instanceof Video) {
                    listener.onVideoLoaded((Video) item.getItem());
                    return;
                }
                if (item.getItem() != null && item.getItem().getId().equals(nowPlayingId)) {
                    nowPlayingFound = true;
                }
            }
        }

        @Override
        public void onError(Exception e) {
            AppLog.flush();
            fragment.trackError(ErrorCode.UP_NEXT_ERROR);
        }

        @Override
        public void onCancelled() {
            AppLog.resume();
        }
    }
}
