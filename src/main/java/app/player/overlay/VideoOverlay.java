/*
 * Manages the layer drawn over the video: back, share, info, media route and affiliate widgets
 * plus an ad countdown title. The constructor binds whichever views the layout has, gives each
 * clickable widget a small listener that forwards to the given OverlayListener, and either loads
 * the signed-in affiliate's logo or hides that view. Mode and countdown time are the state that
 * refreshLayout turns into visibility. Share and info show only in VIDEO mode, the countdown title
 * only while time is above zero, and the whole overlay hides in AD mode with no time left. setMode
 * resets the countdown, so setAdCountdownTime has to follow it.
 */
package app.player.overlay;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.mediarouter.app.MediaRouteButton;

import com.veltavo.dfcgo.R;
import com.veltavo.discoverygo.models.api.Affiliate;

import app.auth.ImageLoader;
import app.content.fetch.AffiliateManager;
import app.util.TimeUtils;

/**
 * Class representing the layer/overlay on top of the video view area.
 * Contains title, network logo and other player widgets that can appear on top of the video area.
 *
 */

public class VideoOverlay {

    //region Fields

    public View mRootView;

    public ImageView mNetworkLogo;
    public ImageButton mShareButton;
    public ImageButton mInfoButton;
    public MediaRouteButton mMediaRouteButton;

    public LinearLayout mAdTitleContainerLayout;
    public TextView mAdCountdownTextView;
    public TextView mShowNameTextView;
    public ImageView mAffiliateImageView;

    /**
     * Zero or less hides the countdown title and, in AD mode, the whole overlay.
     */
    public long mAdCountdownTime;
    public PlayerMode mMode;

    //endregion

    //region Enums

    public enum PlayerMode {
        VIDEO, AD
    }

    //endregion

    //region Interfaces

    public interface OverlayListener {

        public void onBackClicked();

        public void onShareClicked();

        public void onInfoClicked();

        public void onAffiliateClicked(ImageView imageView);
    }

    //endregion

    //region Constructor

    public VideoOverlay(View view, @NonNull OverlayListener listener) {

        // The back button, the surrounding back-arrow layout and the network logo below all end in
        // onBackClicked.
        ImageButton backButton = (ImageButton) view.findViewById(R.id.btn_video_back);
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.back_arrow_network_logo_layout);
        if (backButton != null) {
            backButton.setOnClickListener(new BackButtonClickListener(this, listener));
        }
        if (layout != null) {
            layout.setOnClickListener(new BackArrowClickListener(this, listener));
        }

        mNetworkLogo = (ImageView) view.findViewById(R.id.img_network_logo);
        if (mNetworkLogo != null) {
            mNetworkLogo.setOnClickListener(new NetworkLogoClickListener(this, listener));
        }

        mShareButton = (ImageButton) view.findViewById(R.id.btn_video_share);
        if (mShareButton != null) {
            mShareButton.setOnClickListener(new ShareClickListener(this, listener));
        }

        mInfoButton = (ImageButton) view.findViewById(R.id.btn_video_info);
        if (mInfoButton != null) {
            mInfoButton.setOnClickListener(new InfoClickListener(this, listener));
        }

        mAdTitleContainerLayout = (LinearLayout) view.findViewById(R.id.layout_ad_title_container);
        if (mAdTitleContainerLayout != null) {
            mAdCountdownTextView = (TextView) mAdTitleContainerLayout.findViewById(R.id.txt_ad_countdown);
            mShowNameTextView = (TextView) mAdTitleContainerLayout.findViewById(R.id.txt_show_name);
        }

        mMediaRouteButton = (MediaRouteButton) view.findViewById(R.id.btn_media_router);

        mAffiliateImageView = (ImageView) view.findViewById(R.id.img_affiliate);
        if (mAffiliateImageView != null) {
            // The logo is loaded only for a signed-in affiliate; without one the view is hidden
            // and gets no click listener.
            Affiliate affiliate = AffiliateManager.getInstance().getSignedInAffiliate(view.getContext());
            if (affiliate != null) {
                ImageLoader.loadImageIntoSized(view.getContext(), affiliate.getLogoWhiteUrl(), mAffiliateImageView, null, null);
                mAffiliateImageView.setVisibility(View.VISIBLE);
                mAffiliateImageView.setOnClickListener(new AffiliateClickListener(this, listener));
            } else {
                mAffiliateImageView.setVisibility(View.GONE);
            }
        }

        // mRootView is still null here, so refreshLayout sets the button and title visibility, but
        // its show or hide call does nothing.
        setMode(PlayerMode.VIDEO);
        refreshLayout();

        // COPPA
        if (mAdTitleContainerLayout != null) {
            // Only layouts with the ad title container get these labels and start in AD mode;
            // others stay in VIDEO mode.
            Context context = view.getContext();
            TextView countDownLabelTextView = (TextView) view.findViewById(R.id.txt_ad_seconds_label);
            TextView adWillContinueLabelTextView = (TextView) view.findViewById(R.id.txt_ad_will_continue_in_label);
            // A layout that has the ad title container must also contain both labels, since they
            // are used directly.
            adWillContinueLabelTextView.setText(context.getString(R.string.coppa_compliance_will_continue_in));
            countDownLabelTextView.setTextColor(ContextCompat.getColor(context, R.color.white));
            countDownLabelTextView.setVisibility(View.GONE);

            // AD mode with no countdown hides share and info; the overlay's own visibility stays
            // as it is because mRootView is assigned only on the next line.
            setMode(PlayerMode.AD);
        }

        // Assigned last, so until now show, hide and isShowing treat the overlay as absent.
        mRootView = view;
    }

    //endregion

    //region Public Methods

    public MediaRouteButton getMediaRouteButton() {
        return mMediaRouteButton;
    }

    public void hide() {
        // Acts only on a VISIBLE overlay, so an INVISIBLE one is left as it is rather than set to
        // GONE.
        if (mRootView != null && isShowing()) {
            mRootView.setVisibility(View.GONE);
        }
    }

    public boolean isShowing() {
        // Returns false after release, because the root reference is null.
        return mRootView != null && mRootView.getVisibility() == View.VISIBLE;
    }

    public void release() {
        // After this, show and hide do nothing and refreshLayout skips every view update through
        // its null checks.
        mRootView = null;
        mNetworkLogo = null;
        mShareButton = null;
        mInfoButton = null;
        mShowNameTextView = null;
        mAdCountdownTextView = null;
        mAdTitleContainerLayout = null;
        mMediaRouteButton = null;
        mAffiliateImageView = null;
    }

    public void show() {
        if (mRootView != null && !isShowing()) {
            mRootView.setVisibility(View.VISIBLE);
        }
    }

    public void setMode(PlayerMode mode) {
        mMode = mode;
        // The countdown is reset on every switch, so AD mode without a following
        // setAdCountdownTime leaves the overlay hidden.
        mAdCountdownTime = 0L;
        refreshLayout();
    }

    public void showAdTitle(String title) {
        if (mShowNameTextView != null) {
            Context context = mRootView.getContext();
            // Shows a fixed advertisement string from resources in bold white, keeping the current
            // typeface family.
            mShowNameTextView.setTypeface(mShowNameTextView.getTypeface(), Typeface.BOLD);
            mShowNameTextView.setText(context.getString(R.string.coppa_compliance_advertisement_title));
            mShowNameTextView.setTextColor(ContextCompat.getColor(context, R.color.white));
        }
    }

    public void setAdCountdownTime(long milliSeconds) {

        // Each call re-runs refreshLayout: 5000 shows the countdown and the overlay, while 0 hides
        // the title and, in AD mode, the overlay.
        mAdCountdownTime = milliSeconds;
        refreshLayout();
    }

    //endregion

    //region Helpers

    public final void refreshLayout() {
        // Share and info are hidden in AD mode and shown in VIDEO mode.
        if (mMode == PlayerMode.AD) {
            if (mShareButton != null) {
                mShareButton.setVisibility(View.GONE);
            }
            if (mInfoButton != null) {
                mInfoButton.setVisibility(View.GONE);
            }
        } else {
            if (mShareButton != null) {
                mShareButton.setVisibility(View.VISIBLE);
            }
            if (mInfoButton != null) {
                mInfoButton.setVisibility(View.VISIBLE);
            }
        }

        if (mAdCountdownTime > 0) {
            if (mAdCountdownTextView != null) {
                mAdCountdownTextView.setText(TimeUtils.formatDuration(mRootView.getContext(), mAdCountdownTime));
                mAdCountdownTextView.setTypeface(mAdCountdownTextView.getTypeface(), Typeface.BOLD);
                mAdCountdownTextView.setTextColor(ContextCompat.getColor(mRootView.getContext(), R.color.white));
                // setText above replaces the whole text on each refresh, so only one trailing
                // space is ever present.
                mAdCountdownTextView.append(" ");
            }

            if (mAdTitleContainerLayout != null) {
                mAdTitleContainerLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (mAdTitleContainerLayout != null) {
                mAdTitleContainerLayout.setVisibility(View.GONE);
            }
        }

        // AD mode with a countdown of 0 hides the overlay; AD mode with 3000, or any VIDEO state,
        // shows it.
        if (mMode == PlayerMode.VIDEO || (mAdCountdownTime > 0 && mMode == PlayerMode.AD)) {
            show();
        } else {
            hide();
        }

    }

    //endregion

}
