package com.veltavo.discoverygo.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import app.intents.ActivityIntents;
import app.intents.ManualIntents;
import app.listener.ShowVideoActionListener;
import app.main.core.activity.BaseActivity;
import app.player.preview.ShowPreviewPlayerActivity;
import app.show.details.ShowFragment;
import app.util.AppLog;
import model.types.DeviceType;
import model.types.ErrorCode;

import com.veltavo.dfcgo.R;
import com.veltavo.discoverygo.activities.videoplayer.preview.PreviewVideoPlayerPhoneActivity;
import com.veltavo.discoverygo.activities.videoplayer.preview.PreviewVideoPlayerTabletActivity;
import com.veltavo.discoverygo.models.api.Show;
import com.veltavo.discoverygo.models.api.Video;
import com.veltavo.discoverygo.models.views.videoplayer.VodVideoPlayerViewModel;

/**
 * Hosts ShowFragment, the show page: seasons and episodes, clips by category, more shows and the
 * favourite button. Extras from ActivityIntents.getShowIntent: "show_href" (the show page) or
 * "show_id", and "season_id", "clips".
 */
public class ShowActivity extends BaseActivity implements ShowVideoActionListener {

    public static final String BUNDLE_SHOW_HREF = "show_href";
    public static final String BUNDLE_SHOW_ID = "show_id";
    public static final String BUNDLE_SEASON_ID = "season_id";
    public static final String BUNDLE_CLIPS = "clips";

    public String TAG = AppLog.tagFor(ShowActivity.class);

    public String mShowHref;
    public String mShowId;
    public String mSeasonId;
    public String mClipsHref;
    public ShowFragment mShowFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show);

        // Without extras all four fields stay null, and validateBundles then shows the error view.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mShowHref = extras.getString(BUNDLE_SHOW_HREF);
            mShowId = extras.getString(BUNDLE_SHOW_ID);
            mSeasonId = extras.getString(BUNDLE_SEASON_ID);
            mClipsHref = extras.getString(BUNDLE_CLIPS);
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Needs a show href or a show id. Without both, the error view shows and no fragment is
        // added, so onRetry reports the fragment as missing.
        if (!validateBundles()) {
            return;
        }

        setSupportActionBar(getToolbar());
        if (getSupportActionBar() == null) {
            throw new NullPointerException("Toolbar is missing");
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // The fragment reads the same four keys the activity got, passed on unchanged. Any of them
        // may be null.
        Bundle arguments = new Bundle();
        arguments.putString(BUNDLE_SHOW_HREF, mShowHref);
        arguments.putString(BUNDLE_SHOW_ID, mShowId);
        arguments.putString(BUNDLE_SEASON_ID, mSeasonId);
        arguments.putString(BUNDLE_CLIPS, mClipsHref);
        mShowFragment = new ShowFragment();
        mShowFragment.setArguments(arguments);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container_show, mShowFragment)
                .commit();
    }

    @Override
    public boolean validateBundles() {
        if (TextUtils.isEmpty(mShowHref) && TextUtils.isEmpty(mShowId)) {
            showAndTrackErrorView(ErrorCode.SHOWS_ERROR, "Show Href and Show id bundles are both null or empty");
            return false;
        }
        return true;
    }

    @Override
    public void onRetry() {
        // The content view is shown before the reload, so the fragment's own loading or error
        // state replaces the activity's error view.
        showContentView();
        if (mShowFragment != null) {
            mShowFragment.onDone();
        } else {
            showAndTrackErrorView(ErrorCode.SHOWS_ERROR, "Fragment missing");
        }
    }

    @Override
    public void onDestroy() {
        // Cleared here, so a retry arriving after destruction finds no fragment.
        mShowFragment = null;
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        createMenuForAffiliate(menu, false);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        prepareMenuWithAffiliate();
        // Returns true whatever super returned, so the menu is always shown.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The Up button goes through the same exit as Back, with the same slide animation.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Finishes with a custom transition instead of the default back handling.
        finish(R.anim.pull_in_right, R.anim.push_out_left);
    }

    /**
     * The up-next list is keyed by the video's own show. If the video has none, it falls back to
     * this page's mShowId, which is null when the page was opened by href alone.
     */
    public void playVideo(Video video) {
        gotoVideoPlayerPage(new VodVideoPlayerViewModel(video, false, VodVideoPlayerViewModel.UpNextType.MOREEPISODES,
                video.getShow() != null ? video.getShow().getId() : mShowId));
    }

    // <editor-fold desc="ShowVideoActionListener (the show fragment's listener)">

    /** A show of the more-shows list: its own page. */
    @Override
    public void onShowClicked(Show show) {
        gotoShowPage(show);
    }

    /** An episode's long press or a clip's info button: the video's info page. */
    @Override
    public void onVideoInfoClicked(Video video) {
        startActivity(ActivityIntents.getInfoIntent(this, video));
    }

    /** A clip was tapped (the row or its play button): it plays. */
    @Override
    public void onClipClicked(Video video) {
        playVideo(video);
    }

    /** An episode's play button: it plays. */
    @Override
    public void onEpisodePlayClicked(Video video) {
        playVideo(video);
    }

    /** An episode was tapped: it plays. */
    @Override
    public void onEpisodeClicked(Video video) {
        playVideo(video);
    }

    /** The preview button: the show's preview plays. */
    @Override
    public void onShowVideoClicked(Show show, Video video) {
        // A show with no preview video does nothing.
        if (video == null) {
            return;
        }
        // The preview player class depends on the device form.
        Intent intent = new Intent(this, getDeviceForm() == DeviceType.Tablet
                ? PreviewVideoPlayerTabletActivity.class : PreviewVideoPlayerPhoneActivity.class);
        intent.putExtra(ShowPreviewPlayerActivity.BUNDLE_VIDEO, video);
        startActivity(intent, R.anim.pull_in_left, R.anim.push_out_right);
    }

    /** The follow button of the share dialog: the show's Twitter account. */
    @Override
    public void onShowFollowClicked(Show item) {
        // Opens the follow link only when the show has a non-empty Twitter username. The username
        // is appended to the URL as it is.
        if (item.getTwitter() != null && !TextUtils.isEmpty(item.getTwitter().getUsername())) {
            startActivity(ManualIntents.createViewIntent("https://twitter.com/intent/follow?screen_name=" + item.getTwitter().getUsername()));
        }
    }

    /** The more-shows button: the shows like this one. */
    @Override
    public void onMoreShowsClicked(Show item) {
        Intent intent = new Intent(this, MoreShowsActivity.class);
        intent.putExtra(MoreShowsActivity.BUNDLE_SHOW, item);
        startActivity(intent, R.anim.pull_in_left, R.anim.push_out_right);
    }

    /** The share button: the show's link. */
    @Override
    public void onShowShared(Show item) {
        startActivity(ManualIntents.createShareIntent(this, null, item.getName(), item.getSocialUrl()));
    }

    // </editor-fold>
}
