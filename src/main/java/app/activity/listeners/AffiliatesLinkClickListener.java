package app.activity.listeners;

import android.content.Intent;
import android.view.View;

import com.veltavo.dfcgo.R;
import com.veltavo.discoverygo.activities.WebViewActivity;
import app.intents.ActivityIntents;

public class AffiliatesLinkClickListener
        implements View.OnClickListener {

    public final DiscoveryBaseActivity activity;
    public final String affiliatesLink;

    public AffiliatesLinkClickListener(DiscoveryBaseActivity activity, String affiliatesLink) {
        this.activity = activity;
        this.affiliatesLink = affiliatesLink;
    }

    @Override
    public void onClick(View view) {
        final Intent intent = ActivityIntents.getWebViewIntent(activity, WebViewActivity.PageType.GENERIC, affiliatesLink, null);
        activity.startActivity(intent, R.anim.pull_in_left, R.anim.push_out_right);
    }
}
