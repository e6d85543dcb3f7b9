/*
 * On click, fetches the FAQ link from the FrontDoorManager singleton and hands it to the sign-in
 * activity listener's openHelpLink, so the help action opens that address.
 */
package app.signin2;

import android.view.View;

import app.content.fetch.FrontDoorManager;

import com.veltavo.discoverygo.models.api.enums.RelEnum;

public class ContactFaqClickListener implements View.OnClickListener
{
    public final SignInFragmentBase signInFragment;

    public ContactFaqClickListener(SignInFragmentBase signInFragment)
    {
        this.signInFragment = signInFragment;
    }

    @Override
    public void onClick(View view)
    {
        signInFragment.mSignInActivityListener.openHelpLink(FrontDoorManager.getInstance().getLink(RelEnum.FAQ));
    }
}
