/*
 * Shows the details of one video passed in through the fragment arguments. It then reloads that
 * video by its self link and fills the views from the result. onCreate reads the arguments,
 * onCreateDelegateView inflates the layout behind a loader and wires this package's listener
 * classes, and onResume starts the load through onDone while data is not yet loaded.
 * VideoLoadCallback stores the loaded video in mRecent and calls onFragmentDataLoaded, which fills
 * the text, sets the watchlist checkbox and posts ImageLoadRunnable. The listener classes read
 * this fragment's public fields directly.
 */
package app.home.browse;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.analytics.tracking.AnalyticsTracker;
import app.auth.AppPrefs;
import app.callbacks.DataListener;
import app.content.fetch.VideoRepository;
import app.genres.shows.AbstractContentFragment;
import app.listeners.video.VideoMenuListener;
import app.myvideos2.MyVideosManager;
import app.util.AppLog;
import app.util.ThemeUtils;

import model.types.DeviceType;
import model.types.ErrorCode;

import com.veltavo.dfcgo.R;
import com.veltavo.discoverygo.models.api.Video;

/**
 * Fragment for info pages
 * <p/>
 * This fragment shows the details of a single video.
 */
public class InfoPageFragment extends AbstractContentFragment implements DataListener {

    /**
     * Actions shared by the play and watchlist listeners. WatchlistCallbackAdapter implements
     * them, and WatchlistToggleListener always passes 0 as the checkbox id.
     */
    interface WatchlistActions {
        void onWatchlistAdded(int checkboxId);
        void onWatchlistRemoved(int checkboxId);
        void onVideoChosen(Video video);
    }

    // Log tag
    public String TAG = AppLog.tagFor(InfoPageFragment.class);

    /**
     * Set from the previous_activity argument in onCreate. When it is true, initializeListeners
     * gives the show name no click listener.
     */
    public boolean mIsFromShowPage = false;
    /**
     * Height over width for 16:9: 9 / 16 = 0.5625. The phone ratios of 1 match the square artwork
     * that ImageLoadRunnable picks on phones.
     */
    public static final float THUMBNAIL_IMAGE_RATIO_TABLET = 0.5625f; //16:9
    public static final float SHOW_THUMBNAIL_IMAGE_RATIO_PHONE = 1f;
    public static final float VIDEO_THUMBNAIL_IMAGE_RATIO_PHONE = 1f;

    public View mRootView;
    public ImageView mCustomImageView;
    public View mOverlayLayout;
    public TextView mShowNameTextView;
    public TextView mSeasonEpisodeTextView;
    public TextView mEpisodeNameTextView;
    public TextView mEpisodeDescriptionTextView;
    public TextView mPlayEpisodeTextView;
    public TextView mWatchLaterTextView;
    public CheckBox mWatchLaterCheckBox;
    public ImageButton mCloseButton;
    public ImageButton mPlayButton;
    public LinearLayout mPlayButtonLayout;
    public LinearLayout mWatchLaterLayout;
    /**
     * Host activity cast in onAttach and set to null in onDetach. The show name and watchlist
     * callbacks call it when clicked.
     */
    public VideoMenuListener mHomeActivityRecentListener;


    //Data from getArguments
    public Video mRecent;
    /**
     * Holds the pending single-video request, or null when none is pending. cancelVideoTask
     * cancels the request and clears this field.
     */
    public VideoRepository mGetVideoTask;



    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        //Verify that the host Activity implements the callback interface
        try {
            //Instantiate interface so we can send events to host Activity
            mHomeActivityRecentListener = (VideoMenuListener) activity;
        } catch (ClassCastException e) {
            // Rethrown with the activity named in the message, so a host that lacks the interface
            // fails at attach time.
            throw new ClassCastException(activity.toString()
                    + " must implement IHomeActivityRecentListener");
        }
    }



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read only while no video is held, so a video already set on the field is
        // kept.
        if (mRecent == null) {
            Bundle args = getArguments();
            if (args != null) {
                mRecent = args.getParcelable("info_video");
                mIsFromShowPage = args.getBoolean("previous_activity");
            }
        }
        // mRecent is still null here when the arguments are missing or hold no info_video entry.
        // The error view is shown, and onDone will skip the load because it requires a video.
        if (mRecent == null) {
            showAndTrackErrorView(ErrorCode.RECENT_COLLECTION_ERROR, "Recent bundle is null or empty");
        }
    }

    @Override
    public View onCreateDelegateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_info_page, container, false);
        // The loader stays up until ImageLoadRunnable calls showContentView after the data
        // arrives.
        showLoaderView();
        // mRootView must be set before initializeViewReferences, which looks up every view under
        // it. The references must in turn exist before the listeners and tinting use them.
        mRootView = view;
        initializeViewReferences();
        initializeListeners();
        customizeLayoutForDevice();

        return view;
    }

    protected void initializeViewReferences() {
        mOverlayLayout = mRootView.findViewById(R.id.layout_watchlist_overlay);

        mShowNameTextView = (TextView) mRootView.findViewById(R.id.txt_show_name);
        mSeasonEpisodeTextView = (TextView) mRootView.findViewById(R.id.txt_season_episode_numbers);
        mEpisodeNameTextView = (TextView) mRootView.findViewById(R.id.txt_episode_name);
        mEpisodeDescriptionTextView = (TextView) mRootView.findViewById(R.id.txt_episode_desc);
        mPlayEpisodeTextView = (TextView) mRootView.findViewById(R.id.txt_play_episode);
        mWatchLaterTextView = (TextView) mRootView.findViewById(R.id.txt_watch_later);

        mCustomImageView = (ImageView) mRootView.findViewById(R.id.img_video_thumbnail);
        mWatchLaterCheckBox = (CheckBox) mRootView.findViewById(R.id.chk_watchlist_add_remove);
        mCloseButton = (ImageButton) mRootView.findViewById(R.id.btn_close);
        mPlayButton = (ImageButton) mRootView.findViewById(R.id.btn_play);
        this.mPlayButtonLayout = (LinearLayout) mRootView.findViewById(R.id.layout_play_episode);
        this.mWatchLaterLayout = (LinearLayout) mRootView.findViewById(R.id.layout_watchlist_add_remove);
    }

    private void initializeListeners() {
        // Shared callbacks for acting on the video
        final WatchlistActions actionListener = new WatchlistCallbackAdapter(this);

        // One listener for toggling the watchlist state
        final WatchlistToggleListener watchlistListener = new WatchlistToggleListener(this, actionListener);
        mWatchLaterLayout.setOnClickListener(watchlistListener);
        mWatchLaterCheckBox.setOnClickListener(watchlistListener); // Catch the direct checkbox click

        // And a listener for responding to play actions
        final PlayButtonListener playButtonListener = new PlayButtonListener(this, actionListener);
        mPlayButton.setOnClickListener(playButtonListener);
        mPlayButtonLayout.setOnClickListener(playButtonListener);

        //close button listener
        if (mCloseButton != null) {
            // The close button is optional in the layout, so its listener is set only when the
            // lookup found one.
            mCloseButton.setOnClickListener(new BackPressListener(this));        }

        mWatchLaterTextView.setOnClickListener(watchlistListener); // Allow the text to be clicked as well

        // Show name clicks are handled unless we came from the show page
        if (!mIsFromShowPage) {
            mShowNameTextView.setOnClickListener(new ShowNameClickListener(this));
        }
    }

    private void customizeLayoutForDevice() {
        mShowNameTextView.setTextColor(ThemeUtils.getAccentColor());
        mPlayEpisodeTextView.setTextColor(ThemeUtils.getAccentColor());
        mWatchLaterCheckBox.setBackground(ThemeUtils.tintDrawable(mWatchLaterCheckBox.getBackground(),
                ThemeUtils.getAccentColor()));
        mPlayButton.setImageDrawable(ThemeUtils.tintDrawable(mPlayButton.getDrawable(),
                ThemeUtils.getAccentColor()));
        mWatchLaterTextView.setTextColor(ThemeUtils.getAccentColor());
    }

    @Override
    public void onDetach() {
        AppLog.pause();
        mHomeActivityRecentListener = null;
        super.onDetach();
    }

    @Override
    public void onFragmentDataLoaded() {
        AppLog.pause();
        // Marking the data loaded first stops onPause from cancelling and onResume from reloading
        // from now on.
        setIsFragmentDataLoaded(true);
        if (mOverlayLayout != null)
            mOverlayLayout.setVisibility(View.GONE);

        //Populate strings and images using the info we have on hand
        mShowNameTextView.setText(mRecent.getShowName());
        mSeasonEpisodeTextView.setText(mRecent.getSeasonEpisodeNumbers());
        mEpisodeNameTextView.setText(mRecent.getName());
        // getDescription() must be non-null at this point, since its standard text is read
        // directly.
        mEpisodeDescriptionTextView.setText(mRecent.getDescription().getStandard());
        // The checkbox reflects the local watchlist kept by MyVideosManager, not a field of the
        // loaded video.
        updateWatchLaterState(mRecent.getId());

        // Posted rather than run inline, so the image view's width is read on a later UI-thread
        // pass instead of during this call.
        getUiHandler().post(new ImageLoadRunnable(this));

        if (getView() == null) {
            showAndTrackErrorView(ErrorCode.HOME_SCREEN_ERROR, "View has been destroyed");
        }
    }

    @Override
    public void onPause() {
        AppLog.pause();
        super.onPause();

        // Only an unfinished load is cancelled. Once the data is loaded, pausing keeps what is
        // shown.
        if (!isFragmentDataLoaded()) {
            cancelVideoTask();
        }
    }

    @Override
    public void onResume() {
        AppLog.pause();
        super.onResume();

        // Starts the first load, or restarts the one that onPause cancelled.
        if (!isFragmentDataLoaded()) {
            onDone();
        }
    }

    public void cancelVideoTask() {
        AppLog.resume();
        // With no pending request this does nothing. Either way, mGetVideoTask is null afterwards.
        if (mGetVideoTask != null) {
            mGetVideoTask.cancelRequests();
            mGetVideoTask = null;
        }
    }

    public void updateWatchLaterState(String videoId) {
        // A null lookup result means the video is not on the watchlist, so the box is unchecked.
        boolean addedToWatchLater = (MyVideosManager.getInstance().getWatchlistItem(videoId) != null);
        mWatchLaterCheckBox.setChecked(addedToWatchLater);
    }

    @Override
    public void onDone() {
        AppLog.pause();
        // Cancelling first also leaves mGetVideoTask null, so a fresh repository is created below
        // for every load.
        cancelVideoTask();
        if (!isFragmentDataLoaded() && mRecent != null) {
            if (mGetVideoTask == null)
                mGetVideoTask = new VideoRepository();
            // Requests the video by its self href. VideoLoadCallback then replaces mRecent and
            // shows it, invalidates the session on a sign-in error, or shows the error view.
            mGetVideoTask.getSingleVideoByHref2(getActivity(), mRecent.getSelfHref(), new VideoLoadCallback(this));
        }
    }

    public void setWatchlistState(boolean addedToWatchLater) {
        // Called by WatchlistToggleListener after the checkbox changes. It sets the overlay label
        // to the added or removed message, then runs the fade animation. OverlayAnimationListener
        // shows the overlay at the start of the animation and hides it at the end.
        TextView watchlistLabelTextView = (TextView) mOverlayLayout.findViewById(R.id.txt_watchlist_add_remove_label);
        watchlistLabelTextView.setText(mRootView.getResources().getString(
                addedToWatchLater ? R.string.added_to_my_watchlist : R.string.removed_from_my_watchlist));
        Animation fadeInOutAnimation = AnimationUtils.loadAnimation(mRootView.getContext(), R.anim.watchlist_overlay_fade_in_out);
        fadeInOutAnimation.setAnimationListener(new OverlayAnimationListener(this));
        mOverlayLayout.startAnimation(fadeInOutAnimation);
    }

    protected void logWatchLaterClick() {
        //Set the custom Appboy attribute on the first watch later click
        if (!AppPrefs.getBooleanOrFalse(getActivity(), "appboy_clicked_watch_later_episode")) {
            AppPrefs.putBoolean2(getActivity(), "appboy_clicked_watch_later_episode", true);

            AnalyticsTracker.sendBrazeEventBoolean(getActivity(), getString(
                    R.string.ab_custom_attributes_clicked_watchlisted), Boolean.TRUE);
        }
    }

    // Give the listener classes of this package access to the base class helpers
    DeviceType getDeviceFormFor(Context context) {
        // Package-level wrappers expose protected base class helpers to ImageLoadRunnable and
        // VideoLoadCallback.
        return getDeviceForm(context);
    }

    void invalidateSession() {
        onSessionInvalidated();
    }

    static void showErrorView(InfoPageFragment fragment, ErrorCode errorCode, String message) {
        // Static entry point used by VideoLoadCallback for errors other than sign-in required.
        fragment.showAndTrackErrorView(errorCode, message);
    }
}
