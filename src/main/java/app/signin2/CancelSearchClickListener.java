/*
 * On click, clears the fragment's search-visible flag and passes that false value to
 * setShowSearchResults, which leaves the search mode.
 */
package app.signin2;

import android.view.View;

public class CancelSearchClickListener implements View.OnClickListener
{
    public final SignInFragmentBase signInFragment;

    public CancelSearchClickListener(SignInFragmentBase signInFragment)
    {
        this.signInFragment = signInFragment;
    }

    @Override
    public void onClick(View view)
    {
        signInFragment.mIsSearchVisible = false;
        SignInFragmentBase.setShowSearchResults(signInFragment, signInFragment.mIsSearchVisible);
    }
}
