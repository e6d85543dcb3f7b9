/*
 * Base activity for playing a show's preview video, which arrives as a parcelable intent extra.
 * validateBundles shows and tracks an error and returns false when the video is absent. onRetry
 * rebuilds the preview fragment around the video, and onStop2 exits the player.
 */
package app.player.preview;

import android.os.Bundle;
import android.widget.ImageView;

import app.show.preview.PreviewVideoFragment;
import app.videoplayer.controls.BaseVideoPlayerActivity;
import model.types.ErrorCode;
import app.util.AppLog;

import com.veltavo.dfcgo.R;
import com.veltavo.discoverygo.models.api.Video;
import com.veltavo.discoverygo.models.views.videoplayer.VodVideoPlayerViewModel;

public abstract class ShowPreviewPlayerActivity extends BaseVideoPlayerActivity {
    public static final String BUNDLE_VIDEO = "preview_video";

    public final String TAG = AppLog.tagFor(getClass());
    public Video mVideo;

    @Override
    public String getToolbarTitle() {
        return null;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_show_preview_video_player;
    }

    @Override
    public void onShareClicked() {}

    @Override
    public void onAffiliateClicked(ImageView affiliateLogoImage) {}

    @Override
    public void onInfoClicked() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no extras, mVideo stays null, and validateBundles then reports it.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mVideo = (Video) bundle.getParcelable(BUNDLE_VIDEO);
        }
    }

    @Override
    public void onStop2() {
        super.onStop2();
        // The player is exited every time onStop2 runs, after the base class has handled it.
        exitPlayer();
    }

    @Override
    public void onRetry() {
        super.onRetry();
        Video video = mVideo;
        PreviewVideoFragment fragment = new PreviewVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(BUNDLE_VIDEO, video);
        // The view model is built with false and SHOW_PREVIEW. It is stored on the activity and
        // also passed to the fragment under "video_player_view_model", next to the video under
        // BUNDLE_VIDEO.
        mVideoPlayerViewModel = new VodVideoPlayerViewModel(video, false, VodVideoPlayerViewModel.UpNextType.SHOW_PREVIEW);
        bundle.putParcelable("video_player_view_model", mVideoPlayerViewModel);
        fragment.setArguments(bundle);
        mVideoPlayerFragment = fragment;
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container_video_player, mVideoPlayerFragment)
                .commit();
    }

    @Override
    public boolean validateBundles() {
        AppLog.pause();
        // Only mVideo is checked here; the inherited view model is not.
        if (mVideo == null) {
            showAndTrackErrorView(ErrorCode.VIDEO_PLAYER_ERROR, "Video bundle is null");
            return false;
        }
        return true;
    }
}
