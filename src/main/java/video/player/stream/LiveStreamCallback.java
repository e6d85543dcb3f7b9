/*
 * Handles the first stage of loading a live video. It receives the fetched LiveStream, stores it
 * as the presenter's content and notifies the live listener. It then requests the stream by the
 * content's SSDAI play link, passing a VideoStreamCallback built on this callback. Errors from
 * this stage go straight to the LoadCallback.
 */
package video.player.stream;

import android.text.TextUtils;

import app.content.fetch.VideoRepository;
import app.presenter.async.WorkerListener;
import app.player.upnext.BaseVideoPlayerFragment;
import app.util.AppLog;

import com.veltavo.discoverygo.models.api.LiveStream;

public class LiveStreamCallback implements WorkerListener<LiveStream> {
    public final BaseVideoPlayerFragment.LoadCallback listener;
    public final LiveVideoPresenter presenter;

    public LiveStreamCallback(LiveVideoPresenter presenter, BaseVideoPlayerFragment.LoadCallback listener) {
        this.presenter = presenter;
        this.listener = listener;
    }

    @Override
    public void onSuccess(LiveStream entity) {

        // A null entity and an empty play-link href both fail the load with the same error, and
        // the presenter's content is left unchanged.
        String streamHref = (entity != null) ? entity.getPlayLinkHref() : null;
        if (TextUtils.isEmpty(streamHref)) {
            listener.onError(new Exception("Video Stream Href is null or empty"));
            return;
        }

        LiveVideoPresenter.setVideoContent(presenter, entity);

        LiveVideoPresenter.getLiveListener(presenter).onLiveStream((LiveStream) LiveVideoPresenter.getVideoContent(presenter));
        // The stream repository is created on first use and reused for later loads on the same
        // presenter.
        if (LiveVideoPresenter.peekVideoStreamTask(presenter) == null) {
            LiveVideoPresenter.setVideoStreamTask(presenter, new VideoRepository());
        }
        LiveVideoPresenter.getVideoStreamTask(presenter).getVideoStreamByHref2(presenter.getActivity(), LiveVideoPresenter.getVideoContentForPlayLink(presenter).getSsdaiPlayLink(), new VideoStreamCallback(this));
    }

    @Override
    public void onError(Exception e) {
        listener.onError(e);
    }

    @Override
    public void onCancelled() {
        // Cancellation only logs; the LoadCallback is not notified.
        LiveVideoPresenter.getLogTag(presenter);
        AppLog.resume();
    }
}
