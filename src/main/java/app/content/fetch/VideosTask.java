/*
 * Fetches one page of videos on a worker thread. It queues the videos request on the video
 * repository, with VideosCallback and VideosErrorCallback writing the outcome to the repository's
 * async worker. It waits for their countdown, then returns the superclass result.
 */
package app.content.fetch;

import android.content.Context;

import app.api.request.ApiRequests;
import app.network.PageResponse;
import app.presenter.async.WorkerListener;
import app.presenter.worker.AsyncWorker;
import app.presenter.worker.WorkerResult;
import app.presenter.worker.WorkerTask;
import app.util.AppLog;

import com.veltavo.discoverygo.models.api.Video;

import java.util.List;

public class VideosTask extends WorkerTask<PageResponse<List<Video>>> {
    public final VideoRepository repository;
    public final Context context;
    public final String videosHref;

    public VideosTask(VideoRepository repository, AsyncWorker asyncWorker, WorkerListener workerListener, Context context, String videosHref) {
        super(asyncWorker, workerListener);
        this.repository = repository;
        this.context = context;
        this.videosHref = videosHref;
    }

    @Override
    public WorkerResult<PageResponse<List<Video>>> doInBackground(Object... params) {
        repository.addRequest(ApiRequests.getVideos(context,
                videosHref,
                new VideosCallback(this),
                new VideosErrorCallback(this)));
        try {
            // An interrupt ends the wait early, and the superclass result is then returned with
            // whatever data or error the worker holds.
            repository.getAsyncWorker().await();
        } catch (InterruptedException e) {
            e.getMessage();
            AppLog.flush();
        }
        return super.doInBackground(params);
    }
}
