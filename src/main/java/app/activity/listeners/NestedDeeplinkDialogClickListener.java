/*
 * Dialog button handler that reaches its activity through the error dialog runnable, that
 * runnable's click listener and the listener's ErrorPageRunnable. It finishes the activity only
 * when the activity was deep-linked.
 */
package app.activity.listeners;

import android.content.DialogInterface;

public class NestedDeeplinkDialogClickListener
        implements DialogInterface.OnClickListener {

    public final ErrorDialogRunnable errorDialogRunnable;

    public NestedDeeplinkDialogClickListener(ErrorDialogRunnable errorDialogRunnable) {
        this.errorDialogRunnable = errorDialogRunnable;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (errorDialogRunnable.clickListener.errorPageRunnable.activity.isDeeplinked()) {
            errorDialogRunnable.clickListener.errorPageRunnable.activity.finish();
        }
    }
}
