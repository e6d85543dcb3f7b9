/*
 * Stand-in for the old Android support library's FragmentManager, which Glide 3.7 links against
 * (see FragmentActivity). Keeps the fragments added to it by tag.
 */
package android.support.v4.app;

import java.util.HashMap;
import java.util.Map;

public class FragmentManager {

    final FragmentActivity mHost;
    final Fragment mParent;
    final Map<String, Fragment> mByTag = new HashMap<>();

    FragmentManager(FragmentActivity host) {
        this(host, null);
    }

    FragmentManager(FragmentActivity host, Fragment parent) {
        mHost = host;
        mParent = parent;
    }

    public Fragment findFragmentByTag(String tag) {
        return mByTag.get(tag);
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }
}
