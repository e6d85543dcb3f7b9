/*
 * Fades the header as the sliding panel moves. The metadata block's alpha is the square of the
 * slide offset, so 0.6 gives 0.36. The background follows the same curve only above 0.5, so below
 * that it keeps its last alpha.
 */
package app.genres.shows;

import android.view.View;

import com.veltavo.discoverygo.controls.slidingpanel.SlidingUpPanelLayout;

public class CuratedlistPanelListener extends SlidingUpPanelLayout.PanelSlideAdapter
{
    public final CuratedlistFragment fragment;


    public CuratedlistPanelListener(CuratedlistFragment fragment)
    {
        this.fragment = fragment;
    }


    @Override
    public void onPanelSlide(View panel, float slideOffset)
    {
        fragment.getShowMetadataContainer().setAlpha(slideOffset * slideOffset);
        if (slideOffset > 0.5f)
        {
            fragment.getCuratedlistBackground().setAlpha(slideOffset * slideOffset);
        }
    }
}
