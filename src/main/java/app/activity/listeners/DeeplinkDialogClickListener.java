/*
 * On any dialog button, finishes the activity only if it was opened from a deep link; otherwise
 * the click leaves the activity running.
 */
package app.activity.listeners;

import app.main.core.activity.BaseActivity;
import android.content.DialogInterface;

public class DeeplinkDialogClickListener
        implements DialogInterface.OnClickListener {

    public final BaseActivity activity;

    public DeeplinkDialogClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (activity.isDeeplinked()) {
            activity.finish();
        }
    }
}
