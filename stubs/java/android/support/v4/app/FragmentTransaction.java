/*
 * Stand-in for the old Android support library's FragmentTransaction, which Glide 3.7 links
 * against (see FragmentActivity). Attaches the added fragments when committed.
 */
package android.support.v4.app;

import java.util.LinkedHashMap;
import java.util.Map;

public class FragmentTransaction {

    private final FragmentManager mManager;
    private final Map<String, Fragment> mAdded = new LinkedHashMap<>();

    FragmentTransaction(FragmentManager manager) {
        mManager = manager;
    }

    public FragmentTransaction add(Fragment fragment, String tag) {
        mAdded.put(tag, fragment);
        return this;
    }

    public int commitAllowingStateLoss() {
        for (Map.Entry<String, Fragment> entry : mAdded.entrySet()) {
            Fragment fragment = entry.getValue();
            fragment.mActivity = mManager.mHost;
            fragment.mParent = mManager.mParent;
            mManager.mByTag.put(entry.getKey(), fragment);
            fragment.onAttach(mManager.mHost);
        }
        return mAdded.size();
    }
}
