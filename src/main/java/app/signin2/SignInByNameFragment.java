/*
 * Sign-in fragment that reuses the shared base layout, then attaches a header-style adapter to the
 * by-name affiliate list.
 */
package app.signin2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import app.adapters.AffiliateHeaderAdapter;
import app.util.AppLog;

public class SignInByNameFragment extends SignInFragmentBase {

    public String TAG = AppLog.tagFor(SignInByNameFragment.class);

    @Override
    public View onCreateDelegateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = super.onCreateDelegateView(inflater, container, savedInstanceState);

        // This must follow the super call, which creates the by-name RecyclerView but only creates
        // the search adapter. Any by-name affiliates already cached are pushed into the new
        // adapter straight away.
        mAffiliateByNameAdapter = new AffiliateHeaderAdapter(getActivity(), this);
        mAffiliatesByNameRecyclerView.setAdapter(mAffiliateByNameAdapter);
        // Show affiliates that were already loaded before the view was created
        if (mAffiliateByNameAdapter != null) {
            updateAffiliatesByName(mAffiliatesByName);
        }

        return v;
    }
}
