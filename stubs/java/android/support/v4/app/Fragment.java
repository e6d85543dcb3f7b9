/*
 * Stand-in for the old Android support library's Fragment, which Glide 3.7 links against
 * (see FragmentActivity). Holds the host and parent that a FragmentManager attaches it to.
 */
package android.support.v4.app;

import android.app.Activity;

public class Fragment {

    FragmentActivity mActivity;
    Fragment mParent;
    private FragmentManager mChildFragments;

    public FragmentActivity getActivity() {
        return mActivity;
    }

    public Fragment getParentFragment() {
        return mParent;
    }

    public FragmentManager getChildFragmentManager() {
        if (mChildFragments == null) {
            mChildFragments = new FragmentManager(mActivity, this);
        }
        return mChildFragments;
    }

    public void onAttach(Activity activity) {
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void onDetach() {
    }

    public void onDestroy() {
    }

    public void onLowMemory() {
    }
}
