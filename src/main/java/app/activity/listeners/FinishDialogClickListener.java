package app.activity.listeners;

import android.content.DialogInterface;

public class FinishDialogClickListener
        implements DialogInterface.OnClickListener {

    public final DiscoveryBaseActivity activity;

    public FinishDialogClickListener(DiscoveryBaseActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
