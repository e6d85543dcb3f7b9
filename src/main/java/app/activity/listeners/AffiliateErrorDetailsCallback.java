/*
 * Loads the affiliate error text behind the error page's More info button and shows it.
 * AuthManager calls onAffiliateErrors with the fetched errors. The method reads the asset id and
 * network code from the originating ErrorPageRunnable's errorDetails, asks AuthManager to build a
 * message from them, and hands that message to ShowErrorDetailsRunnable on the UI thread.
 */
package app.activity.listeners;

import com.veltavo.dfcgo.R;
import com.veltavo.discoverygo.models.api.AffiliateErrors;
import app.auth.AuthManager;
import app.util.AppLog;

public class AffiliateErrorDetailsCallback
        implements AuthManager.AffiliateErrorsCallback {

    /**
     * Links back to the ErrorPageRunnable, whose activity and errorDetails are read when the
     * errors arrive.
     */
    public final MoreInfoClickListener moreInfoClickListener;

    public AffiliateErrorDetailsCallback(MoreInfoClickListener moreInfoClickListener) {
        this.moreInfoClickListener = moreInfoClickListener;
    }

    @Override
    public void onAffiliateErrors(AffiliateErrors errors) {

        // The map keys come from string resources, so they must match the keys used when
        // errorDetails was filled. errorDetails must be non-null by the time this runs.
        String errorDetailKeyAssetId = moreInfoClickListener.errorPageRunnable.activity.getApplicationContext().getString(R.string.error_details_key_asset_id);
        String errorDetailKeyNetworkCode = moreInfoClickListener.errorPageRunnable.activity.getApplicationContext().getString(R.string.error_details_key_network_code);

        // A missing key leaves the value null, and it is passed on as null. A present value that
        // is not a String throws ClassCastException.
        String assetId = null;
        String networkCode = null;

        if (moreInfoClickListener.errorPageRunnable.errorDetails.containsKey(errorDetailKeyAssetId)) {
            assetId = (String) moreInfoClickListener.errorPageRunnable.errorDetails.get(errorDetailKeyAssetId);
        }

        if (moreInfoClickListener.errorPageRunnable.errorDetails.containsKey(errorDetailKeyNetworkCode)) {
            networkCode = (String) moreInfoClickListener.errorPageRunnable.errorDetails.get(errorDetailKeyNetworkCode);
        }

        final String message = AuthManager.getInstance().getAffiliateErrorMessage(errors, assetId, networkCode);

        final String errorDetailMessage = "showing more details: " + message;
        AppLog.reset();
        // runOnUiThread runs the view update at once if already on the UI thread; otherwise it
        // posts the update there.
        moreInfoClickListener.errorPageRunnable.activity.runOnUiThread(new ShowErrorDetailsRunnable(AffiliateErrorDetailsCallback.this, message));
    }
}
