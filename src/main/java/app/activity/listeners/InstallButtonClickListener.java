/*
 * Install button of the install-prompt error page.
 */
package app.activity.listeners;

import android.view.View;

import app.content.fetch.SettingsManager;
import app.intents.ManualIntents;

public class InstallButtonClickListener
        implements View.OnClickListener {

    public final ErrorPageRunnable errorPageRunnable;

    public InstallButtonClickListener(ErrorPageRunnable errorPageRunnable) {
        this.errorPageRunnable = errorPageRunnable;
    }

    @Override
    public void onClick(View view) {
        // The download URL is read from settings at click time, so the latest loaded settings
        // apply. It opens through a view intent built from that URL.
        String downloadUrl = SettingsManager.getInstance().getSettings().getDownloadUrl();
        errorPageRunnable.activity.startActivity(ManualIntents.createViewIntent(downloadUrl));
    }
}
