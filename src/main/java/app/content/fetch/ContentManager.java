/*
 * Process-wide presenter for app-level content. It hands out one shared instance and runs the
 * advertising-ID startup task and the welcome-pages fetch on its async worker. cancelRequests
 * tears all of this down and also clears the shared instance, so the next getInstance() call
 * builds a fresh manager.
 */
package app.content.fetch;

import android.content.Context;

import app.auth.RequestQueue;
import app.presenter.async.AsyncPresenter;
import app.presenter.async.WorkerListener;
import app.util.AppLog;

import app.util.CallbackUtil;

import com.veltavo.discoverygo.models.api.WelcomePages;

import java.util.List;

public class ContentManager extends AsyncPresenter {

    public static ContentManager sInstance;
    public String TAG = AppLog.tagFor(ContentManager.class);

    public ContentManager() {
        super(1);
    }

    /**
     * Double-checked locking: the outer null test skips the lock once the instance exists, and the
     * inner test stops two threads that both saw null from each creating one.
     */
    public static ContentManager getInstance() {
        if (sInstance == null) {
            synchronized (ContentManager.class) {
                if (sInstance == null) {
                    sInstance = new ContentManager();
                }
            }
        }
        return sInstance;
    }

    @Override
    public void cancelRequests() {
        // Each pending request is cancelled twice, once in the shared RequestQueue by its tag and
        // once on the request object itself; then the list is dropped.
        if(getRequests().size() > 0) {
            for (com.android.volley.Request request : getRequests()) {
                String.format("%s - Request cancelled", request.getTag());
                AppLog.reset();
                RequestQueue.getInstance().cancelByTag(request.getTag());
                request.cancel();
            }
            mRequests = null;
        }
        mAsyncWorker.cancelTask();
        FrontDoorManager.getInstance().cancelRequests();
        NetworkManager.getInstance().cancelRequests();

        sInstance = null;
    }

    public void fetchAdvertisingId(Context context, WorkerListener<Boolean> workerListener) {
        AppLog.resume();
        getAsyncWorker().executeParallel(new AdvertisingIdTask(this, getAsyncWorker(), workerListener, context, workerListener));
    }

    public void getWelcomePages(Context context, String welcomePagesHref, WorkerListener<List<WelcomePages>> workerListener) {
        String.format("getWelcomePagesByHref(%s)", welcomePagesHref);
        AppLog.resume();
        // Check for valid Href
        if(welcomePagesHref == null) {
            String error = "WelcomePages Href is null";
            CallbackUtil.dispatchError(error, workerListener);
            return;
        }


        getAsyncWorker().executeParallel(new WelcomePagesTask(this, getAsyncWorker(), workerListener, context, welcomePagesHref));
    }
}
