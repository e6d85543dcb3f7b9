package app.intents;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Intents that leave the app: a link opened in the browser or the store (a Manual item's href,
 * the upgrade page's download URL) and the share sheet for a video.
 */
public class ManualIntents {

    /** Opens the link in the app that handles it (browser, store). */
    public static Intent createViewIntent(String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }

    /** A Manual item links to a page outside the app. */
    public static Intent getManualIntent(String href) {
        return createViewIntent(href);
    }

    /** Shares a video's link: "Show - Video" as the subject, the link as the text. */
    public static Intent createShareIntent(Context context, String showName, String videoName, String socialUrl) {
        String subject = TextUtils.isEmpty(showName) ? videoName : showName + " - " + videoName;
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, socialUrl);
        return Intent.createChooser(intent, subject);
    }
}
