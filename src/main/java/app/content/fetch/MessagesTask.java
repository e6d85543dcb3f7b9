/*
 * Fetches the app's messages on a background worker thread. It queues a messages request through
 * MessagesRepository, with a success callback and an error callback that both hold this task. It
 * waits on the repository's async worker until one of them counts it down, then returns the base
 * class's result.
 */
package app.content.fetch;

import android.content.Context;

import app.api.request.ApiRequests;
import app.presenter.async.WorkerListener;
import app.presenter.worker.AsyncWorker;
import app.presenter.worker.WorkerResult;
import app.presenter.worker.WorkerTask;
import app.util.AppLog;

import com.veltavo.discoverygo.models.api.Messages;

public class MessagesTask extends WorkerTask<Messages> {

    public final MessagesRepository repository;
    public final Context context;
    public final String messagesHref;

    public MessagesTask(final MessagesRepository repository, final AsyncWorker asyncWorker,
                        final WorkerListener workerListener, final Context context,
                        final String messagesHref) {
        super(asyncWorker, workerListener);
        this.repository = repository;
        this.context = context;
        this.messagesHref = messagesHref;
    }

    @Override
    public WorkerResult<Messages> doInBackground(final Object... params) {
        // The success callback also caches the response on the repository, so a finished task
        // updates later error-code lookups.
        final MessagesSuccessCallback messagesSuccessCallback = new MessagesSuccessCallback(this);
        final MessagesErrorCallback messagesErrorCallback = new MessagesErrorCallback(this);
        repository.addRequest(
                ApiRequests.getMessages(context, messagesHref, messagesSuccessCallback,
                        messagesErrorCallback));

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
