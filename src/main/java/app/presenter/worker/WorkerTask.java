/*
 * Runs as an Android AsyncTask whose background step only checks the shared AsyncWorker's result
 * and returns it; the result is filled through the worker's setData or setError. mIsFinished lets
 * whichever of onPostExecute or onCancelled runs first notify the listener, so it is told only
 * once. A successful result delivers its data; otherwise the result's exception goes to onError.
 */
package app.presenter.worker;

import android.os.AsyncTask;

import app.presenter.async.WorkerListener;
import app.util.AppLog;

import java.util.concurrent.atomic.AtomicBoolean;

public class WorkerTask<T> extends AsyncTask<Object, Void, WorkerResult<T>>
{
    public WorkerListener<T> mListener;
    public AsyncWorker<T> mWorker;
    public AtomicBoolean mIsFinished;
    public String TAG;


    public WorkerTask(AsyncWorker<T> worker, WorkerListener<T> listener)
    {
        TAG = AppLog.tagFor(getClass());

        mListener = listener;
        mWorker = worker;
        mIsFinished = new AtomicBoolean(false);
    }


    public boolean isFinished()
    {
        return mIsFinished.get();
    }


    @Override
    public void onPostExecute(WorkerResult<T> response)
    {
        String.format("onPostExecute(%s)", (response == null)?null:response.isSuccess());
        AppLog.v();
        super.onPostExecute(response);
        if (!mIsFinished.getAndSet(true))
        {
            if ((response != null) && (response.isSuccess()))
            {
                AppLog.v();
                mListener.onSuccess(response.getData());
            }
            else
            {
                // A null result is reported with a generic exception.
                Exception error = (response != null) ? response.getException() : new Exception("Unknown error");
                AppLog.w();
                mListener.onError(error);
            }
        }
    }


    @Override
    public void onCancelled(WorkerResult<T> response)
    {
        String.format("onCancelled(%s)", (response == null) ? null : response.isSuccess());
        AppLog.v();
        super.onCancelled(response);
        if (!mIsFinished.getAndSet(true))
        {
            AppLog.v();
            mListener.onCancelled();
        }
    }


    @Override
    public WorkerResult<T> doInBackground(Object... params)
    {
        // A cancelled task without data gets a cancellation error, and a result marked successful
        // but holding null data becomes an error. A null payload therefore reaches the listener as
        // onError.
        if (isCancelled() && !mWorker.isSuccessful())
        {
            mWorker.setError(new Exception(String.format("%s AsyncTask cancelled", TAG)));
        }
        else if (mWorker.isSuccessful() && mWorker.getResult().getData() == null)
        {
            mWorker.setError(new Exception("Data is null"));
        }
        return mWorker.getResult();
    }
}
