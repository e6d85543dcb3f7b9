/*
 * Click listener that dismisses the dialog passed to its constructor; the clicked view is ignored,
 * so one instance can serve several buttons of that dialog.
 */
package app.show.details;

import android.app.Dialog;
import android.view.View;

public class DismissClickListener implements View.OnClickListener {
    private final ShowFragment showFragment;
    private final Dialog dialog;

    public DismissClickListener(ShowFragment showFragment, Dialog dialog) {
        this.showFragment = showFragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
