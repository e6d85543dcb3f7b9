/*
 * Tablet preview player that reads a Show from the launching intent and checks both the show and
 * the video before playback. It places a show metadata fragment in a side container. The container
 * is looked up in onPostCreate and cleared in onDestroy. Each run of onRetry builds a new metadata
 * fragment around mShow. The info and control visibility callbacks are empty, so the side panel
 * does not react to the player controls.
 */
package com.veltavo.discoverygo.activities.videoplayer.preview;

import android.os.Bundle;
import android.widget.FrameLayout;

import app.player.preview.ShowPreviewPlayerActivity;
import model.types.ErrorCode;
import app.show.preview.ShowPreviewFragment;
import app.util.AppLog;
import app.util.CallbackUtil;

import com.veltavo.dfcgo.R;
import com.veltavo.discoverygo.models.api.Show;

public class PreviewVideoPlayerTabletActivity extends ShowPreviewPlayerActivity {

    /*
     |--------------------------------------------------------------------------
     | Activity Lifecycle
     |--------------------------------------------------------------------------
     */

    public static final String TAG = AppLog.tagFor(PreviewVideoPlayerTabletActivity.class);

    /**
     * Intent extra key under which the parcelled Show read in onCreate is expected.
     */
    public static final String BUNDLE_SHOW = "preview_show";

    public FrameLayout mPreviewMetadataContainer;
    public ShowPreviewFragment mShowPreviewMetadataFragment;

    public Show mShow;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no extras at all, mShow stays null and validateBundles then shows the error view.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mShow = extras.getParcelable(BUNDLE_SHOW);
        }
    }


    @Override
    public void onDestroy() {
        mPreviewMetadataContainer = null;
        mShowPreviewMetadataFragment = null;
        super.onDestroy();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        mPreviewMetadataContainer = (FrameLayout) findViewById(R.id.container_show_preview_metadata);
        super.onPostCreate(savedInstanceState);
    }


    @Override
    public boolean validateBundles() {
        AppLog.pause();
        // The show is checked first and returns at once, so a missing show reports only one error
        // even if the video is also missing.
        if (mShow == null) {
            showAndTrackErrorView(ErrorCode.VIDEO_PLAYER_ERROR, "Show bundle is null");
            return false;
        }
        AppLog.pause();
        boolean isValid = true;
        // A missing video still returns false, after reporting its own error.
        if (mVideo == null) {
            showAndTrackErrorView(ErrorCode.VIDEO_PLAYER_ERROR, "Video bundle is null");
            isValid = false;
        }
        return isValid;
    }

    @Override
    public void onRetry() {
        super.onRetry();

        ShowPreviewFragment fragment = new ShowPreviewFragment();
        // The fragment receives mShow under its own argument key. The container from onPostCreate
        // must be non-null for the replace below.
        CallbackUtil.putFragmentArgument("bundle_preview_show", mShow, fragment);
        mShowPreviewMetadataFragment = fragment;

        if (mShowPreviewMetadataFragment != null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(mPreviewMetadataContainer.getId(), mShowPreviewMetadataFragment, "ShowPreviewMetadataFragment")
                    .commit();
        }
    }
    @Override
    public void onInfoClicked() {

    }
    @Override
    public void onControlsShown() {

    }

    @Override
    public void onControlsHidden() {

    }
}
