/*
 * Debounces searches typed into the provider field. Each change records the press time on the
 * fragment. Once the text reaches three or more characters, it shows search results and progress
 * and posts a DelayedSearchRunnable after EDIT_TEXT_TIMEOUT. That runnable skips its search when a
 * later keystroke has reset the time.
 */
package app.signin2;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

public class SearchTextWatcher implements TextWatcher
{
    public static final int EDIT_TEXT_TIMEOUT = 750; // 750ms
    public final SignInFragmentBase signInFragment;

    public SearchTextWatcher(SignInFragmentBase signInFragment)
    {
        this.signInFragment = signInFragment;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2)
    {
        // i2 is the number of characters about to be inserted, so any insertion opens search mode
        // and the cancel button, even before three characters exist.
        if (i2 > 0)
        {
            signInFragment.mCancelTextView.setVisibility(View.VISIBLE);
            signInFragment.mIsSearchVisible = true;
            SignInFragmentBase.setShowSearchResults(signInFragment, signInFragment.mIsSearchVisible);
        }
    }

    @Override
    public void onTextChanged(CharSequence query, int start, int before, int count)
    {
        signInFragment.mLastPress = System.currentTimeMillis();
        // Example: "ab" only updates the press time, while "abc" posts a delayed search.
        if (query.length() >= 3)
        {
            signInFragment.mIsSearchVisible = true;
            SignInFragmentBase.setShowSearchResults(signInFragment, signInFragment.mIsSearchVisible);
            signInFragment.mSignInActivityListener.showProgress(true);
            new Handler().postDelayed(new DelayedSearchRunnable(this, query), EDIT_TEXT_TIMEOUT);
        }
    }

    @Override
    public void afterTextChanged(Editable editable)
    {
        // Unused
    }
}
