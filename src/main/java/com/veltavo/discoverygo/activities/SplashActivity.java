package com.veltavo.discoverygo.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import app.auth.AppPrefs;
import app.content.fetch.ContentManager;
import app.content.fetch.SettingsManager;
import app.intents.ActivityIntents;
import app.main.core.activity.BaseActivity;
import app.presenter.async.WorkerListener;
import model.types.ErrorCode;

import com.veltavo.dfcgo.R;
import com.veltavo.discoverygo.DiscoveryApplication;
import com.veltavo.discoverygo.chromecast.DiscoveryCastManager;
import com.veltavo.discoverygo.activities.roadblock.RoadBlockPhoneActivity;
import com.veltavo.discoverygo.activities.roadblock.RoadBlockTabletActivity;
import com.veltavo.discoverygo.models.api.settings.Roadblock;

/**
 * The launcher: runs the start-up chain (advertising id, front door, messages, settings, networks)
 * and then opens the first screen: the deeplink the app was opened with, the roadblock splash, the
 * welcome pages on the first run, or home. A required upgrade shows the upgrade page instead.
 */
public class SplashActivity extends BaseActivity implements WorkerListener<Boolean> {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (checkNetworkConnection(this)) {
            startUp();
        }
    }

    @Override
    public boolean validateBundles() {
        return true;
    }

    @Override
    public boolean isChromecastIconAvailable() {
        return false;
    }

    @Override
    public void onRetry() {
        showContentView();
        startUp();
    }

    public final void startUp() {
        showLoaderView();
        ContentManager.getInstance().fetchAdvertisingId(this, this);
    }

    /** The chain reports success once the networks are loaded: go on to the first screen. */
    @Override
    public void onSuccess(Boolean initialized) {
        if (isFinishing() || isActivityDestroyed()) {
            return;
        }
        // The settings name the cast receiver; the cast manager was built before they arrived.
        DiscoveryCastManager.getInstance().setApplicationId(AppPrefs.getChromecastReceiverId(this));
        startActivity(getNextScreenIntent());
        finish();
    }

    @Override
    public void onCancelled() {
        if (!isFinishing()) {
            showAndTrackErrorView(ErrorCode.UNKNOWN_APPLICATION_ERROR, "Start-up cancelled");
        }
    }

    /** A failed chain; also reported once more after success (the task ends without data): then ignored. */
    @Override
    public void onError(Exception error) {
        if (isFinishing()) {
            return;
        }
        if (SettingsManager.getInstance().isUpgradeRequired2()) {
            showAndTrackErrorView(ErrorCode.MINIMUM_VERSION_ERROR);
        } else {
            showAndTrackErrorView(ErrorCode.NETWORKS_ERROR, error == null ? null : error.getMessage());
        }
    }

    public Intent getNextScreenIntent() {
        Uri deeplink = getIntent().getData();
        Roadblock roadblock = DiscoveryApplication.mInstance.getRoadblock();
        Intent intent;
        if (deeplink != null) {
            intent = new Intent(this, DeeplinkActivity.class);
            intent.putExtra(DeeplinkActivity.BUNDLE_DEEPLINK_URI, deeplink);
        } else if (DiscoveryApplication.mInstance.isRoadBlockEnabled() && roadblock.getSplashPageEnabled()) {
            intent = new Intent(this, DiscoveryApplication.mInstance.isTablet() ? RoadBlockTabletActivity.class : RoadBlockPhoneActivity.class);
        } else if (AppPrefs.isFirstLaunchAfterInstall(this)) {
            intent = new Intent(this, WelcomeActivity.class);
        } else {
            intent = ActivityIntents.getHomeIntent(this);
        }
        return intent;
    }
}
