/*
 * Finishes the activity whichever dialog button was pressed.
 */
package app.activity.listeners;

import app.main.core.activity.BaseActivity;
import android.content.DialogInterface;

public class FinishDialogClickListener
        implements DialogInterface.OnClickListener {

    public final BaseActivity activity;

    public FinishDialogClickListener(BaseActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
