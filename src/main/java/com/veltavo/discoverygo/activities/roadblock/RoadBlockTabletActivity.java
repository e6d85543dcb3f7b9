/*
 * Hosts the tablet roadblock splash screen. After the base activity's post-creation and a passing
 * bundle check, it puts a RoadblockSplashVariantBFragment into the roadblock container.
 */
package com.veltavo.discoverygo.activities.roadblock;

import android.os.Bundle;

import app.roadblock.RoadBlockBaseActivity;
import app.roadblock2.RoadblockSplashVariantBFragment;
import app.util.AppLog;

import com.veltavo.dfcgo.R;

public class RoadBlockTabletActivity extends RoadBlockBaseActivity {

    public String TAG = AppLog.tagFor(RoadBlockTabletActivity.class);
    public RoadblockSplashVariantBFragment mRoadBlockSplashTabletFragment;

    @Override
    public void onPostCreate(Bundle bundle) {
        super.onPostCreate(bundle);

        // When the inherited bundle check fails, no fragment is attached and the roadblock
        // container stays empty.
        if (!validateBundles()) {
            String TAG = this.TAG;
            AppLog.release();
            return;
        }

        mRoadBlockSplashTabletFragment = new RoadblockSplashVariantBFragment();

        // replace swaps out any fragment already in the container, so the container holds only one
        // splash fragment.
        getSupportFragmentManager().beginTransaction()
                .replace(getContainerId(), mRoadBlockSplashTabletFragment)
                .commit();
    }

    public int getContainerId() {
        return R.id.container_roadblock;
    }
}
