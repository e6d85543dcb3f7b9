/*
 * Recreates the activity held by an AffiliateSignInCallback; that callback posts it through
 * runOnUiThread after the auth data is stored.
 */
package app.activity.listeners;

public class RecreateRunnable
        implements Runnable {

    public final AffiliateSignInCallback affiliateSignInCallback;

    public RecreateRunnable(AffiliateSignInCallback affiliateSignInCallback) {
        this.affiliateSignInCallback = affiliateSignInCallback;
    }

    @Override
    public void run() {
        affiliateSignInCallback.activity.recreate();
    }
}
