/*
 * Forwards every click on the view it is attached to into the featured page fragment's
 * onActionTriggered, keeping no state of its own.
 */
package app.home.featured;

import android.view.View;

public class FeaturedClickListener implements View.OnClickListener {

    public final HomeTabFeaturedPageFragment fragment;


    public FeaturedClickListener(HomeTabFeaturedPageFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.onActionTriggered();
    }
}
