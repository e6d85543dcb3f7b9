/*
 * Handles the by-name affiliate list request for a sign-in fragment and writes its results
 * straight into the fragment's fields. On success it hands the list to the fragment and stores it.
 * A full page of 50 or more attaches pagination so that later pages can load. A shorter page ends
 * the list by hiding the loader and showing the footer.
 */
package app.signin2;

import android.content.Context;

import app.callbacks.BaseCallback;
import model.types.ErrorCode;
import app.util.AppLog;
import app.util.CallbackUtil;

import com.veltavo.discoverygo.models.api.Affiliate;

import java.util.List;

/**
 * A custom BaseCallback to deal with displaying progress, success,
 * and error for our retrieval of all affiliates the user can search.
 */
public class AffiliatesByNameCallback extends BaseCallback<Affiliate>
{
    public final SignInFragmentBase signInFragment;

    public AffiliatesByNameCallback(final SignInFragmentBase signInFragment)
    {
        this.signInFragment = signInFragment;
    }

    @Override
    public void onStarted()
    {
        AppLog.resume();
        if (signInFragment.mAffiliateByNameAdapter != null)
        {
            signInFragment.mAffiliateByNameAdapter.hideLoader();
            signInFragment.mAffiliateByNameAdapter.showFooter();
        }
    }

    @Override
    public Context getContext()
    {
        // A null context is returned once the fragment's host-activity check reports it destroyed,
        // instead of an activity that is going away.
        return(SignInFragmentBase.isHostActivityDestroyedCheck(signInFragment)) ? null : signInFragment.getActivity();
    }

    @Override
    public void onError(Exception e)
    {
        super.onError(e);
        // The error screen appears only before the fragment's data has loaded; after that, a
        // failure is left to the base class handling.
        if (!signInFragment.isFragmentDataLoaded())
        {
            SignInFragmentBase.showErrorFor(signInFragment, ErrorCode.SIGN_IN_ERROR, e.getMessage());
        }
    }

    @Override
    public void onListSuccess(final List<Affiliate> result)
    {
        super.onListSuccess(result);
        signInFragment.updateAffiliatesByName(result);

        // Example: a page of 50 items attaches pagination for the next page, while 49 items means
        // this was the last page.
        if (result.size() >= 50)
        {
            // We retrieved 50 items, so most likely we need to retrieve some more!
            CallbackUtil.attachPagination(signInFragment.mAffiliatesByNameRecyclerView, signInFragment.mAffiliatesByNamePagination);
        }
        else
        {
            signInFragment.mAffiliateByNameAdapter.hideLoader();
            signInFragment.mAffiliateByNameAdapter.showFooter();
        }
        // The list is stored after the adapter update, so the fragment keeps the latest page it
        // was given.
        signInFragment.mAffiliatesByName = result;

        signInFragment.showContentView();
    }
}
