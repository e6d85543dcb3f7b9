/*
 * Go Back button of the affiliate login error page: hides the error page and then finishes the
 * activity behind it.
 */
package app.activity.listeners;

import android.view.View;

public class GoBackClickListener
        implements View.OnClickListener {

    public final ErrorPageRunnable errorPageRunnable;


    public GoBackClickListener(ErrorPageRunnable errorPageRunnable) {
        this.errorPageRunnable = errorPageRunnable;
    }

    @Override
    public void onClick(View view) {
        errorPageRunnable.activity.mErrorPageView.hide();
        errorPageRunnable.activity.finish();
    }

}
