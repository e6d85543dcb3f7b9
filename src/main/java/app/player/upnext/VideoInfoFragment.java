package app.player.upnext;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.content.fetch.ContentLoader2;
import app.content.fetch.VideoRepository;
import app.listeners.player.PlaybackListener;
import app.listeners.show.ShowVideoListener;
import app.callbacks.DataListener;
import app.genres.shows.AbstractContentFragment;
import model.types.ErrorCode;
import app.util.AppLog;
import app.util.ThemeUtils;

import com.veltavo.dfcgo.R;
import com.veltavo.discoverygo.DiscoveryApplication;
import com.veltavo.discoverygo.activities.videoplayer.vod.VodVideoPlayerTabletActivity;
import com.veltavo.discoverygo.models.api.Moreepisodes;
import com.veltavo.discoverygo.models.api.Video;
import com.veltavo.discoverygo.models.views.videoplayer.VodVideoPlayerViewModel;
import com.veltavo.models.enums.TypeEnum;

/**
 * Manages layout state for up next video info.
 */
public abstract class VideoInfoFragment
        extends AbstractContentFragment
        implements DataListener {

    /**
     * The load callback interface that handles video load events.
     */
    public interface VideoLoadCallback {

        /**
         * Called when the video is loaded.
         *
         * @param video The loaded video
         */
        void onVideoLoaded(Video video);

    }

    /**
     * The player state enum for the player view.
     */
    private enum VideoInfoState {

        /**
         * UNKNOWN is set whenever a view is created. Because of that, the first
         * showNowPlayingState() call is not skipped by its early return and binds the new views.
         */
        UNKNOWN,
        NOW_PLAYING,
        UP_NEXT

    }

    public String TAG = AppLog.getTag(getClass());
    public ImageView mVideoThumbnail;
    public TextView mShowNameTextView;
    public TextView mVideoNameTextView;
    public TextView mSeasonEpisodeTextView;
    public TextView mDescriptionTextView;
    public TextView mMetaDataTextView;
    public TextView mUpNextCountdownTextView;
    public View mShowNameLayoutContainer;
    public View mNowPlayingLayoutContainer;
    public View mUpNextLayoutContainer;
    public View mThumbnailLayoutContainer;
    public PlaybackListener mVideoPlayerActivityListener;
    public ShowVideoListener mVodVideoPlayerActivityListener;
    public VideoRepository mNowPlayingVideoTask;
    public VideoRepository mUpNextVideoTask;
    public ContentLoader2 mMoreepisodesTask;
    public Video mNowPlayingVideo;
    public Video mUpNextVideo;
    public Moreepisodes mMoreepisodes;
    public VideoInfoState mVideoInfoState;
    public VodVideoPlayerViewModel mVideoPlayerViewModel;
    public long mUpNextTimeRemaining;

    /**
     * Checks whether there is an up next video.
     *
     * @return {@code true} if there is an up next video
     */
    public boolean hasUpNextVideo() {
        return mUpNextVideo != null;
    }

    /**
     * Requests the desired video.
     *
     * @param callback The video load callback
     */
    public abstract void requestVideo(VideoLoadCallback callback);

    /**
     * Returns the href used to load more episodes.
     *
     * @return The href, or null if there is none
     */
    public abstract String getHref();

    /**
     * Sets the up next video.
     *
     * @param video The up next video
     */
    public void setUpNextVideo(Video video) {
        mUpNextVideo = video;
        // Carry an active road block over to the up next video.
        if (mUpNextVideo != null && DiscoveryApplication.mInstance.isRoadBlockEnabled() && getVideoPlayerState().isRoadBlockInitiated()) {
            mUpNextVideo.setIsRoadBlockInitiated(true);
        }
    }

    /**
     * Returns the current up next video object or null if there isn't one.
     *
     * @return The current up next video object
     */
    public Video getUpNextVideoInfo() {
        return mUpNextVideo;
    }

    /**
     * Returns the current now playing video object or null if there isn't one.
     *
     * @return The current now playing video object
     */
    public Video getNowPlayingVideo() {
        return mNowPlayingVideo;
    }

    public String getLogTag() {
        return TAG;
    }

    /**
     * Returns the view model of the video to play.
     *
     * @return The video player view model
     */
    public VodVideoPlayerViewModel getVideoPlayerState() {
        return mVideoPlayerViewModel;
    }

    public void loadVideoInfo() {
        requestVideo(new UpNextLoadedListener(this));
    }

    @Override
    public void onFragmentDataLoaded() {
        AppLog.debug();

        // Data can arrive after the view is gone. Returning before the loaded flag is set lets
        // onResume request the data again.
        if (getView() == null) {
            showAndTrackErrorView(ErrorCode.UP_NEXT_ERROR, "View has been destroyed");
            return;
        }

        // initialize the view to the now playing state
        showNowPlayingState();

        // Set only after the views are bound. onPause and onResume use this flag to decide whether
        // to cancel or restart the load.
        setIsFragmentDataLoaded(true);
    }

    @Override
    public void onDone() {
        AppLog.debug();
        // Every pending request is dropped first, including more episodes and up next. Only the
        // now playing request is restarted, and only while data is still missing.
        cancelTasks();

        if (!isFragmentDataLoaded()) {
            if (mNowPlayingVideoTask == null) {
                mNowPlayingVideoTask = new VideoRepository();
            }
            // Needs mVideoPlayerViewModel. onCreate only reports a missing model and does not stop
            // this call.
            mNowPlayingVideoTask.getSingleVideoByHref2(
                    getActivity(),
                    mVideoPlayerViewModel.getSelfHref(),
                    new FragmentVideoCallback(this)
            );
        }
    }

    /**
     * Each task is nulled after it is cancelled, so the next request builds a new repository.
     */
    public void cancelTasks() {
        AppLog.verbose();

        if (mMoreepisodesTask != null) {
            mMoreepisodesTask.cancelRequests();
            mMoreepisodesTask = null;
        }

        if (mNowPlayingVideoTask != null) {
            mNowPlayingVideoTask.cancelRequests();
            mNowPlayingVideoTask = null;
        }

        if (mUpNextVideoTask != null) {
            mUpNextVideoTask.cancelRequests();
            mUpNextVideoTask = null;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The host activity must implement both listener interfaces. Otherwise attaching fails at
        // once.
        try {
            mVideoPlayerActivityListener = (PlaybackListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity + " must implement IVideoPlayerActivityListener");
        }

        try {
            mVodVideoPlayerActivityListener = (ShowVideoListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity + " must implement IVodVideoPlayerActivityListener");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            mVideoPlayerViewModel = bundle.getParcelable("video_to_play");
            if (mVideoPlayerViewModel == null) {
                showAndTrackErrorView(ErrorCode.UP_NEXT_ERROR, "Video To Play bundle is null or empty");
            }
        } else {
            showAndTrackErrorView(ErrorCode.UP_NEXT_ERROR, "No arguments provided to Up Next Video fragment");
        }
    }

    @Override
    public View onCreateDelegateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View delegateView = inflater.inflate(R.layout.fragment_up_next_video, container, false);

        mVideoThumbnail = delegateView.findViewById(R.id.img_video_thumbnail);
        mShowNameTextView = delegateView.findViewById(R.id.txt_show_name);
        mVideoNameTextView = delegateView.findViewById(R.id.txt_video_name);
        mSeasonEpisodeTextView = delegateView.findViewById(R.id.txt_season_episode_numbers);
        mDescriptionTextView = delegateView.findViewById(R.id.txt_video_description);
        mMetaDataTextView = delegateView.findViewById(R.id.txt_video_meta);
        mUpNextCountdownTextView = delegateView.findViewById(R.id.txt_up_next_countdown);
        mShowNameLayoutContainer = delegateView.findViewById(R.id.layout_show_name_container);
        mNowPlayingLayoutContainer = delegateView.findViewById(R.id.layout_now_playing_container);
        mUpNextLayoutContainer = delegateView.findViewById(R.id.layout_up_next_container);
        mThumbnailLayoutContainer = delegateView.findViewById(R.id.layout_thumbnail_container);

        mVideoInfoState = VideoInfoState.UNKNOWN;
        mShowNameTextView.setTextColor(ThemeUtils.getAccentColor());

        return delegateView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        mVideoThumbnail = null;
        mShowNameTextView = null;
        mVideoNameTextView = null;
        mSeasonEpisodeTextView = null;
        mDescriptionTextView = null;
        mMetaDataTextView = null;

        // Cancelling here keeps pending requests from delivering into a destroyed view.
        cancelTasks();
    }

    @Override
    public void onPause() {
        AppLog.debug();
        super.onPause();

        // If data is not loaded cancel tasks.
        if (!isFragmentDataLoaded()) {
            // Loaded data is kept across a pause. An unfinished load is cancelled and then
            // restarted by onDone() in onResume.
            cancelTasks();
        }
    }

    @Override
    public void onResume() {
        AppLog.debug();
        super.onResume();

        // If data is not loaded, load it now.
        if (!isFragmentDataLoaded()) {
            onDone();
        }

        if (mUpNextLayoutContainer != null) {
            mUpNextLayoutContainer.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.discovery));
        }

        if (mNowPlayingLayoutContainer != null) {
            mNowPlayingLayoutContainer.setBackgroundColor(ThemeUtils.getAccentColor());
        }
    }

    /**
     * Updates the view to the now playing state.
     */
    public final void showNowPlayingState() {
        // Calling this again is a no-op, so per-tick calls from updateUpNextCountdown do not
        // rebind the views.
        if (mVideoInfoState == VideoInfoState.NOW_PLAYING) {
            return;
        }

        mVideoInfoState = VideoInfoState.NOW_PLAYING;
        AppLog.debug();

        // The views must exist. The containers are dereferenced without a null check.
        mNowPlayingLayoutContainer.setVisibility(View.VISIBLE);
        mUpNextLayoutContainer.setVisibility(View.GONE);

        if (mThumbnailLayoutContainer != null) {
            mThumbnailLayoutContainer.setOnClickListener(new NoOpClickListener(this));
        }

        bindVideoInfo(mNowPlayingVideo);
    }

    /**
     * Shows up next only when an up next video exists and the countdown is at or below
     * UP_NEXT_TIME_REMAINING. With a threshold of T, a countdown of T + 1 shows now playing and T
     * shows up next.
     */
    public void updateUpNextCountdown(long currentPosition, long videoDuration, long endPlaybackCountdownSeconds) {
        if (!hasUpNextVideo() || endPlaybackCountdownSeconds > (VodVideoPlayerTabletActivity.UP_NEXT_TIME_REMAINING)) {
            showNowPlayingState();
        } else {
            // Show Up Next UI if already not active (and Now Playing UI hidden)
            if (mVideoInfoState != VideoInfoState.UP_NEXT) {
                mVideoInfoState = VideoInfoState.UP_NEXT;
                AppLog.debug();

                mNowPlayingLayoutContainer.setVisibility(View.GONE);
                mUpNextLayoutContainer.setVisibility(View.VISIBLE);

                if (mThumbnailLayoutContainer != null) {
                    // While up next is shown, a thumbnail tap plays the next video. In the now
                    // playing state the tap does nothing.
                    mThumbnailLayoutContainer.setOnClickListener(new PlayNextClickListener(this));
                }

                bindVideoInfo(mUpNextVideo);
            }

            // No need to update if value is the same (rendering resources conservation)
            if (endPlaybackCountdownSeconds != mUpNextTimeRemaining) {
                mUpNextTimeRemaining = endPlaybackCountdownSeconds;

                String.format("updateVideoInfoUpNextCountdown(%d)", mUpNextTimeRemaining);
                AppLog.debug();
                // Change countdown value
                if (mUpNextCountdownTextView != null) {
                    // A countdown of 5 shows "starts in 5".
                    mUpNextCountdownTextView.setText(String.format("starts in %d", mUpNextTimeRemaining));
                }
            }
        }
    }

    /**
     * Binds the video data to the view fields.
     *
     * @param item The video whose data will be bound
     */
    public final void bindVideoInfo(@Nullable Video item) {
        AppLog.debug();

        // No need to do anything if there isn't a video
        if (item == null) {
            AppLog.warn();
            return;
        }

        // No need to do anything if show is not valid
        if (item.getShow() == null) {
            AppLog.warn();
            return;
        }

        // After onDestroyView the thumbnail is null, so a late bind changes nothing.
        if (mVideoThumbnail != null) {
            mVideoThumbnail.getViewTreeObserver().addOnPreDrawListener(new ThumbnailPreDrawListener(this, item));

            if (item.getTypeEnum() == TypeEnum.STUNT) {
                // Stunt videos show the show name as the video name and hide the show name row.
                mVideoNameTextView.setText(item.getShowName());
                // Allows two lines because show names stand in for the video name here.
                mVideoNameTextView.setMaxLines(2);
                mSeasonEpisodeTextView.setVisibility(View.GONE);
                mShowNameLayoutContainer.setVisibility(View.GONE);
            } else {
                mVideoNameTextView.setText(item.getName());
                mSeasonEpisodeTextView.setText(item.getSeasonEpisodeNumbers());
            }

            // Needs getDescription() to be non-null.
            mDescriptionTextView.setText(item.getDescription().getStandard());
            // Wide details are HTML formatted.
            mMetaDataTextView.setText(Html.fromHtml(item.getWideDetails(getActivity())));
            mShowNameTextView.setText(item.getShow().getName());

            mShowNameLayoutContainer.setOnClickListener(new ShowClickListener(this, item));
        }
    }

    public void playUpNext(String videoHref, VideoLoadCallback loadedListener) {
        // Clearing the up next video first makes hasUpNextVideo() false. The countdown then falls
        // back to now playing while the request runs.
        setUpNextVideo(null);

        if (mUpNextVideoTask == null) {
            mUpNextVideoTask = new VideoRepository();
        }
        mUpNextVideoTask.getSingleVideoByHref2(getActivity(), videoHref, new UpNextVideoCallback(this, loadedListener));
    }

    public void loadMoreEpisodes(VideoLoadCallback moreEpisodesLoadedListener) {
        // With no href, nothing is requested and the listener is never called.
        if (getHref() == null) {
            return;
        }

        if (mMoreepisodesTask == null) {
            mMoreepisodesTask = new ContentLoader2();
        }
        mMoreepisodesTask.getMoreepisodesByHref2(
                getActivity(),
                getHref(),
                new MoreEpisodesCallback(this, moreEpisodesLoadedListener)
        );
    }
}
