package app.activity.listeners;

import android.content.DialogInterface;

public class DeeplinkDialogClickListener
        implements DialogInterface.OnClickListener {

    public final DiscoveryBaseActivity activity;

    public DeeplinkDialogClickListener(DiscoveryBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (activity.isDeeplinked()) {
            activity.finish();
        }
    }
}
