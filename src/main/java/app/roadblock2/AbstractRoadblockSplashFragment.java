/*
 * Splash screen for a roadblock. It reads the roadblock settings, downloads the logo, the
 * description and two button images into their views, and loops a background video picked by
 * device form. Button clicks go to the host activity, which must implement PlaybackListener; the
 * act button sends an analytics nav-click event first. onAttach must run before any click, since
 * the click paths call the listener it stores.
 */
package app.roadblock2;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.annotation.Nullable;

import app.analytics.tracking.AnalyticsTracker;
import app.content.fetch.SettingsManager;
import app.genres.shows.AbstractContentFragment;
import app.listener.PlaybackListener;
import app.util.AppLog;
import app.util.BitmapDownloadTask;
import app.util.DeviceUtils;

import com.veltavo.dfcgo.R;
import com.veltavo.discoverygo.models.api.settings.Roadblock;

public abstract class AbstractRoadblockSplashFragment extends AbstractContentFragment
        implements PlaybackListener, View.OnClickListener {
    public final String TAG = AppLog.getTruncatedTag(getClass().getSimpleName());
    public PlaybackListener mRoadBlockActivitySplashListener;
    public ImageButton mRoadBlockSplashActButton;
    public ImageButton mRoadBlockSplashIgnoreButton;
    public ImageView mRoadBlockSplashCTA;
    public ImageView mRoadBlockLogo;

    public VideoView mVideoView;

    /**
     * Does nothing when no roadblock is set or the device form has no matching media. Otherwise it
     * starts the video and installs a listener that restarts it when it ends.
     */
    public final void setupVideoBackground(VideoView videoView) {
        Roadblock roadblock = SettingsManager.getInstance().getRoadblock2();
        if (roadblock != null) {
            String path = null;
            // The first device form plays the portrait media, the third one the landscape media.
            switch (DeviceUtils.getDeviceType(getContext()).ordinal()) {
                case 0:
                    path = roadblock.getBackgroundMediaPortraitUrl();
                    break;
                case 2:
                    path = roadblock.getBackgroundMediaLandscapeUrl();
                    break;
            }
            if (path == null) {
                return;
            }
            videoView.setVideoPath(path);
            videoView.start();
            videoView.setOnCompletionListener(new RoadblockVideoCompletionListener(this));
        }
    }

    @Override
    public void onPlaybackStarted() {
        mRoadBlockActivitySplashListener.onPlaybackStarted();
    }

    @Override
    public void onPlaybackStopped() {
        // The event label joins the screen type and the explore label with a pipe, so a screen
        // type S and a label L give "S|L".
        String eventLabel = String.format("%s|%s",
                getString(R.string.analytics_screentype_roadblock_splash),
                getString(R.string.analytics_label_roadblock_explore));

        AnalyticsTracker.pushTrackedEvent(
                AnalyticsTracker.EventBuilder.createNavClickEvent(
                        getContext(),
                        getString(R.string.analytics_action_roadblock_explore),
                        eventLabel));
        mRoadBlockActivitySplashListener.onPlaybackStopped();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // When the activity does not implement PlaybackListener, the cast fails and is rethrown as
        // a ClassCastException whose message names the activity.
        try {
            mRoadBlockActivitySplashListener = (PlaybackListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement IRoadBlockActivityListener.ISplashActivityListener");
        }
    }

    @Override
    public void onClick(View v) {
        // The act button reports playback stopped, after its analytics event; the ignore button
        // reports playback started.
        switch (v.getId()) {
            case R.id.roadblock_splash_act_button:
                onPlaybackStopped();
                break;
            case R.id.roadblock_splash_ignore_button:
                onPlaybackStarted();
                break;
        }
    }

    @Override
    public View onCreateDelegateView(final LayoutInflater inflater, @Nullable final ViewGroup container,
                                     @Nullable Bundle savedInstanceState) {
        /* Send core / standard pageview events */

        AnalyticsTracker.trackShowView(
                getContext(),
                getString(R.string.analytics_pageview_roadblock_splash),
                getString(R.string.analytics_screentype_roadblock_splash),
                null);

        final View rootView = inflater.inflate(R.layout.fragment_roadblock_splash, container, false);
        Roadblock roadblock = SettingsManager.getInstance().getRoadblock2();
        // Without roadblock settings the images, buttons and click listeners are not set up, so
        // the button fields stay null.
        if (roadblock != null) {
            mRoadBlockLogo = (ImageView) rootView.findViewById(R.id.roadblock_splash_logo);
            new BitmapDownloadTask(mRoadBlockLogo).execute(roadblock.getSplashLogoImageUrl());

            mRoadBlockSplashCTA = (ImageView) rootView.findViewById(R.id.roadblock_splash_cta);
            new BitmapDownloadTask(mRoadBlockSplashCTA).execute(roadblock.getSplashDescriptionImageUrl());

            mRoadBlockSplashActButton = (ImageButton) rootView.findViewById(R.id.roadblock_splash_act_button);
            new BitmapDownloadTask(mRoadBlockSplashActButton).execute(roadblock.getSplashButtonImageUrl());

            mRoadBlockSplashIgnoreButton = (ImageButton) rootView.findViewById(R.id.roadblock_splash_ignore_button);
            new BitmapDownloadTask(mRoadBlockSplashIgnoreButton).execute(roadblock.getSplashButtonDismissImageUrl());

            mRoadBlockSplashActButton.setOnClickListener(this);
            mRoadBlockSplashIgnoreButton.setOnClickListener(this);
        }

        // The video view is looked up even when there is no roadblock; setupVideoBackground then
        // returns early.
        mVideoView = (VideoView) rootView.findViewById(R.id.videoView);

        setupVideoBackground(mVideoView);

        return rootView;
    }

    /**
     * Runs the setup again on each resume, setting the path and starting the video anew, so
     * playback returns when the fragment comes back to the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        setupVideoBackground(mVideoView);
    }
}
