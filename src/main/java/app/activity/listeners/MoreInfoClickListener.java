/*
 * More info button of the affiliate login error page. Each click starts a new affiliate errors
 * fetch, and AffiliateErrorDetailsCallback shows the result.
 */
package app.activity.listeners;

import android.view.View;

import app.auth.AuthManager;

public class MoreInfoClickListener
        implements View.OnClickListener {

    public final ErrorPageRunnable errorPageRunnable;


    public MoreInfoClickListener(ErrorPageRunnable errorPageRunnable) {
        this.errorPageRunnable = errorPageRunnable;
    }

    @Override
    public void onClick(View view) {
        AuthManager.getInstance().fetchAffiliateErrors(new AffiliateErrorDetailsCallback(MoreInfoClickListener.this));
    }
}
