/*
 * Holds the shared state for one WorkerTask at a time: the task, a CountDownLatch of the size
 * given at construction, and a WorkerResult. executeParallel and executeSerial first reset, which
 * cancels any unfinished task and creates a fresh result and latch, then hand the task to
 * AsyncTaskRunner. Code that fills the result calls setData or setError and countDown, and await
 * blocks until the latch reaches zero. await, countDown, setError, setData and isSuccessful need
 * an execute call first, because the latch and result are null until then.
 */
package app.presenter.worker;

import app.auth.AsyncTaskRunner;
import app.util.AppLog;

import java.util.concurrent.CountDownLatch;

public class AsyncWorker<T>
{
    public String TAG;

    public WorkerTask<T> mAsyncTask;
    public CountDownLatch mCountDownLatch;
    public int mCountDownLatchSize;
    public WorkerResult<T> mWorkerResult;


    public AsyncWorker(int countDownLatchSize)
    {
        TAG = AppLog.tagFor(AsyncWorker.class);

        mCountDownLatchSize = countDownLatchSize;
    }


    /**
     * Only an unfinished task is cancelled and forgotten; a finished one stays referenced.
     */
    public void cancelTask()
    {
        if (mAsyncTask != null && !mAsyncTask.isFinished())
        {
            AppLog.v();
            mAsyncTask.cancel(true);
            mAsyncTask = null;
        }
    }


    //region Countdown Latches
    public void await() throws InterruptedException
    {
        mCountDownLatch.await();
    }


    public void countDown()
    {
        mCountDownLatch.countDown();
    }
    //endregion


    //region Errors
    public void setError(Exception error)
    {
        mWorkerResult.setException(error);
    }
    //endregion


    //region Execution
    public void executeParallel(WorkerTask<T> workerTask)
    {
        reset(workerTask);
        AsyncTaskRunner.executeTask(workerTask, true);
    }


    public void executeSerial(WorkerTask<T> workerTask)
    {
        reset(workerTask);
        AsyncTaskRunner.executeTask(workerTask, false);
    }
    //endregion


    //region Results
    public WorkerResult getResult()
    {
        return mWorkerResult;
    }
    //endregion


    //region Success/Failures/Data
    public boolean isSuccessful()
    {
        return mWorkerResult.isSuccess();
    }
    //endregion


    public void setData(T data)
    {
        mWorkerResult.setData(data);
    }


    /**
     * The old task is cancelled before the result and latch are replaced with fresh ones for the
     * new task.
     */
    public void reset(WorkerTask<T> workerTask)
    {
        AppLog.v();
        cancelTask();
        AppLog.v();
        mWorkerResult = new WorkerResult<>();
        mCountDownLatch = new CountDownLatch(mCountDownLatchSize);
        mAsyncTask = workerTask;
    }
}
