/*
 * Fetches one video stream on a background worker thread. It queues a video-stream request through
 * VideoRepository, with success and error callbacks that hold this task. It waits on the
 * repository's async worker until one of them counts it down, then returns the base class's
 * result.
 */
package app.content.fetch;

import android.content.Context;

import app.api.request.ApiRequests;
import app.presenter.async.WorkerListener;
import app.presenter.worker.AsyncWorker;
import app.presenter.worker.WorkerResult;
import app.presenter.worker.WorkerTask;
import app.util.AppLog;

import com.veltavo.discoverygo.models.api.VideoStream;

public class VideoStreamTask extends WorkerTask<VideoStream> {

    public final VideoRepository repository;
    public final Context context;
    public final String videoStreamHref;

    public VideoStreamTask(final VideoRepository repository, final AsyncWorker asyncWorker,
                           final WorkerListener workerListener, final Context context,
                           final String videoStreamHref) {
        super(asyncWorker, workerListener);
        this.repository = repository;
        this.context = context;
        this.videoStreamHref = videoStreamHref;
    }

    @Override
    public WorkerResult<VideoStream> doInBackground(final Object... params) {
        // Both callbacks reach the worker through task.repository rather than through the worker
        // passed to the constructor.
        final VideoStreamSuccessCallback videoStreamSuccessCallback = new VideoStreamSuccessCallback(this);
        final VideoStreamErrorCallback videoStreamErrorCallback = new VideoStreamErrorCallback(this);
        repository.addRequest(ApiRequests.getVideoStream(context, videoStreamHref,
                videoStreamSuccessCallback, videoStreamErrorCallback));

        try {
            // An interrupted wait is logged and falls through to the base result, possibly before
            // a callback has run.
            repository.getAsyncWorker().await();
        } catch (InterruptedException e) {
            e.getMessage();
            AppLog.e();
        }

        return super.doInBackground(params);
    }
}
