/*
 * Runs app startup work on a background worker thread. It initializes the startup and analytics
 * singletons, reads the device advertising ID from Google Play services, then starts the front
 * door load. That load's callback chain (FrontDoorCallback, then MessagesCallback, then the
 * settings fetch) reports back through the content manager's shared async worker, and the task
 * blocks on that worker until the chain counts it down.
 */
package app.content.fetch;

import android.content.Context;

import app.analytics.tracking.AnalyticsTracker;
import app.analytics.tracking.AppboyManager;
import app.myvideos2.MyVideosManager;
import app.presenter.async.WorkerListener;
import app.presenter.worker.AsyncWorker;
import app.presenter.worker.WorkerResult;
import app.presenter.worker.WorkerTask;
import app.startup.StartupManager;
import app.util.AppLog;

import com.veltavo.dfcgo.R;
import com.veltavo.discoverygo.DiscoveryApplication;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

public class AdvertisingIdTask extends WorkerTask<Boolean> {
    public final ContentManager manager;
    public final Context context;
    public final WorkerListener listener;

    public AdvertisingIdTask(ContentManager manager, AsyncWorker asyncWorker, WorkerListener workerListener, Context context, WorkerListener listener) {
        super(asyncWorker, workerListener);
        this.manager = manager;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public WorkerResult doInBackground(Object... params) {
        // The returned instance is discarded; the call is made only for what getInstance() sets
        // up.
        MyVideosManager.getInstance();
        StartupManager.getInstance().initialize(DiscoveryApplication.getAppContext());
        AnalyticsTracker.initializeAnalytics(DiscoveryApplication.getAppContext());
        try {
            // getAdvertisingIdInfo blocks on Play services, so it belongs on this background
            // thread. Any of the three caught exceptions skips the ID step, but the front door
            // load below still runs.
            AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(DiscoveryApplication.mInstance);
            // The ID is stored and sent to analytics only when the user has not limited ad
            // tracking; otherwise nothing is recorded.
            if (info != null && !info.isLimitAdTrackingEnabled()) {
                DiscoveryApplication.mInstance.setAdvertisingId(info.getId());
                String attributeKey = context.getString(R.string.ab_google_advertising_id);
                String advertisingId = info.getId();
                // The Braze manager may not be set up yet
                AppboyManager brazeManager = AnalyticsTracker.mBrazeManager;
                if (brazeManager != null) {
                    brazeManager.setAttributeString(context, attributeKey, advertisingId);
                }
            }
        } catch (IOException | GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException e) {
            AppLog.flush();
        }
        FrontDoorManager.getInstance().loadFrontDoor2(context, new FrontDoorCallback(this));
        try {
            // Waits until FrontDoorCallback or a later callback in its chain counts the worker
            // down. An interrupt becomes the worker's error instead of being rethrown.
            manager.getAsyncWorker().await();
        } catch (InterruptedException e) {
            manager.getAsyncWorker().setError(new Exception("AsyncTask interrupted", e));
        }
        return super.doInBackground(params);
    }
}
