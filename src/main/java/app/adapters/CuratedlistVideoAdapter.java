/*
 * A paged RecyclerView adapter for curated-list items that binds only items whose payload is a
 * Video. Tablets get a detailed holder showing the description and wide details. Other devices get
 * a compact holder showing expiration text. Both holders share CuratedlistBaseViewHolder, which
 * fills names, network logo, progress bar and a play or lock icon. Clicks travel from the holder
 * through a CuratedlistClickRelay, which looks the position up again and calls
 * mCuratedlistVideoAdapterListener. Thumbnail loading and row resizing are posted to the UI
 * handler as runnables instead of run during binding.
 */
package app.adapters;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veltavo.dfcgo.R;
import com.veltavo.discoverygo.DiscoveryApplication;
import com.veltavo.discoverygo.models.api.CuratedlistItem;
import com.veltavo.discoverygo.models.api.Video;
import com.veltavo.models.enums.TypeEnum;

import app.auth.ImageLoader;
import app.content.fetch.AffiliateManager;
import app.home.rows.base.ContentViewHolder;
import app.home.rows.base.PagedRecyclerAdapter;
import app.listeners.browse.CuratedListListener;
import app.util.CallbackUtil;
import app.util.ThemeUtils;
import model.types.DeviceType;

public class CuratedlistVideoAdapter extends PagedRecyclerAdapter<CuratedlistItem> {

    /**
     * Height per unit of width for a 16:9 image: 9 / 16 = 0.5625, so a 320 px wide thumbnail is
     * 180 px tall.
     */
    public static final float THUMBNAIL_IMAGE_RATIO_TABLET = 0.5625f;
    /**
     * Phone thumbnails are square, so height equals width.
     */
    public static final float VIDEO_THUMBNAIL_IMAGE_RATIO_PHONE = 1.0f;
    /**
     * Receives every callback that CuratedlistClickRelay forwards; it is read directly by the
     * relay.
     */
    public CuratedListListener mCuratedlistVideoAdapterListener;

    public CuratedlistVideoAdapter(DeviceType aDeviceType, CuratedListListener
            aCuratedlistVideoAdapterListener) {
        super(aDeviceType);
        this.mCuratedlistVideoAdapterListener = aCuratedlistVideoAdapterListener;

    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup viewGroup, int viewType) {
        // The relay holds only this adapter, so it maps the clicked position to an item at click
        // time rather than at creation.
        final CuratedlistClickRelay clickRelay = new CuratedlistClickRelay(this);
        View view = CallbackUtil.inflate(viewGroup, R.layout.row_curatedlist_video,
                viewGroup, false);
        // Only devices for which isTablet is true get the detailed holder; every other device type
        // gets the compact one, from the same layout.
        if (isTablet()) {
            return new CuratedlistDetailedViewHolder(view, clickRelay);
        } else {
            return new CuratedlistViewHolder(view, clickRelay);
        }
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Items that are not videos skip binding entirely.
        Video video = getVideo(position);
        if (video != null) {
            ((CuratedlistBaseViewHolder) viewHolder).bindVideo(video);
        }
    }

    /**
     * instanceof is false for null, so this returns null for a missing item, a null payload, or a
     * payload of another type.
     */
    public final Video getVideo(int position) {
        CuratedlistItem curatedlistItem = getItem(position);
        if(curatedlistItem != null && curatedlistItem.getItem() instanceof Video){
            return (Video)curatedlistItem.getItem();
        }
        return null;
    }

    /**
     * Position-based click callbacks from the holders, implemented by CuratedlistClickRelay.
     */
    interface CuratedlistClickListener {
        void onItemClick(int position);
        void onInfoClick(int position);
        void onShareClick(int position);
        void onPlayClick(int position);
    }

    /**
     * View holder for curatedlist video items.  This view holder is to display minimal details of episode - used for phones.
     *
     */
    private class CuratedlistViewHolder extends CuratedlistBaseViewHolder {

        public CuratedlistViewHolder(View itemView, CuratedlistClickListener aCuratedlistVideoAdapterListener) {
            super(itemView, aCuratedlistVideoAdapterListener);
        }

        @Override
        public void bindVideo(Video video) {
            super.bindVideo(video);
            // Sets the metadata line from the expiration text built from the license end date,
            // rendered as HTML.
            mMetaDataTextView.setText(Html.fromHtml(video.getExpirationDate(itemView.getContext(), video.getLicense().getEndDate())));
        }
    }

    /**
     * View holder for Curatedlist items.  This view holder has more details on the episode than {@link CuratedlistViewHolder} - used for tablets.
     *
     */
    private class CuratedlistDetailedViewHolder extends CuratedlistBaseViewHolder {

        public TextView mDescriptionTextView;

        public CuratedlistDetailedViewHolder(View itemView, CuratedlistClickListener aCuratedlistVideoAdapterListener) {
            super(itemView, aCuratedlistVideoAdapterListener);
            // Only the detailed holder looks up the description view, so only it can show the
            // description.
            mDescriptionTextView = (TextView) itemView.findViewById(R.id.txt_video_description);
        }

        @Override
        public void bindVideo(Video video) {
            super.bindVideo(video);
            mDescriptionTextView.setText(video.getDescription().getStandard());
            // Tablets show the wide details string as HTML in the metadata line instead of the
            // expiration text.
            mMetaDataTextView.setText(Html.fromHtml(video.getWideDetails(itemView.getContext())));
        }
    }

    /**
     * Base ViewHolder for Curatedlist items.
     *
     */
    abstract class CuratedlistBaseViewHolder extends ContentViewHolder implements View.OnClickListener {

        public TextView mVideoNameTextView;
        public TextView mShowNameTextView;
        public ImageButton mPlayLockButton;
        public ImageView mVideoThumbnail;
        public TextView mMetaDataTextView;
        public ImageView mNetworkLogo;
        public CuratedlistClickListener mCuratedlistViewHolderClickListener;
        // Owning adapter, read by the thumbnail loader
        public final CuratedlistVideoAdapter adapter = CuratedlistVideoAdapter.this;

        /**
         * Looks up every child view once. The play/lock button and the whole row both send their
         * clicks to onClick below.
         */
        public CuratedlistBaseViewHolder(View itemView,CuratedlistClickListener aCuratedlistViewHolderClickListener) {
            super(itemView);
            mVideoThumbnail = (ImageView) itemView.findViewById(R.id.img_video_thumbnail);
            mNetworkLogo = (ImageView) itemView.findViewById(R.id.img_network_logo);
            mShowNameTextView = (TextView) itemView.findViewById(R.id.txt_show_name);
            mVideoNameTextView = (TextView) itemView.findViewById(R.id.txt_video_name);
            mPlayLockButton = (ImageButton) itemView.findViewById(R.id.btn_play_lock);
            mPlayLockButton.setOnClickListener(this);
            mMetaDataTextView = (TextView) itemView.findViewById(R.id.txt_video_meta);
            this.mCuratedlistViewHolderClickListener = aCuratedlistViewHolderClickListener;
            itemView.setOnClickListener(this);
        }

        public void bindVideo(Video video) {
            super.hideOverlay();
            // Both runnables are posted rather than run inline, so they run on a later pass of the
            // UI queue. The thumbnail loader reads the thumbnail's measured width.
            CuratedlistVideoAdapter.this.getUiHandler().post(new CuratedlistThumbnailLoader(this, video));
            CuratedlistVideoAdapter.this.getUiHandler().post(new TabletRowResizer(this));
            // The logo shows only when the view exists and the app-wide flag is on. With the flag
            // off it is hidden; with the flag on but no logo URL, the view is left as it was.
            if (mNetworkLogo != null && DiscoveryApplication.mInstance.isNetworkLogoEnabled()) {
                String networkLogoUrl = video.getPrimaryNetwork().getLogoColorUrl();
                if (networkLogoUrl != null) {
                    ImageLoader.loadImageIntoSized(itemView.getContext(), networkLogoUrl, mNetworkLogo, null, null);
                }
            } else if (mNetworkLogo != null) {
                mNetworkLogo.setVisibility(View.GONE);
            }
            // A stunt video puts its own name in the show-name slot over up to two lines and hides
            // the video-name view. Other types set VISIBLE again, which a holder reused from a
            // stunt row needs.
            if (video.getTypeEnum() == TypeEnum.STUNT) {
                mShowNameTextView.setText(video.getName());
                mShowNameTextView.setMaxLines(2);
                mVideoNameTextView.setVisibility(View.GONE);
            } else {
                mVideoNameTextView.setText(video.getName());
                mVideoNameTextView.setVisibility(View.VISIBLE);
                mShowNameTextView.setText(video.getShowName());
            }
            // Video Progress Bar
            if (video.getResumePositionPercent() > 0.0f) {
                mVideoProgressBar.setProgress(Math.round(video.getResumePositionPercent() * 100.0f));
                mVideoProgressBar.setVisibility(View.VISIBLE);
            } else {
                mVideoProgressBar.setVisibility(View.GONE);
            }
            // A play link means the video is playable and gets the accent-tinted play icon.
            // Otherwise a signed-in affiliate gets the untinted no_authz lock, and no affiliate
            // gets the accent-tinted no_auth lock.
            if (video.getPlayLinkHref() != null) {
                Drawable unlockedDrawable = itemView.getContext().getResources().getDrawable(R.drawable.button_play);
                unlockedDrawable = ThemeUtils.tintDrawable(unlockedDrawable, ThemeUtils.getAccentColor());
                mPlayLockButton.setImageDrawable(unlockedDrawable);
            } else {
                Drawable lockedDrawable = itemView.getContext().getResources().getDrawable(AffiliateManager.getInstance().getSignedInAffiliate(itemView.getContext()) != null ? R.drawable.button_lock_no_authz : R.drawable.button_lock_no_auth);
                if (AffiliateManager.getInstance().getSignedInAffiliate(itemView.getContext()) != null) {
                    mPlayLockButton.setImageDrawable(lockedDrawable);
                } else {
                    lockedDrawable = ThemeUtils.tintDrawable(lockedDrawable, ThemeUtils.getAccentColor());
                    mPlayLockButton.setImageDrawable(lockedDrawable);
                }
            }
        }

        /**
         * The three position callbacks from ContentViewHolder map to the listener as follows: bind
         * goes to play, onAddRemoveClicked to info, and onInfoClicked to share.
         */
        @Override
        public void bind(int position) {
            mCuratedlistViewHolderClickListener.onPlayClick(position);
        }

        @Override
        public void onAddRemoveClicked(int position) {
            mCuratedlistViewHolderClickListener.onInfoClick(position);
        }

        @Override
        public void onInfoClicked(int position) {
            mCuratedlistViewHolderClickListener.onShareClick(position);
        }

        @Override
        public void onClick(View v) {
            // Both branches report onItemClick. getAdapterPosition returns
            // RecyclerView.NO_POSITION (-1) when the holder has no current position, and the relay
            // then passes -1 to getItem.
            switch (v.getId()) {
                case R.id.btn_play_lock:
                    mCuratedlistViewHolderClickListener.onItemClick(getAdapterPosition());
                    break;
                default:
                    mCuratedlistViewHolderClickListener.onItemClick(getAdapterPosition());
            }
        }

        /**
         * Static accessor that CuratedlistThumbnailLoader uses to reach the thumbnail view of a
         * given holder.
         */
        public static ImageView getVideoThumbnail(CuratedlistBaseViewHolder holder) {
            return holder.mVideoThumbnail;
        }
    }

}
