/*
 * Handles the results of a text-search affiliate request for the sign-in fragment, keeping the
 * query it was created for. Success passes the list to the fragment's static update method and
 * stores it. A page of 50 or more attaches search pagination so more results can load; a shorter
 * page hides the loader and shows the footer. Errors show the primary error view only while the
 * fragment's data has not loaded.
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
public class AffiliatesBySearchCallback extends BaseCallback<Affiliate>
{
    public final SignInFragmentBase signInFragment;
    public final String query;

    public AffiliatesBySearchCallback(final SignInFragmentBase signInFragment, final String query)
    {
        this.signInFragment = signInFragment;
        this.query = query;
    }

    @Override
    public void onStarted()
    {
        AppLog.resume();
        if (signInFragment.mAffiliateBySearchAdapter != null)
        {
            signInFragment.mAffiliateBySearchAdapter.hideLoader();
            signInFragment.mAffiliateBySearchAdapter.showFooter();
        }
    }

    @Override
    public Context getContext()
    {
        // When the host activity is reported destroyed, null is returned in place of the activity.
        return (SignInFragmentBase.isHostActivityDestroyed(signInFragment)) ? null : signInFragment.getActivity();
    }

    @Override
    public void onError(Exception e)
    {
        super.onError(e);
        if (!signInFragment.isFragmentDataLoaded())
        {
            SignInFragmentBase.showErrorForPrimary(signInFragment, ErrorCode.SIGN_IN_ERROR, e.getMessage());
        }
    }

    @Override
    public void onListSuccess(final List<Affiliate> result)
    {
        super.onListSuccess(result);
        SignInFragmentBase.updateAffiliatesBySearchStatic(signInFragment, result);

        // Example: 50 results attach pagination for another page; 12 results close the list with
        // the footer.
        if (result.size() >= 50)
        {
            // We retrieved 50 items, so most likely we need to retrieve some more!
            CallbackUtil.attachPagination(signInFragment.mAffiliatesBySearchRecyclerView, signInFragment.mAffiliatesBySearchPagination);
        }
        else
        {
            signInFragment.mAffiliateBySearchAdapter.hideLoader();
            signInFragment.mAffiliateBySearchAdapter.showFooter();
        }

        signInFragment.mAffiliatesBySearch = result;
        // The content view is shown only when this callback's query passes the fragment's length
        // check; for a shorter query the list is stored but the current view stays.
        if (signInFragment.isSearchTermLongEnough(query))
        {
            signInFragment.showContentView();
        }
    }
}
