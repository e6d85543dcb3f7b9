/*
 * Launches an AsyncTask either on a shared static thread pool or through AsyncTask's own default
 * executor. Rejection and out-of-memory failures during launch are caught and logged rather than
 * thrown to the caller.
 */
package app.auth;

import android.annotation.SuppressLint;
import android.os.AsyncTask;

import app.util.AppLog;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class AsyncTaskRunner
{
    public static final String TAG = AsyncTaskRunner.class.getSimpleName();
    public static final int corePoolSize = Integer.MAX_VALUE;
    public static final int maxPoolSize = Integer.MAX_VALUE;
    public static final long keepAliveTime = 10000L;
    /**
     * Core and maximum sizes are both Integer.MAX_VALUE, so each submitted task starts a new
     * thread instead of waiting in the queue.
     */
    public static Executor mExecutor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, keepAliveTime,
            TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(maxPoolSize));

    /**
     * Allowing core threads to time out lets every pool thread exit after 10000 ms idle.
     */
    static
    {
        ((ThreadPoolExecutor) mExecutor).allowCoreThreadTimeOut(true);
    }

    /**
     * With shouldObeyQueue true the task runs on mExecutor; with false, AsyncTask.execute uses the
     * platform's default executor.
     */
    @SuppressLint("NewApi")
    public static <P> void executeTask(AsyncTask<P, ?, ?> taskToExecute, boolean shouldObeyQueue, P... params)
    {
        try
        {
            if(shouldObeyQueue)
                taskToExecute.executeOnExecutor(mExecutor, params);
            else
                taskToExecute.execute(params);
            AppLog.d();
        }
        catch (RejectedExecutionException | OutOfMemoryError e)
        {
            String executeMessage = "error could not execute " + e.getMessage();
            AppLog.d();
            String taskMessage = "Could not execute task: " + e.getMessage();
            AppLog.w();
        }
    }
}
