package app.home.browse;

import android.view.View;

/**
 * A listener that forwards close clicks to the Activity's back press handling
 */

public class BackPressListener implements View.OnClickListener {

    private final InfoPageFragment fragment;

    public BackPressListener(final InfoPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Closing behaves like the system back key, so the Activity decides what happens.
        fragment.getActivity().onBackPressed();
    }

}
