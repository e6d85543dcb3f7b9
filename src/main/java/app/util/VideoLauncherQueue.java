package app.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Runs the cast manager's video loaders one at a time on a background thread (a loader polls the
 * receiver until it is ready). post(null) drops the loader that has not started yet.
 */
public class VideoLauncherQueue {

    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    private Future<?> mPending;

    public synchronized void post(Runnable runnable) {
        if (runnable == null) {
            if (mPending != null) {
                mPending.cancel(false);
                mPending = null;
            }
            return;
        }
        mPending = mExecutor.submit(runnable);
    }
}
