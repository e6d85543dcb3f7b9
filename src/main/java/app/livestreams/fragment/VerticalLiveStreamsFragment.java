/*
 * Vertical live streams list: it fixes the orientation to VERTICAL, which gives rows with bottom
 * dividers, and uses the vertical layout resource.
 */
package app.livestreams.fragment;

import app.adapters.LiveStreamsAdapter;

import com.veltavo.dfcgo.R;

public class VerticalLiveStreamsFragment extends BaseLiveStreamsFragment {

    @Override
    public LiveStreamsAdapter.Orientation getOrientation() {
        return LiveStreamsAdapter.Orientation.VERTICAL;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_vertical_livestream;
    }
}
