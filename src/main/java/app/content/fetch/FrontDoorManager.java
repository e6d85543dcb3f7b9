/*
 * Process-wide holder of the front door, the entry document whose links lead to other API
 * resources. getInstance lazily creates one shared manager, and loadFrontDoor2 runs a
 * FrontDoorLoadTask serially on its worker. The link accessors look up hrefs by RelEnum on
 * mFrontDoor and answer null while no front door is held.
 */
package app.content.fetch;

import android.content.Context;

import app.auth.AppPrefs;
import app.core.BuildConfig;
import app.presenter.async.AsyncPresenter;
import app.presenter.async.WorkerListener;
import app.util.AppLog;

import com.veltavo.discoverygo.models.api.FrontDoor;
import com.veltavo.discoverygo.models.api.base.ContentModel;
import com.veltavo.discoverygo.models.api.enums.RelEnum;

/**
 * Loads the FrontDoor, the base hub for traversing links.
 */
public class FrontDoorManager extends AsyncPresenter {
    public String TAG = AppLog.tagFor(FrontDoorManager.class);

    public static FrontDoorManager sInstance;
    public FrontDoor mFrontDoor;

    public static FrontDoorManager getInstance() {
        // Double-checked creation: the unlocked test skips the lock once the instance exists, and
        // the second test inside the lock stops two threads that both saw null from creating two
        // managers.
        if (sInstance == null) {
            synchronized (FrontDoorManager.class) {
                if (sInstance == null) {
                    sInstance = new FrontDoorManager();
                }
            }
        }

        return sInstance;
    }

    public FrontDoorManager() {
        super(1);
    }

    public String getLinkHref(RelEnum rel) {
        // Reading the field once into a local keeps the null test and the lookup on the same
        // object, even if mFrontDoor changes in between.
        ContentModel frontDoor = mFrontDoor;
        if (frontDoor != null) {
            return frontDoor.getLinksHref(rel);
        } else {
            return null;
        }
    }

    /**
     * getLink, getUrl and getLinkTemplate all return exactly what getLinkHref returns.
     */
    public String getLink(RelEnum rel) {
        return getLinkHref(rel);
    }

    public String getUrl(RelEnum rel) {
        return getLinkHref(rel);
    }

    /** The templated hrefs (e.g. {showId}) are plain link hrefs too. */
    public String getLinkTemplate(RelEnum rel) {
        return getLinkHref(rel);
    }

    public void loadFrontDoor2(Context context, WorkerListener<FrontDoor> listener) {

        String.format("loadFrontDoor(%s)", FrontDoorManager.getFrontDoorUrl(context));
        AppLog.resume();
        getAsyncWorker().executeSerial(
                new FrontDoorLoadTask(this, getAsyncWorker(), listener, context)
        );
    }

    /**
     * Prefers the front door URL string from AppPrefs and uses the build-time API_FRONT_DOOR_URL
     * only when that string is null.
     */
    public static String getFrontDoorUrl(Context context) {
        String frontDoorUrl = AppPrefs.getFrontDoorUrl().toString();
        if (frontDoorUrl != null) {
            return frontDoorUrl;
        } else {
            return BuildConfig.API_FRONT_DOOR_URL;
        }
    }

}
