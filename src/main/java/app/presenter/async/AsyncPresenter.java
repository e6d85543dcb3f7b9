/*
 * Base for presenters that issue network requests and run one background AsyncWorker. addRequest
 * records each request and queues it on the shared RequestQueue. cancelRequests cancels each
 * recorded request by tag and directly, drops the list and cancels the worker's task. getRequests
 * recreates the list lazily, so adding still works after a cancel.
 */
package app.presenter.async;

import app.auth.RequestQueue;
import app.presenter.worker.AsyncWorker;
import app.util.AppLog;

import com.android.volley.Request;

import java.util.ArrayList;
import java.util.List;

public abstract class AsyncPresenter
{
    public String TAG;
    public AsyncWorker mAsyncWorker;
    public List<Request> mRequests;


    public AsyncPresenter()
    {
        // By default the worker's latch waits for one countDown.
        this(1);
    }


    /**
     * numTasks sets how many countDown calls the worker's latch needs after each execute before
     * await returns.
     */
    public AsyncPresenter(int numTasks)
    {
        TAG = AppLog.tagFor(getClass());

        mAsyncWorker = new AsyncWorker<>(numTasks);
        mRequests = new ArrayList<>();
    }


    public void addRequest(Request request)
    {
        getRequests().add(request);
        RequestQueue.getInstance().add(request);
    }


    public void cancelRequests()
    {
        if (getRequests().size() > 0)
        {
            for (Request request : getRequests())
            {
                String.format("%s - Request cancelled", request.getTag());
                AppLog.v();
                RequestQueue.getInstance().cancelByTag(request.getTag());
                request.cancel();
            }
            mRequests = null;
        }
        mAsyncWorker.cancelTask();
    }


    public AsyncWorker getAsyncWorker()
    {
        return mAsyncWorker;
    }


    public List<Request> getRequests()
    {
        if (mRequests == null)
            mRequests = new ArrayList<>();
        return mRequests;
    }

}
