package app.roadblock;

import android.os.Bundle;

import app.main.core.activity.BaseActivity;
import app.intents.ActivityIntents;
import app.listener.PlaybackListener;
import app.util.AppLog;

import com.veltavo.dfcgo.R;
import com.veltavo.discoverygo.DiscoveryApplication;

public abstract class RoadBlockBaseActivity extends BaseActivity implements PlaybackListener {

    public String TAG = AppLog.tagFor(getClass());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_roadblock);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPlaybackStarted() {
        launchNextScreen();
    }

    @Override
    public void onPlaybackStopped() {
        launchNextScreen();
        if (DiscoveryApplication.mInstance.isFireTv()) gotoRoadBlockWebViewActivity(true);
    }

    @Override
    public boolean validateBundles() {
        return true;
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (!validateBundles()) {
            AppLog.release();
            return;
        }
    }
    public void launchNextScreen(){
        startActivity(ActivityIntents.getHomeIntent(this), 0, 0);
    }
}
