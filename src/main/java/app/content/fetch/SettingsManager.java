/*
 * Holds the last valid Settings in one shared instance and fetches them from the SETTINGS link
 * that FrontDoorManager provides. mSettings is written only by SettingsResponseListener after
 * validation. The roadblock and upgrade getters read from it and return null or false until a
 * fetch has succeeded.
 */
package app.content.fetch;

import android.content.Context;

import app.presenter.async.AsyncPresenter;
import app.presenter.async.WorkerListener;
import app.util.AppLog;
import app.util.CallbackUtil;

import com.veltavo.discoverygo.models.api.Settings;
import com.veltavo.discoverygo.models.api.enums.RelEnum;
import com.veltavo.discoverygo.models.api.settings.Roadblock;

public class SettingsManager extends AsyncPresenter {

    public static SettingsManager sInstance;

    public String       TAG       = AppLog.tagFor(SettingsManager.class);

    public Settings mSettings;

    public SettingsManager() {
        super(1);
    }

    public static SettingsManager getInstance() {
        if (sInstance == null) {
            synchronized (SettingsManager.class) {
                if (sInstance == null) {
                    sInstance = new SettingsManager();
                }
            }
        }
        return sInstance;
    }

    public void fetchSettings(Context context, WorkerListener<Settings> workerResultListener) {
        AppLog.resume();
        String settingsHref = FrontDoorManager.getInstance().getLink(RelEnum.SETTINGS);
        // A missing SETTINGS link is reported to the listener and no request is sent.
        if (settingsHref == null) {
            CallbackUtil.notifyError("Settings Href is null from Front Door", workerResultListener);
            return;
        }

        SettingsTask task = new SettingsTask(this, getAsyncWorker(), workerResultListener, context, settingsHref);
        getAsyncWorker().executeParallel(task);
    }

    public Roadblock getRoadblock2() {
        // Walks settings, entries, features and roadblock on the shared instance, not on this
        // object. It returns null as soon as any link in that chain is missing.
        return getInstance() != null && getInstance().getSettings() != null && getInstance().getSettings().getEntries() != null && getInstance().getSettings().getEntries().getFeatures() != null && getInstance().getSettings().getEntries().getFeatures().getRoadblock() != null ?
                getInstance().getSettings().getEntries().getFeatures().getRoadblock() : null;
    }

    public Settings getSettings() {
        return mSettings;
    }

    /**
     * False until settings have been loaded; afterwards it is whatever the stored Settings report.
     */
    public boolean isUpgradeRequired2() {
        return getSettings() != null && getSettings().isUpgradeRequired();
    }
}
