/*
 * Stand-in for the old Android support library's FragmentActivity, which Glide 3.7 links against
 * (the support library is not served with its dependencies). The app's activities are AndroidX
 * activities, so Glide never takes this path; this class only lets Glide's classes load.
 */
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {

    private final FragmentManager mFragments = new FragmentManager(this);

    public FragmentManager getSupportFragmentManager() {
        return mFragments;
    }
}
