/*
 * Variant B of the roadblock splash; it adds nothing to the parent and builds its view exactly as
 * the parent does.
 */
package app.roadblock2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import app.util.AppLog;

public class RoadblockSplashVariantBFragment extends AbstractRoadblockSplashFragment {

    /**
     * Hides the parent's TAG field: code in this class reads this value, while code in the parent
     * reads its own.
     */
    public String TAG = AppLog.getTag(RoadblockSplashVariantBFragment.class);

    public RoadblockSplashVariantBFragment() {
        super();
    }

    @Override
    public View onCreateDelegateView(final LayoutInflater inflater, @Nullable final ViewGroup container,
                                     @Nullable Bundle savedInstanceState) {
        return super.onCreateDelegateView(inflater, container, savedInstanceState);
    }
}
