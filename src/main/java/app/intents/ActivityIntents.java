/*
 * Builds the Intents that start the app's screens, so callers never name activity classes or extra
 * keys themselves. Home and sign-in screens are chosen by the device type reported by DeviceUtils.
 * The info, show and web view screens receive their arguments as Bundle extras under fixed string
 * keys, which the receiving activities must read with the same names.
 */
package app.intents;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.util.DeviceUtils;

import com.veltavo.discoverygo.activities.SettingsActivity;
import com.veltavo.discoverygo.activities.ShowActivity;
import com.veltavo.discoverygo.activities.WebViewActivity;
import com.veltavo.discoverygo.activities.home.HomeInfoActivity;
import com.veltavo.discoverygo.activities.home.HomePhoneActivity;
import com.veltavo.discoverygo.activities.home.HomeTabletActivity;
import com.veltavo.discoverygo.activities.signin.SignInPhoneActivity;
import com.veltavo.discoverygo.activities.signin.SignInTabletActivity;
import com.veltavo.discoverygo.models.api.Video;

public class ActivityIntents {

    public static Intent getHomeIntent(Context context) {
        return getHomeIntentForTab(context, 0);
    }

    public static Intent getSettingsIntent(Context context) {
        return new Intent(context, SettingsActivity.class);
    }

    public static Intent getSignInIntent(Context context) {
        Intent intent = null;

        // device type ordinal 0 is the phone layout, 2 the tablet layout; others get no intent
        switch (DeviceUtils.getDeviceType(context).ordinal()) {
            case 0:
                intent = new Intent(context, SignInPhoneActivity.class);
                break;
            case 2:
                intent = new Intent(context, SignInTabletActivity.class);
                break;
            default:
                break;
        }

        return intent;
    }

    public static Intent getHomeIntentForTab(Context context, int tab) {
        Intent intent = null;

        // device type ordinal 0 is the phone layout, 2 the tablet layout
        switch (DeviceUtils.getDeviceType(context).ordinal()) {
            case 0:
                intent = new Intent(context, HomePhoneActivity.class);
                break;
            case 2:
                intent = new Intent(context, HomeTabletActivity.class);
                break;
            default:
                break;
        }

        // The requested tab index travels in the "shows_tab" extra; getHomeIntent passes 0.
        intent.putExtra("shows_tab", tab);

        return intent;
    }

    /**
     * The video is serialized with toJson so it fits in a String extra. The class name of the
     * passed context is stored under "previous_activity"; with an Activity context, that is the
     * activity's own class.
     */
    public static Intent getInfoIntent(Context context, Video video) {
        Bundle bundle = new Bundle();
        bundle.putString("info_video", video.toJson());
        bundle.putString("previous_activity", context.getClass().getName());

        Intent intent = new Intent(context, HomeInfoActivity.class);
        intent.putExtras(bundle);

        return intent;
    }

    /**
     * All four values are stored as String extras as given; a null argument is stored as a null
     * extra rather than left out.
     */
    public static Intent getShowIntent(Context context, String showHref, String showId, String seasonId, String clips) {
        Bundle bundle = new Bundle();
        bundle.putString("show_href", showHref);
        bundle.putString("show_id", showId);
        bundle.putString("season_id", seasonId);
        bundle.putString("clips", clips);

        Intent intent = new Intent(context, ShowActivity.class);
        intent.putExtras(bundle);

        return intent;
    }

    /**
     * PageType goes in through putSerializable, so the receiving side reads it back with
     * getSerializable and a cast; the two href strings are plain String extras.
     */
    public static Intent getWebViewIntent(Context context, WebViewActivity.PageType pageType, String hrefContent, String hrefAnchor) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("page_type", pageType);
        bundle.putString("href", hrefContent);
        bundle.putString("href_anchor", hrefAnchor);

        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtras(bundle);

        return intent;
    }
}
