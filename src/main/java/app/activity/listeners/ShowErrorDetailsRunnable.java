/*
 * Writes the affiliate error text into the error page's more-details area.
 * AffiliateErrorDetailsCallback runs it on the UI thread, and it reaches the activity through that
 * callback, its MoreInfoClickListener and the ErrorPageRunnable.
 */
package app.activity.listeners;

public class ShowErrorDetailsRunnable implements Runnable {

    public final AffiliateErrorDetailsCallback affiliateErrorsCallback;
    public final String message;

    public ShowErrorDetailsRunnable(AffiliateErrorDetailsCallback affiliateErrorsCallback, String message) {
        this.affiliateErrorsCallback = affiliateErrorsCallback;
        this.message = message;
    }

    @Override
    public void run() {
        affiliateErrorsCallback.moreInfoClickListener.errorPageRunnable.activity.mErrorPageView.setMoreDetails(message);
    }
}
