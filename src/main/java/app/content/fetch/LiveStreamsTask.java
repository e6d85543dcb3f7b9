/*
 * Fetches a page of live streams on a worker thread. It queues the live-streams request on the
 * video repository with LiveStreamsCallback and LiveStreamsErrorCallback attached, blocks on the
 * repository's async worker until one of them counts down, then returns the superclass result.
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

import com.veltavo.discoverygo.models.api.LiveStream;

import java.util.List;

public class LiveStreamsTask extends WorkerTask<PageResponse<List<LiveStream>>> {
    public final VideoRepository repository;
    public final Context context;
    public final String liveStreamsHref;

    public LiveStreamsTask(VideoRepository repository, AsyncWorker asyncWorker, WorkerListener workerListener, Context context, String liveStreamsHref) {
        super(asyncWorker, workerListener);
        this.repository = repository;
        this.context = context;
        this.liveStreamsHref = liveStreamsHref;
    }

    @Override
    public WorkerResult<PageResponse<List<LiveStream>>> doInBackground(Object... params) {
        repository.addRequest(ApiRequests.getLiveStreamsRequest(context,
                liveStreamsHref,
                new LiveStreamsCallback(this),
                new LiveStreamsErrorCallback(this)));
        try {
            // If the wait is interrupted, the method returns early with whatever the worker holds;
            // the interrupt is not rethrown.
            repository.getAsyncWorker().await();
        } catch (InterruptedException e) {
            e.getMessage();
            AppLog.flush();
        }
        return super.doInBackground(params);
    }
}
