/*
 * Opens a fixed affiliates link as a generic page in the in-app WebViewActivity when a view is
 * clicked.
 */
package app.activity.listeners;

import app.main.core.activity.BaseActivity;
import android.content.Intent;
import android.view.View;

import com.veltavo.dfcgo.R;
import com.veltavo.discoverygo.activities.WebViewActivity;
import app.intents.ActivityIntents;

public class AffiliatesLinkClickListener
        implements View.OnClickListener {

    public final BaseActivity activity;
    public final String affiliatesLink;

    public AffiliatesLinkClickListener(BaseActivity activity, String affiliatesLink) {
        this.activity = activity;
        this.affiliatesLink = affiliatesLink;
    }

    @Override
    public void onClick(View view) {
        // The intent is rebuilt from the stored link on each click; the last argument is passed as
        // null.
        final Intent intent = ActivityIntents.getWebViewIntent(activity, WebViewActivity.PageType.GENERIC, affiliatesLink, null);
        // Uses the activity's startActivity overload that also takes enter and exit animation
        // resources.
        activity.startActivity(intent, R.anim.pull_in_left, R.anim.push_out_right);
    }
}
