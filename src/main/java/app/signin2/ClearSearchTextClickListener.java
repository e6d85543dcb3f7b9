/*
 * On click, empties the provider search field; any TextWatcher attached to that field then
 * receives the change.
 */
package app.signin2;

import android.view.View;

public class ClearSearchTextClickListener implements View.OnClickListener
{
    public final SignInFragmentBase signInFragment;

    public ClearSearchTextClickListener(SignInFragmentBase signInFragment)
    {
        this.signInFragment = signInFragment;
    }

    @Override
    public void onClick(View v)
    {
        signInFragment.mSearchMVPDEditText.setText("");
    }
}
