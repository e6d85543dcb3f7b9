/*
 * Retry button of the default error page. It hands the click to the activity's
 * onRetryButtonClicked without hiding the page itself.
 */
package app.activity.listeners;

import android.view.View;

public class RetryClickListener
        implements View.OnClickListener {

    public final ErrorPageRunnable errorPageRunnable;

    public RetryClickListener(ErrorPageRunnable errorPageRunnable) {
        this.errorPageRunnable = errorPageRunnable;
    }

    @Override
    public void onClick(View view) {
        errorPageRunnable.activity.onRetryButtonClicked();
    }
}
