/*
 * Starts video, video-stream and live-stream fetches on the repository's async worker and reports
 * results through WorkerListener callbacks. The list and stream methods check their href and then
 * start one task per call. The single-item methods reuse the list methods and wrap the caller's
 * listener in an adapter that passes on one element. Because of that, a null href in a single-item
 * call is reported by the list method's check.
 */
package app.content.fetch;

import android.content.Context;

import app.presenter.async.AsyncPresenter;
import app.presenter.async.WorkerListener;
import app.network.PageResponse;
import app.util.AppLog;
import app.util.CallbackUtil;

import com.veltavo.discoverygo.models.api.LiveStream;
import com.veltavo.discoverygo.models.api.Video;
import com.veltavo.discoverygo.models.api.VideoStream;

import java.util.List;

public class VideoRepository extends AsyncPresenter {

    public String TAG = AppLog.tagFor(VideoRepository.class);

    public VideoRepository() {
        super(1);
    }

    public void getVideosByHref3(final Context context, final String videosHref,
                                 final WorkerListener<PageResponse<List<Video>>> workerListener) {
        String.format("getVideosByHref(%s)", videosHref);
        AppLog.d();

        if (videosHref == null) {
            CallbackUtil.notifyError("Videos Href is null", workerListener);
            return;
        }

        getAsyncWorker().executeParallel(new VideosTask(this, getAsyncWorker(), workerListener,
                context, videosHref));
    }

    public void getSingleVideoByHref2(final Context context, final String videosHref,
                                      final WorkerListener<Video> workerListener) {
        String.format("getSingleVideoByHref(%s)", videosHref);
        AppLog.d();

        // The caller's listener is wrapped in FirstVideoCallback. The null-href check runs inside
        // getVideosByHref3, so a null href still reaches the caller as an error.
        getVideosByHref3(context, videosHref, new FirstVideoCallback(this, workerListener));
    }

    public void getVideoStreamByHref2(final Context context, final String videoStreamHref,
                                      final WorkerListener<VideoStream> workerListener) {
        String.format("getVideoStreamByHref(%s)", videoStreamHref);
        AppLog.d();

        if (videoStreamHref == null) {
            CallbackUtil.notifyError("VideoStream Href is null", workerListener);
            return;
        }

        // Runs VideoStreamTask, whose success callback stores the single VideoStream as the
        // worker's data.
        getAsyncWorker().executeParallel(new VideoStreamTask(this, getAsyncWorker(), workerListener,
                context, videoStreamHref));
    }

    public void getLiveStreamsByHref2(final Context context, final String liveStreamsHref,
                                      final WorkerListener<PageResponse<List<LiveStream>>> workerListener) {
        String.format("getLiveStreamsByHref(%s)", liveStreamsHref);
        AppLog.d();

        if (liveStreamsHref == null) {
            CallbackUtil.notifyError("LiveStreams Href is null", workerListener);
            return;
        }

        getAsyncWorker().executeParallel(new LiveStreamsTask(this, getAsyncWorker(), workerListener,
                context, liveStreamsHref));
    }

    public void getSingleLiveStreamByHref2(final Context context, final String liveStreamsHref,
                                           final WorkerListener<LiveStream> workerListener) {
        String.format("getSingleLiveStreamByHref(%s)", liveStreamsHref);
        AppLog.d();

        // LiveStreamFirstCallback passes on element 0 of the page's list, so a page with an empty
        // list reaches the caller as onError.
        getLiveStreamsByHref2(context, liveStreamsHref, new LiveStreamFirstCallback(this, workerListener));
    }
}
