/*
 * Feeds a paged list of collection items into two row layouts. getItemViewType maps each item's
 * content to a ContentType ordinal, createItemViewHolder picks the show layout only for SHOW, and
 * bindItemViewHolder dispatches on the holder's class. Text, progress and button state are set
 * during binding. Image loading and row resizing are posted as Runnable tasks to the adapter's
 * handler and run later against the holder.
 */
package app.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.content.fetch.AffiliateManager;
import app.home.rows.base.ContentViewHolder;
import app.home.rows.base.PagedRecyclerAdapter;
import app.listeners.browse.CollectionVideoListener;
import app.myvideos2.MyVideosManager;
import app.ui.contenttype.ContentType;
import app.util.DeviceUtils;
import app.util.ThemeUtils;
import app.util.TimeUtils;
import app.util.CallbackUtil;

import com.veltavo.dfcgo.R;
import com.veltavo.discoverygo.controls.views.CustomImageView;
import com.veltavo.discoverygo.models.api.CollectionItem;
import com.veltavo.discoverygo.models.api.Curatedlist;
import com.veltavo.discoverygo.models.api.Manual;
import com.veltavo.discoverygo.models.api.Show;
import com.veltavo.discoverygo.models.api.Video;
import com.veltavo.discoverygo.models.api.interfaces.IContentModel;
import com.veltavo.models.enums.TypeEnum;

public class RecentAdapter extends PagedRecyclerAdapter<CollectionItem>  {
	/**
	 * Height-to-width factor of 0.5625; RecentShowResizeTask picks it on tablets, so a 320 px wide
	 * row gets a 180 px image area before the extra height is added.
	 */
	public static final float THUMBNAIL_IMAGE_RATIO_TABLET = 9f / 16f;
    /**
     * Factor of 1 for square show thumbnails; both resize tasks use it only for a Show when the
     * device form is not Tablet.
     */
    public static final float SHOW_THUMBNAIL_IMAGE_RATIO_PHONE = 1f / 1f;
    /**
     * Also 0.5625; RecentVideoResizeTask uses it for every case except a Show on a non-tablet
     * device.
     */
    public static final float VIDEO_THUMBNAIL_IMAGE_RATIO_PHONE = 9f / 16f;
    public final String mShelfName;
    public final Context mContext;
    public CollectionVideoListener mHomeRecentAdapterListener;

    public RecentAdapter(Context pContext, String pShelfName, CollectionVideoListener pHomeRecentAdapterListener) {
        // The device type is resolved from the context once, at construction, and handed to the
        // paged base adapter.
        super(DeviceUtils.getDeviceType(pContext));
        mShelfName = pShelfName;
        mContext = pContext;
        mHomeRecentAdapterListener = pHomeRecentAdapterListener;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup viewGroup, int viewType) {
        // Each holder gets its own forwarder wrapping this adapter, and clicks are resolved
        // against the adapter's current items by position.
        RecentClickListener forwarder = new HomeRecentClickListener(this);
        // Only the SHOW ordinal selects the show layout; VIDEO, MANUAL and CURATEDLIST ordinals
        // all get the video layout and a VideoViewHolder.
        if (viewType == ContentType.SHOW.ordinal()) {
            View v = CallbackUtil.inflate(viewGroup, R.layout.row_recent_show, viewGroup, false);
            return new ShowViewHolder(v, forwarder);
        } else {
            View v = CallbackUtil.inflate(viewGroup, R.layout.row_recent_video, viewGroup, false);
            return new VideoViewHolder(v, forwarder);
        }
    }

    @Override
    public int getItemViewType(int position) {
        int realType = super.getItemViewType(position);
        // Any type the paged base adapter reports other than 100 is returned untouched; only 100
        // falls through to the content check.
        if (realType != 100) {
            return realType;
        }
        // return ordinal for enum
        ContentType contentType = ContentType.VIDEO;
        CollectionItem item = getItem(position);
        if (item != null) {
            IContentModel contentModel = item.getItem();
            if (contentModel instanceof Show) {
                contentType = ContentType.SHOW;
            } else if (contentModel instanceof Manual) {
                contentType = ContentType.MANUAL;
            } else if (contentModel instanceof Curatedlist) {
                contentType = ContentType.CURATEDLIST;
            }
        }
        // Example: an item wrapping a Show returns ContentType.SHOW.ordinal(), which
        // createItemViewHolder turns into a ShowViewHolder whose bindShow cast then holds.
        return contentType.ordinal();
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        CollectionItem item = getItem(position);

        // A null item leaves the holder showing whatever it showed before.
        if (item != null) {
            // Dispatch is by holder class, fixed from the view type at creation; the Show cast
            // below relies on getItemViewType returning SHOW only for Show content.
            if (holder instanceof VideoViewHolder) {
                ((VideoViewHolder)holder).bindVideo(item.getItem());
            } else if (holder instanceof ShowViewHolder) {
                ((ShowViewHolder)holder).bindShow((Show)item.getItem());
            }
        }
    }

    /**
     * Returns null when the position has no item or the item has no content; otherwise the content
     * is cast to Video without a check, so callers must only ask for positions holding a Video.
     */
    public static Video getVideoAt(RecentAdapter adapter, int position) {
        CollectionItem collectionItem = adapter.getItem(position);

        if (collectionItem != null && collectionItem.getItem() != null) {
            return ((Video)collectionItem.getItem());
        }
        return null;
    }

    /**
     * Renders Video and Curatedlist content in the video layout, using the overlay, info button
     * and progress bar it inherits from ContentViewHolder; taps on the row and on the play/lock
     * button both reach the same onClick.
     */
    class VideoViewHolder extends ContentViewHolder implements View.OnClickListener {

        // outer adapter, used by the posted tasks
        final RecentAdapter adapter = RecentAdapter.this;
        public TextView mVideoNameTextView;
        public ImageButton mPlayLockButton;
        public RecentClickListener mHomeRecentViewHolderClickListener;
        public CustomImageView mVideoThumbnail;
        public ImageView mNetworkLogo;
        public TextView mSeasonEpisodeTextView;
        public TextView mDurationTextView;

        public VideoViewHolder(View v, RecentClickListener pForwarder) {
            super(v);
            
            mHomeRecentViewHolderClickListener = pForwarder;
            v.setOnClickListener(this);
            mVideoThumbnail = (CustomImageView)v.findViewById(R.id.img_video_thumbnail);
            mNetworkLogo = (ImageView)v.findViewById(R.id.img_network_logo);
            mVideoNameTextView = (TextView)v.findViewById(R.id.txt_video_name);
            mSeasonEpisodeTextView = (TextView)v.findViewById(R.id.txt_season_episode_numbers);
            mDurationTextView = (TextView)v.findViewById(R.id.txt_duration_label);
            mPlayLockButton = (ImageButton)v.findViewById(R.id.btn_play_lock);
            mPlayLockButton.setOnClickListener(this);
        }

        /**
         * Static accessors give the posted image tasks, which are separate classes, access to a
         * holder's thumbnail and logo views.
         */
        public static CustomImageView getThumbnail(VideoViewHolder holder) {
            return holder.mVideoThumbnail;
        }

        public static ImageView getNetworkLogo(VideoViewHolder holder) {
            return holder.mNetworkLogo;
        }

        @Override
        public void bind(int pPosition) {
            mHomeRecentViewHolderClickListener.onItemLongClicked(pPosition);
        }

        @Override
        public void onAddRemoveClicked(int pPositon) {
            mHomeRecentViewHolderClickListener.onItemClicked(pPositon);
        }

        @Override
        public void onInfoClicked(int pPosition) {
            mHomeRecentViewHolderClickListener.onItemInfoClicked(pPosition);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the holder is being
            // removed or rebound; it is passed to the listener unchanged.
            mHomeRecentViewHolderClickListener.onItemPlayClicked(getAdapterPosition());
        }

        /**
         * Resets the overlay, posts the image and resize tasks, then sets text, progress and
         * button state synchronously; the posted tasks run only after this method returns.
         */
        public void bindVideo(IContentModel pContentModel) {
            Video video = null;
            Curatedlist item = null;

            // reset overlay layout params and other fields
            super.hideOverlay();

            boolean isVideo = false;

            if (pContentModel instanceof Video) {
                isVideo = true;
                video = (Video)pContentModel;
            } else if(pContentModel instanceof  Curatedlist) {
                item = (Curatedlist) pContentModel;
            }

            // A handler runs posted Runnables in posting order, so the image task reads the
            // thumbnail width before the resize task changes the row's layout params; both read
            // widths when they run, not now.
            RecentVideoImageTask imageTask = new RecentVideoImageTask(this, pContentModel);
            RecentAdapter.this.getUiHandler().post(imageTask);

            RecentVideoResizeTask resizeTask = new RecentVideoResizeTask(this, pContentModel);
            RecentAdapter.this.getUiHandler().post(resizeTask);

            if (isVideo) {
                // Three cases by type: STUNT shows only the video name and hides the season line,
                // CLIP shows the show name over the clip name with its duration, and any other
                // type shows the show name over season and episode numbers.
                if (video.getTypeEnum() == TypeEnum.STUNT) {
                    mVideoNameTextView.setText(video.getName());
                    mSeasonEpisodeTextView.setVisibility(View.GONE);
                } else if (video.getTypeEnum() == TypeEnum.CLIP) {
                    mVideoNameTextView.setText(video.getShowName());
                    mSeasonEpisodeTextView.setText(video.getName());
                    mSeasonEpisodeTextView.setVisibility(View.VISIBLE);
                    // INVISIBLE hides the info button but, unlike GONE, keeps its space in the
                    // layout.
                    mInfoButton.setVisibility(View.INVISIBLE);
                    mDurationTextView.setText(TimeUtils.formatDuration(itemView.getContext(), video.getDurationSeconds()));
                    mDurationTextView.setVisibility(View.VISIBLE);
                } else {
                    mVideoNameTextView.setText(video.getShowName());
                    mSeasonEpisodeTextView.setText(video.getSeasonEpisodeNumbers());
                    mSeasonEpisodeTextView.setVisibility(View.VISIBLE);
                }

                // set video progressbar logic
                if (AffiliateManager.getInstance().getSignedInAffiliate(itemView.getContext()) == null) {
                    // With no local entry the bar is hidden rather than shown at zero.
                    boolean hasMyVideosItem = MyVideosManager.getInstance().getMyVideosItem(video.getId()) != null;

                    if (hasMyVideosItem) {
                        mVideoProgressBar.setProgress(Math.round(MyVideosManager.getInstance().getCompletion2(video.getId())));
                        mVideoProgressBar.setVisibility(View.VISIBLE);
                    } else         {mVideoProgressBar.setVisibility(View.GONE);} } else {
                    if (video.getResumePositionPercent() > 0) {
                        // The resume value is scaled by 100: 0.375 gives 37.5, which Math.round
                        // makes 38.
                        mVideoProgressBar.setProgress(Math.round(video.getResumePositionPercent() * 100f));
                        mVideoProgressBar.setVisibility(View.VISIBLE);
                    } else {      mVideoProgressBar.setVisibility(View.GONE); }
                }

                // set the play button lock and auth logic
                Drawable button;
                // With a play link the accent-tinted play icon is shown; without one, the lock
                // icon depends on sign-in state, with signed in giving the untinted no_authz lock
                // and signed out the accent-tinted no_auth lock.
                if (video.getPlayLinkHref() != null) {
                    button = itemView.getContext().getResources().getDrawable(R.drawable.button_play);
                    mPlayLockButton.setImageDrawable(ThemeUtils.tintDrawable(button, ThemeUtils.getAccentColor()));
                } else {
                    button = itemView.getContext().getResources().getDrawable(AffiliateManager.getInstance().getSignedInAffiliate(itemView.getContext()) != null ? R.drawable.button_lock_no_authz : R.drawable.button_lock_no_auth);
                    if (AffiliateManager.getInstance().getSignedInAffiliate(itemView.getContext()) != null) {
                        mPlayLockButton.setImageDrawable(button);
                    } else {
                        mPlayLockButton.setImageDrawable(ThemeUtils.tintDrawable(button, ThemeUtils.getAccentColor()));
                    }
                }

                mVideoNameTextView.setMaxLines(1);
            } else {
                mVideoNameTextView.setText(item.getName());
                mVideoNameTextView.setMaxLines(2);
                mSeasonEpisodeTextView.setVisibility(View.GONE);
                mPlayLockButton.setVisibility(View.GONE);
                mInfoButton.setVisibility(View.GONE);
                mVideoProgressBar.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Show rows carry only an image, a network logo and a name; a tap anywhere on the row goes to
     * onItemPlayClicked with the adapter position.
     */
    class ShowViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        // outer adapter, used by the posted tasks
        final RecentAdapter adapter = RecentAdapter.this;
        public TextView mShowNameTextView;
        public RecentClickListener mHomeRecentViewHolderClickListener;
        public CustomImageView mShowThumbnail;
        public ImageView mNetworkLogo;

        public ShowViewHolder(View v, RecentClickListener pForwarder) {
            super(v);
            mHomeRecentViewHolderClickListener = pForwarder;
            v.setOnClickListener(this);
            mShowThumbnail = (CustomImageView)v.findViewById(R.id.img_show_thumbnail);
            mNetworkLogo = (ImageView)v.findViewById(R.id.img_network_logo);
            mShowNameTextView = (TextView) v.findViewById(R.id.txt_show_name);
        }

        public static CustomImageView getThumbnail(ShowViewHolder holder) {
            return holder.mShowThumbnail;
        }

        public static ImageView getNetworkLogo(ShowViewHolder holder) {
            return holder.mNetworkLogo;
        }

        @Override
        public void onClick(View v) {
            mHomeRecentViewHolderClickListener.onItemPlayClicked(getAdapterPosition());
        }

        /**
         * The name is set at once, while the image and resize tasks are queued on the adapter's
         * handler and run later in that order.
         */
        public void bindShow(Show pShow) {
            RecentShowImageTask imageTask = new RecentShowImageTask(this, pShow);
            RecentAdapter.this.getUiHandler().post(imageTask);

            RecentShowResizeTask resizeTask = new RecentShowResizeTask(this, pShow);
            RecentAdapter.this.getUiHandler().post(resizeTask);

            mShowNameTextView.setText(pShow.getName());
        }
    }

    /**
     * Position-based callbacks that the holders invoke; the adapter gives each holder one
     * implementation instance when it creates it.
     */
    interface RecentClickListener {
        public void onItemPlayClicked(int pPosition);
        public void onItemClicked(int pPosition);
        void onItemInfoClicked(int pPosition);
        void onItemLongClicked(int pPosition);
    }


}
