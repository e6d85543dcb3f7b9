/*
 * Shows a roadblock web page in a RoadBlockWebFragment, with a toolbar whose title follows the
 * opened URL. It starts video playback when the page asks for a video. The href to load comes from
 * the launching intent's extras, from a new intent, or from restored state, and is kept in mHref;
 * onPostCreate hands the current mHref to the fragment as an argument. launchVideo builds a video
 * data href from a front-door link template and passes the fetch to VideoRepository with a
 * RoadBlockVideoListener. Back and the toolbar up button both go to the home page.
 */
package com.veltavo.discoverygo.activities.roadblock;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.mediarouter.app.MediaRouteButton;

import app.main.core.activity.BaseActivity;
import app.roadblock.RoadBlockVideoListener;
import app.content.fetch.FrontDoorManager;
import app.content.fetch.VideoRepository;
import app.webview.fragment.BaseWebFragment;
import app.webview.fragment.RoadBlockWebFragment;
import app.listener.LaunchVideoListener;
import app.listener.WebViewActivityListener;
import model.types.DeviceType;
import model.types.ErrorCode;
import app.util.AppLog;
import app.util.CallbackUtil;

import com.veltavo.dfcgo.R;
import com.veltavo.discoverygo.DiscoveryApplication;
import com.veltavo.discoverygo.models.api.enums.RelEnum;
import com.veltavo.discoverygo.models.views.videoplayer.IVideoPlayerViewModel;

public class RoadBlockWebViewActivity extends BaseActivity implements WebViewActivityListener, LaunchVideoListener {

    /**
     * Key used to read the href from intent extras and saved state, and to pass it in the fragment
     * arguments.
     */
    public static final String BUNDLE_HREF = "href";

    public String TAG = AppLog.tagFor(RoadBlockWebViewActivity.class);

    public BaseWebFragment mWebViewFragment;
    public String mHref;
    /**
     * Bundle that onResume has not yet consumed: the launch extras, new-intent extras, or restored
     * state. onResume reads the href from it, then sets it to null.
     */
    public Bundle bundle;

    // Static helpers for callbacks outside this class.
    public static String getTag(RoadBlockWebViewActivity activity) {
        return activity.TAG;
    }

    public static void forwardToVideoPlayer(RoadBlockWebViewActivity activity, IVideoPlayerViewModel model) {
        activity.gotoVideoPlayerPage(model);
    }

    @Override
    public boolean validateBundles() {
        String TAG = this.TAG;
        AppLog.enter();
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        String TAG = this.TAG;
        AppLog.enter();

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        bundle = getIntent().getExtras();
        // With no extras, mHref stays null and the fragment receives a null href.
        if (bundle != null) {
            mHref = bundle.getString(BUNDLE_HREF);
        }
    }

    @Override
    public void onStart() {
        String TAG = this.TAG;
        AppLog.enter();

        super.onStart();
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        String TAG = this.TAG;
        AppLog.enter();

        // The parameter here shadows the bundle field, so this method does not touch the pending
        // bundle.
        super.onPostCreate(bundle);
        if (!validateBundles()) {
            return;
        }

        setSupportActionBar(getRoadBlockToolbar());
        // Title and up-navigation setup below need the action bar, so setup fails fast without a
        // toolbar.
        if (getSupportActionBar() == null) {
            throw new NullPointerException("Toolbar is missing");
        }

        getSupportActionBar().setTitle(DiscoveryApplication.mInstance.getAppTitle());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayUseLogoEnabled(true);

        // Only tablets get the right-aligned custom toolbar view holding the media route button;
        // phones use the plain action bar.
        if (getDeviceForm() == DeviceType.Tablet) {
            getSupportActionBar().setDisplayShowCustomEnabled(true);

            try {
                LayoutInflater inflater = LayoutInflater.from(this);
                View toolbarCustomRight = inflater.inflate(R.layout.toolbar_webview, null, false);
                ActionBar.LayoutParams globalContainerLayoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT, Gravity.END);
                getSupportActionBar().setCustomView(toolbarCustomRight, globalContainerLayoutParams);

                MediaRouteButton button = (MediaRouteButton) toolbarCustomRight.findViewById(R.id.btn_media_router);
                addMediaRouterButton(button);
            } catch (Exception e) {
                CallbackUtil.appendMessage(e, CallbackUtil.start("Failed to inflate proper toolbar layout: "));
                return;
            }
        }

        String fragmentTag = RoadBlockWebFragment.TAG;
        AppLog.enter();
        // The href travels in the fragment's arguments. replace swaps out any fragment already in
        // the container, such as one the framework restored.
        RoadBlockWebFragment fragment = new RoadBlockWebFragment();
        Bundle arguments = new Bundle();
        arguments.putString(BUNDLE_HREF, mHref);
        fragment.setArguments(arguments);
        mWebViewFragment = fragment;
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container_webview, mWebViewFragment)
                .commit();
    }

    @Override
    public void onRestoreInstanceState(@NonNull Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        // Keeps the restored state so that onResume can take the saved href from it.
        this.bundle = bundle;
    }

    @Override
    public void onResume() {
        String TAG = this.TAG;
        AppLog.enter();

        super.onResume();
        // Applies the pending bundle's href once, then clears it so that a later resume does not
        // overwrite mHref again.
        if (bundle != null) {
            mHref = bundle.getString(BUNDLE_HREF);
            bundle = null;
        }
    }

    @Override
    public void onPause() {
        String TAG = this.TAG;
        AppLog.enter();

        super.onPause();
    }

    @Override
    public void onStop() {
        String TAG = this.TAG;
        AppLog.enter();

        super.onStop();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent); // Replace the initial intent so later getIntent() calls see this one.
        // Records the new extras as the pending bundle, so onResume rereads the same href from
        // them.
        bundle = intent.getExtras();
        if (bundle != null) {
            mHref = bundle.getString(BUNDLE_HREF);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the current href, which comes back through onRestoreInstanceState and onResume
        // after the activity is recreated.
        outState.putString(BUNDLE_HREF, mHref);
    }

    @Override
    public void onRetry() {
        String TAG = this.TAG;
        AppLog.enter();

        // Shows the content view before asking the fragment to reload. Without a fragment, an
        // UNKNOWN_APPLICATION_ERROR view is shown and tracked instead.
        showContentView();

        if (mWebViewFragment != null) {
            mWebViewFragment.retry();
        } else {
            showAndTrackErrorView(ErrorCode.UNKNOWN_APPLICATION_ERROR, "Fragment missing");
        }
    }

    @Override
    public void onDestroy() {
        String TAG = this.TAG;
        AppLog.enter();

        // Drops the fragment and href references before the base teardown.
        mWebViewFragment = null;
        mHref = null;

        super.onDestroy();
    }

    // <editor-fold desc="WebViewActivityListener">

    @Override
    public void onUrlOpened(String url) {
        String TAG = this.TAG;
        AppLog.enter();

        // The action bar can be absent, so the title update is skipped rather than throwing.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(url);
        }
    }

    // </editor-fold>

    // <editor-fold desc="AppBaseActivity">

    @Override
    public void onBackPressed() {
        String TAG = this.TAG;
        AppLog.enter();

        // Back does not simply finish this activity; it always navigates to the home page.
        gotoHomePage();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        String TAG = this.TAG;
        AppLog.enter();

        int id = item.getItemId();
        // The toolbar up arrow, enabled in onPostCreate, is handled the same way as the back
        // button.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    // </editor-fold>

    // <editor-fold desc="LaunchVideoListener">

    @Override
    public void launchVideo(String videoId) {
        String TAG = this.TAG;
        String.format("launchVideoPlayer ( %s )", videoId);
        AppLog.enter();

        VideoRepository videoRepository = new VideoRepository();

        String videoPlayerDataHref = null;

        // String.replace swaps every {videoId} placeholder for the id; for example, a template
        // ending in /videos/{videoId} with id 42 gives an href ending in /videos/42. A null or
        // empty id, or a missing VIDEO_WITH_ID link, leaves the href null and leads to the Invalid
        // Video error.
        if (!TextUtils.isEmpty(videoId)) {
            String hrefTemplate = FrontDoorManager.getInstance().getLinkHref(RelEnum.VIDEO_WITH_ID);
            if (hrefTemplate != null) {
                videoPlayerDataHref = hrefTemplate.replace("{videoId}", videoId);
            }
        }

        if (videoPlayerDataHref != null) {
            // The loader stays up while the single video is fetched; the RoadBlockVideoListener,
            // built with this activity, receives the result.
            showLoaderView();
            videoRepository.getSingleVideoByHref2(this, videoPlayerDataHref, new RoadBlockVideoListener(this));
        } else {
            showAndTrackErrorView(ErrorCode.UNKNOWN_APPLICATION_ERROR, "Invalid Video");
        }
    }

    // </editor-fold>
}
