package app.home.browse;

import android.view.View;

import com.veltavo.discoverygo.fragments.home.HomeNavigationFragment;

public class NavigationActionClickListener implements View.OnClickListener {

    private final HomeNavigationFragment fragment;

    public NavigationActionClickListener(final HomeNavigationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        HomeNavigationFragment.getHomeNavigationListener(fragment).onNavigationActionClicked();
    }
}
