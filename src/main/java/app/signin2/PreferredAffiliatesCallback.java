/*
 * Loads the first list of preferred affiliates into the by-name adapter and then marks the
 * fragment's data as loaded. Both success and error act only while isFragmentDataLoaded is false.
 * A response that arrives after loading changes nothing beyond the base class handling.
 */
package app.signin2;

import android.content.Context;

import app.callbacks.BaseCallback;
import model.types.ErrorCode;

import com.veltavo.discoverygo.models.api.Affiliate;

import java.util.List;

public class PreferredAffiliatesCallback extends BaseCallback<Affiliate>
{
    public final SignInFragmentBase signInFragment;

    public PreferredAffiliatesCallback(final SignInFragmentBase signInFragment)
    {
        this.signInFragment = signInFragment;
    }

    @Override
    public void onListSuccess(final List<Affiliate> result)
    {
        super.onListSuccess(result);
        if (!signInFragment.isFragmentDataLoaded())
        {
            // The fragment stores the list before the adapter gets the same reference.
            signInFragment.mAffiliatesPreferred = result;
            signInFragment.mAffiliateByNameAdapter.setAffiliates(signInFragment.mAffiliatesPreferred);
            signInFragment.onFragmentDataLoaded();
        }
    }

    @Override
    public Context getContext()
    {
        // When the host activity is gone, null is returned instead of the activity.
        return (SignInFragmentBase.isHostActivityGone(signInFragment)) ? null : signInFragment.getActivity();
    }

    @Override
    public void onError(Exception e)
    {
        super.onError(e);
        if (!signInFragment.isFragmentDataLoaded())
        {
            SignInFragmentBase.showErrorForAlt(signInFragment, ErrorCode.SIGN_IN_ERROR, e.getMessage());
        }
    }
}
