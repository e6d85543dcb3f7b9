/*
 * On click, fetches the FAQ link from the FrontDoorManager singleton and passes it to the
 * listener's openFaqLink, which opens the FAQ page from the sign-in screen.
 */
package app.signin2;

import android.view.View;

import app.content.fetch.FrontDoorManager;

import com.veltavo.discoverygo.models.api.enums.RelEnum;

public class FaqClickListener implements View.OnClickListener
{
    public final SignInFragmentBase signInFragment;

    public FaqClickListener(SignInFragmentBase signInFragment)
    {
        this.signInFragment = signInFragment;
    }

    @Override
    public void onClick(View view)
    {
        signInFragment.mSignInActivityListener.openFaqLink(FrontDoorManager.getInstance().getLink(RelEnum.FAQ));
    }
}
