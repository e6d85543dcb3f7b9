package app.activity.listeners;

import android.view.View;

import com.veltavo.discoverygo.activities.WelcomeActivity;

/**
 * The welcome screen's "let's go" button: on to home.
 */
public class WelcomeClickListener
        implements View.OnClickListener {

    public final WelcomeActivity activity;

    public WelcomeClickListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        WelcomeActivity.openHome(activity);
    }
}
