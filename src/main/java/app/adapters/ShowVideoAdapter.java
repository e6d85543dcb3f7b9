/*
 * A paged RecyclerView adapter of Video items for a show's episode or extras row.
 * mExtraDisplayType chooses the row layout and whether the play/lock button, its icon and the
 * description are set up. Phones get ShowVideoFullViewHolder and other devices get
 * ShowVideoViewHolder. Both only defer to ShowVideoBaseViewHolder, which binds the title and
 * duration, and in full mode the description and play/lock icon. It also posts a thumbnail loader
 * and a row resizer to the UI handler. Clicks pass through a ShowVideoClickRelay to
 * mShowVideoAdapterListener.
 */
package app.adapters;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veltavo.dfcgo.R;
import com.veltavo.discoverygo.models.api.Video;

import app.content.fetch.AffiliateManager;
import app.home.rows.base.ContentViewHolder;
import app.home.rows.base.PagedRecyclerAdapter;
import app.listeners.browse.ContentListener;
import app.util.ThemeUtils;
import app.util.TimeUtils;
import model.types.DeviceType;

public class ShowVideoAdapter extends PagedRecyclerAdapter<Video> {

    /**
     * Height per unit of width for a 16:9 image: 9 / 16 = 0.5625.
     */
    public static final float THUMBNAIL_IMAGE_RATIO_TABLET = 0.5625f;
    /**
     * Phone thumbnails are square, so height equals width.
     */
    public static final float VIDEO_THUMBNAIL_IMAGE_RATIO_PHONE = 1.0f;
    public ContentListener mShowVideoAdapterListener;
    /**
     * Read when holders are created, on every bind, and by ShowVideoThumbnailLoader. A holder
     * decides at creation whether its play button is clickable.
     */
    public DisplayType mExtraDisplayType;

    public ShowVideoAdapter(DeviceType aDeviceType, ContentListener aShowVideoAdapterListener, DisplayType displayType) {
        super(aDeviceType);
        this.mExtraDisplayType = displayType;
        this.mShowVideoAdapterListener = aShowVideoAdapterListener;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup viewGroup, int viewType) {
        final ShowVideoClickRelay clickRelay = new ShowVideoClickRelay(this);
        // DISPLAY_FULL inflates row_episode_extra; DISPLAY_SHORT inflates
        // row_episode_embedded_extra.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(mExtraDisplayType == DisplayType.DISPLAY_FULL ? R.layout.row_episode_extra : R.layout.row_episode_embedded_extra, viewGroup, false);
        if (isPhone()) {
            return new ShowVideoFullViewHolder(view, clickRelay);
        } else {
            return new ShowVideoViewHolder(view, clickRelay);
        }
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        Video video = getItem(position);
        if (video != null) {
            // A holder of any other type is left unbound.
            if (viewHolder instanceof ShowVideoFullViewHolder) {
                ((ShowVideoFullViewHolder) viewHolder).bindVideo(video);
            } else if (viewHolder instanceof ShowVideoViewHolder) {
                ((ShowVideoViewHolder) viewHolder).bindVideo(video);
            }
        }
    }

    /**
     * Same as getItem; ShowVideoClickRelay uses it for play clicks.
     */
    public final Video getVideo(int position) {
        return getItem(position);
    }

    /**
     * Position-based click callbacks from the holders, implemented by ShowVideoClickRelay.
     */
    interface ShowVideoClickListener {
        void onItemClick(int position);
        void onInfoClick(int position);
        void onClipClick(int position);
        void onPlayClick(int position);
    }

    /**
     * View holder for Show video items used on phones.
     *
     */
    private class ShowVideoFullViewHolder extends ShowVideoBaseViewHolder {

        public ShowVideoFullViewHolder(View itemView, ShowVideoAdapter.ShowVideoClickListener aShowVideoAdapterListener) {
            super(itemView, aShowVideoAdapterListener);

        }

        @Override
        public void bindVideo(Video video) {
            super.bindVideo(video);
        }
    }

    /**
     * View holder for Show video items used on devices other than phones.
     *
     */
    private class ShowVideoViewHolder extends ShowVideoBaseViewHolder {

        public ShowVideoViewHolder(View itemView, ShowVideoAdapter.ShowVideoClickListener aShowVideoAdapterListener) {
            super(itemView, aShowVideoAdapterListener);
        }

        @Override
        public void bindVideo(Video video) {
            super.bindVideo(video);
        }
    }

    /**
     * Base ViewHolder for Show items.
     *
     */
    abstract class ShowVideoBaseViewHolder extends ContentViewHolder implements View.OnClickListener {

        public RelativeLayout mRootView;
        public ImageView mVideoThumbnail;
        public TextView mExtraTitleTextView;
        public TextView mExtraDescriptionTextView;
        public TextView mDurationTextView;
        public ImageButton mPlayLockButton;
        public ShowVideoAdapter.ShowVideoClickListener mShowVideoViewHolderClickListener;
        // Owning adapter, read by the thumbnail loader
        public final ShowVideoAdapter adapter = ShowVideoAdapter.this;

        public ShowVideoBaseViewHolder(View itemView, ShowVideoAdapter.ShowVideoClickListener aShowVideoViewHolderClickListener) {
            super(itemView);
            // The cast throws ClassCastException if row_show_container is not a RelativeLayout in
            // the inflated layout.
            mRootView = (RelativeLayout) itemView.findViewById(R.id.row_show_container);
            this.mShowVideoViewHolderClickListener = aShowVideoViewHolderClickListener;
            itemView.setOnClickListener(this);
            mVideoThumbnail = (ImageView) itemView.findViewById(R.id.img_video_thumbnail);
            mExtraTitleTextView = (TextView) itemView.findViewById(R.id.txt_extra_label);
            mExtraDescriptionTextView = (TextView) itemView.findViewById(R.id.txt_extra_description);
            mDurationTextView = (TextView) itemView.findViewById(R.id.txt_duration_label);
            mPlayLockButton = (ImageButton) itemView.findViewById(R.id.btn_play_lock);
            // Only full mode gives the play/lock button its own click listener; in short mode the
            // button gets none here.
            if (mExtraDisplayType == DisplayType.DISPLAY_FULL) {
                mPlayLockButton.setOnClickListener(this);
            }
        }

        public void bindVideo(Video video) {
            super.hideOverlay();
            // Posted so they run after this bind on the UI queue; the thumbnail loader needs the
            // image view's measured width.
            ShowVideoAdapter.this.getUiHandler().post(new ShowVideoThumbnailLoader(this, video));
            ShowVideoAdapter.this.getUiHandler().post(new RelativeRowResizer(this));
            // In short mode the play/lock icon and description are not set here; only the duration
            // and title below are filled.
            if (mExtraDisplayType == DisplayType.DISPLAY_FULL) {
                if (video.getPlayLinkHref() != null) {
                    Drawable unlockedDrawable = itemView.getContext().getResources().getDrawable(R.drawable.button_play);
                    unlockedDrawable = ThemeUtils.tintDrawable(unlockedDrawable, ThemeUtils.getAccentColor());
                    mPlayLockButton.setImageDrawable(unlockedDrawable);
                } else {
                    // Same lock choice as in the curated list. A signed-in affiliate gets the
                    // untinted no_authz lock, and no affiliate gets the accent-tinted no_auth
                    // lock.
                    Drawable lockedDrawable = itemView.getContext().getResources().getDrawable(AffiliateManager.getInstance().getSignedInAffiliate(itemView.getContext()) != null ? R.drawable.button_lock_no_authz : R.drawable.button_lock_no_auth);
                    if (AffiliateManager.getInstance().getSignedInAffiliate(itemView.getContext()) != null) {
                        mPlayLockButton.setImageDrawable(lockedDrawable);
                    } else {
                        lockedDrawable = ThemeUtils.tintDrawable(lockedDrawable, ThemeUtils.getAccentColor());
                        mPlayLockButton.setImageDrawable(lockedDrawable);
                    }
                }
                mExtraDescriptionTextView.setText(video.getDescription().getStandard());
            }
            // Converts the duration in seconds to display text through TimeUtils.formatDuration.
            mDurationTextView.setText(TimeUtils.formatDuration(itemView.getContext(), video.getDurationSeconds()));
            mExtraTitleTextView.setText(video.getName());
        }

        /**
         * The three ContentViewHolder callbacks map as follows: bind goes to play,
         * onAddRemoveClicked to item click, and onInfoClicked to info.
         */
        @Override
        public void bind(int position) {
            mShowVideoViewHolderClickListener.onPlayClick(position);
        }

        @Override
        public void onAddRemoveClicked(int position) {
            mShowVideoViewHolderClickListener.onItemClick(position);
        }

        @Override
        public void onInfoClicked(int position) {
            mShowVideoViewHolderClickListener.onInfoClick(position);
        }

        @Override
        public void onClick(View v) {
            // Row taps and button taps both report onClipClick. getAdapterPosition may be
            // RecyclerView.NO_POSITION (-1) when the holder has no current position.
            switch (v.getId()) {
                case R.id.btn_play_lock:
                    mShowVideoViewHolderClickListener.onClipClick(getAdapterPosition());
                    break;
                default:
                    mShowVideoViewHolderClickListener.onClipClick(getAdapterPosition());
            }
        }

        /**
         * Static accessor that ShowVideoThumbnailLoader uses to reach a holder's thumbnail view.
         */
        public static ImageView getVideoThumbnail(ShowVideoBaseViewHolder holder) {
            return holder.mVideoThumbnail;
        }
    }

    /**
     * DISPLAY_SHORT uses the embedded layout and skips the play/lock and description setup;
     * DISPLAY_FULL enables both.
     */
    public enum DisplayType {
        DISPLAY_SHORT,
        DISPLAY_FULL
    }

}
