package app.videoinfo.dialog;

import android.view.View;

/**
 * Simple click listener that dismisses the info dialog.
 */
public class DismissClickListener implements View.OnClickListener {

    private final VideoInformationDialog dialog;

    public DismissClickListener(final VideoInformationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Dismissing leads to onDismiss, which notifies the dialog listener.
        dialog.dismiss();
    }

}
