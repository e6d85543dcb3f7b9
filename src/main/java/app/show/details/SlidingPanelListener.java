/*
 * Drives the show page's visuals from the sliding panel. Elevation moves between the action bar
 * and the season header on expand and collapse, and slide progress fades the metadata and the
 * background.
 */
package app.show.details;

import android.os.Build;
import android.view.View;
import android.widget.RelativeLayout;

import app.main.core.activity.BaseActivity;

import com.veltavo.discoverygo.controls.slidingpanel.SlidingUpPanelLayout;

public class SlidingPanelListener extends SlidingUpPanelLayout.PanelSlideAdapter {
    private final ShowFragment showFragment;

    public SlidingPanelListener(ShowFragment showFragment) {
        this.showFragment = showFragment;
    }

    @Override
    public void onPanelExpanded(View panel) {
        // View elevation exists only from Lollipop, so older devices skip the swap.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ((BaseActivity) showFragment.getActivity()).getSupportActionBar().setElevation(showFragment.mDefaultElevation);
            showFragment.mShowSeasonHeader.setElevation(0f);
        }
    }

    @Override
    public void onPanelCollapsed(View panel) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ((BaseActivity) showFragment.getActivity()).getSupportActionBar().setElevation(0f);
            showFragment.mShowSeasonHeader.setElevation(showFragment.mDefaultElevation);
        }
    }

    @Override
    public void onPanelSlide(View panel, float slideOffset) {
        RelativeLayout metadataContainer = showFragment.mShowMetadataContainer;
        // Squaring eases the fade: offset 0.5 gives alpha 0.25, and offset 0.9 gives 0.81.
        metadataContainer.setAlpha(slideOffset * slideOffset);
        // At or below half, the background alpha is not updated, so it keeps the value set on the
        // last slide above 0.5.
        if (slideOffset > 0.5f) {
            showFragment.mShowBackground.setAlpha(slideOffset * slideOffset);
        }
    }
}
