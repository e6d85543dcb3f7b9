package app.content.fetch;

import android.content.Context;

import app.presenter.async.AsyncPresenter;
import app.presenter.async.WorkerListener;
import app.presenter.worker.AsyncWorker;
import app.presenter.worker.WorkerTask;

public class ShowPageTask extends WorkerTask<Object> {

    public final AsyncPresenter presenter;
    private final Context context;
    private final String  showPageHref;

    public ShowPageTask(AsyncPresenter presenter, AsyncWorker asyncWorker, WorkerListener<Object> workerResultListener, Context context, String showPageHref) {
        super(asyncWorker, workerResultListener);
        this.presenter = presenter;
        this.context = context;
        this.showPageHref = showPageHref;
    }
}
