/*
 * Holds the signed-in affiliate in one shared instance and starts the affiliate-list and logout
 * requests. getAffiliatesByHref2 reports a null href to the listener through CallbackUtil.
 * Otherwise it runs an AffiliatesTask on this presenter's AsyncWorker. logoutSignedInAffiliate2
 * reads the current affiliate, builds an authorized logout URL through AuthManager and queues a
 * boolean request on RequestQueue.sInstance. The cached mSignedInAffiliate is filled from AppPrefs
 * on first read and can be replaced by setSignedInAffiliate.
 */
package app.content.fetch;

import android.content.Context;

import app.api.request.ApiRequests;
import app.auth.AppPrefs;
import app.auth.AuthManager;
import app.auth.RequestQueue;
import app.network.PageResponse;
import app.presenter.async.AsyncPresenter;
import app.presenter.async.WorkerListener;
import app.util.AppLog;
import app.util.CallbackUtil;

import com.veltavo.discoverygo.models.api.Affiliate;
import com.veltavo.discoverygo.models.api.enums.RelEnum;

import java.util.List;

public class AffiliateManager extends AsyncPresenter{

    public static AffiliateManager sInstance;

    public String          TAG                     = AppLog.tagFor(AffiliateManager.class);

    public Affiliate       mSignedInAffiliate;

    public AffiliateManager() {
        super(1);
    }

    /**
     * Creates the instance on first call. The second null check inside the class lock means two
     * threads that both pass the outer check still construct only one object.
     */
    public static AffiliateManager getInstance() {
        if (sInstance == null) {
            synchronized (AffiliateManager.class) {
                if (sInstance == null) {
                    sInstance = new AffiliateManager();
                }
            }
        }
        return sInstance;
    }

    public Affiliate getSignedInAffiliate(Context context) {
        // Falls back to the last affiliate saved in AppPrefs only while the cache is null. If that
        // lookup also returns null, the next call asks AppPrefs again.
        if (null == mSignedInAffiliate) {
            mSignedInAffiliate = AppPrefs.getLastLoggedInAffiliate(context);
        }
        return mSignedInAffiliate;
    }

    public void setSignedInAffiliate(Affiliate affiliate) {
        mSignedInAffiliate = affiliate;
    }


    public void getAffiliatesByHref2(Context context, String signInAffiliatesHref, WorkerListener<PageResponse<List<Affiliate>>> affiliatesByHrefListener) {
        String.format("getAffiliatesByHref(%s)", signInAffiliatesHref);
        AppLog.resume();

        // A null href stops here: the listener receives an error through CallbackUtil and no task
        // is started.
        if (signInAffiliatesHref == null) {
            CallbackUtil.notifyError("Affiliates Href is null", affiliatesByHrefListener);
            return;
        }

        AffiliatesTask joinTask = new AffiliatesTask(this, getAsyncWorker(),
                                                     affiliatesByHrefListener, context,
                                                     signInAffiliatesHref);
        getAsyncWorker().executeParallel(joinTask);
    }

    public void logoutSignedInAffiliate2(Context context, final LogoutCallback logoutCallback) {
        // With no signed-in affiliate, or one without a LOGOUT link, the callback gets false at
        // once and no request is sent. Otherwise the caller's callback is wrapped in a
        // LogoutAffiliateCallback, which is passed as the listener of the queued boolean request.
        if (null != getSignedInAffiliate(context)) {
            String affiliateLogoutHref = getSignedInAffiliate(context).getLinksHref(RelEnum.LOGOUT);
            if (null != affiliateLogoutHref) {
                String logoutUrl = AuthManager.getInstance().getAuthorizationTokenUrl(affiliateLogoutHref);
                String.format("logoutSignedInAffiliate(%s)", logoutUrl);
                AppLog.resume();
                LogoutAffiliateCallback logoutCallbackListener = new LogoutAffiliateCallback(this, context, logoutCallback);
                RequestQueue.sInstance.add(ApiRequests.requestBoolean(context, logoutUrl, logoutCallbackListener));
            } else {
                logoutCallback.onResult(false);
            }
        } else {
            logoutCallback.onResult(false);
        }
    }

    public interface LogoutCallback {
        public void onResult(boolean result);
    }
}
