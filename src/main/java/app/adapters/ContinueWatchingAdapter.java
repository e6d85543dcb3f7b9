/*
 * Binds a horizontal row of saved videos: each entry is unwrapped to a Video, and its title,
 * secondary line, resume progress and play or lock button are set. A queued loader and sizer
 * finish the thumbnail afterwards on the UI handler. Paging, the loader and footer slots, and the
 * item list itself come from PagedRecyclerAdapter. The adapter builds one click handler for each
 * holder. Row taps and play-button taps reach the listener as onItemClick with the holder's
 * adapter position, and bind, info and add/remove calls forward to the same handler.
 */
package app.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.content.fetch.AffiliateManager;
import app.home.rows.base.ContentViewHolder;
import app.home.rows.base.PagedRecyclerAdapter;
import app.listeners.browse.MyVideosListener;
import app.ui.contenttype.ContentType;
import app.util.AppLog;
import app.util.DeviceUtils;
import app.util.ThemeUtils;
import app.util.TimeUtils;

import app.util.CallbackUtil;

import com.veltavo.dfcgo.R;
import com.veltavo.discoverygo.controls.views.CustomImageView;
import com.veltavo.discoverygo.models.api.Video;
import com.veltavo.discoverygo.models.api.interfaces.IContentModel;
import com.veltavo.discoverygo.models.myvideos.MyVideosContentItem;
import com.veltavo.discoverygo.models.myvideos.MyVideosItem;
import com.veltavo.models.enums.TypeEnum;

/**
 * Items are MyVideosItem wrappers; the content model each one holds is what gets bound.
 */
public class ContinueWatchingAdapter extends PagedRecyclerAdapter<MyVideosItem> {

    /**
     * .5625 is 9 divided by 16, so a width scaled by this ratio gives a 16:9 height.
     */
    public static final float THUMBNAIL_IMAGE_RATIO_TABLET = .5625f;    // 16 : 9
    /**
     * A ratio of 1 makes the phone show thumbnail square.
     */
    public static final float SHOW_THUMBNAIL_IMAGE_RATIO_PHONE = 1f; // 1 : 1
    public static final float VIDEO_THUMBNAIL_IMAGE_RATIO_PHONE = .5625f; // 16 : 9

    public final String mShelfName;

    /**
     * Receives row events; it is public so the click handler built in createItemViewHolder can
     * reach it through the adapter.
     */
    public MyVideosListener mHomeContinueWatchingAdapterListener;
    public final Context mContext;
    public String TAG = AppLog.tagFor(ContinueWatchingAdapter.class);

    public ContinueWatchingAdapter(Context context, String shelfName, MyVideosListener homeContinueWatchingAdapterListener) {
        // The device type decides isPhone and isTablet in the base class, which the image loaders
        // use to pick an aspect ratio.
        super(DeviceUtils.getDeviceType(context));
        mShelfName = shelfName;
        mContext = context;
        mHomeContinueWatchingAdapterListener = homeContinueWatchingAdapterListener;
    }


    @Override
    public RecyclerView.ViewHolder  createItemViewHolder(ViewGroup parent, int viewType) {
        // Each holder gets its own handler, built around this adapter so it can look up items and
        // the listener at click time.
        ContinueWatchingClickHandler listener = new ContinueWatchingClickHandler(this);
        View view;
        RecyclerView.ViewHolder viewHolder;
        view = CallbackUtil.inflate(parent, R.layout.row_recent_video, parent, false);
        viewHolder = new ContinueWatchingViewHolder(view, listener);
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // Loader, footer and header positions keep the base class's special types, so the base
        // onCreateViewHolder builds those slots itself.
        if ( super.getItemViewType( position ) != VIEWTYPE_ITEM) {
            return super.getItemViewType( position );
        }

        // Every real item reports the same type, and the base onCreateViewHolder sends any type
        // other than the footer, loader and header constants to createItemViewHolder.
        return ContentType.VIDEO.ordinal();
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder itemViewHolder, int position) {
        // getItem returns null for a position outside the list, for example one past the last
        // item.
        MyVideosItem myVideosItem = this.getItem(position);
        if (myVideosItem != null && itemViewHolder instanceof ContinueWatchingViewHolder) {
            ((ContinueWatchingViewHolder) itemViewHolder).bindVideo(myVideosItem.getItem());
        } else {
            // Reached when no item exists at the position or the holder is not a
            // ContinueWatchingViewHolder; the holder is then left as it was.
            AppLog.error();
        }
    }

    /**
     * Unwraps two levels, from MyVideosItem to MyVideosContentItem to Video, and returns null when
     * either level is missing or the inner model is not a Video.
     */
    public static Video getVideoAt(ContinueWatchingAdapter adapter, int position) {
        MyVideosItem myVideosItem = adapter.getItem(position);
        if (myVideosItem != null && myVideosItem.getItem() != null) {
            MyVideosContentItem videosContentItem = (MyVideosContentItem) myVideosItem.getItem();
            if (videosContentItem.getItem() instanceof Video) {
                return (Video) videosContentItem.getItem();
            }
        }
        return null;
    }

    /**
     *  EVENT HANDLER INTERFACES
     */
    interface ContinueWatchingClickListener {
        void onPlayClicked(int position);
        void onInfoClicked(int position);
        void onAddRemoveClicked(int position);

        void onItemClick(int position);
    }

    /**
     * VIEW HOLDERS
     */
    class ContinueWatchingViewHolder extends ContentViewHolder implements View.OnClickListener
    {

        public CustomImageView mVideoThumbnail;

        public ImageView mNetworkLogo;
        public TextView mVideoNameTextView;
        public TextView mSeasonEpisodeTextView;
        public TextView mDurationTextView;

        public FrameLayout mThumbnail;

        public ImageButton mPlayLockButton;

        public ContinueWatchingClickListener mHomeContinueWatchingViewHolderClickListener;
        // Owning adapter, read by the thumbnail loader and the sizer
        public final ContinueWatchingAdapter adapter = ContinueWatchingAdapter.this;

        public ContinueWatchingViewHolder(View view, ContinueWatchingClickListener listener) {
            super(view);
            mHomeContinueWatchingViewHolderClickListener = listener;

            // The whole row and the play/lock button both use this holder's onClick, so both end
            // in onItemClick whichever view was tapped.
            view.setOnClickListener(this);

            mVideoThumbnail = (CustomImageView) view.findViewById(R.id.img_video_thumbnail);
            mNetworkLogo = (ImageView) view.findViewById(R.id.img_network_logo);
            mVideoNameTextView = (TextView) view.findViewById(R.id.txt_video_name);
            mSeasonEpisodeTextView = (TextView) view.findViewById(R.id.txt_season_episode_numbers);
            mDurationTextView = (TextView) view.findViewById(R.id.txt_duration_label);

            mThumbnail = (FrameLayout) view.findViewById(R.id.layout_thumbnail);

            mPlayLockButton = (ImageButton) view.findViewById(R.id.btn_play_lock);
            mPlayLockButton.setOnClickListener(this);
        }

        @Override
        public void bind(int position) {
            // A bind call does not fill views here; it forwards the position as a play request,
            // which is what ItemClickListener triggers.
            mHomeContinueWatchingViewHolderClickListener.onPlayClicked(position);
        }

        @Override
        public void onInfoClicked(int position) {
            mHomeContinueWatchingViewHolderClickListener.onInfoClicked(position);
        }

        @Override
        public void onAddRemoveClicked(int position) {
            mHomeContinueWatchingViewHolderClickListener.onAddRemoveClicked(position);
        }

        @Override
        public void onClick(View view) { mHomeContinueWatchingViewHolderClickListener.onItemClick(this.getAdapterPosition()); }

        public void bindVideo(IContentModel model) {

            AppLog.debug();

            // Clears any overlay left from the model this recycled holder showed before.
            super.hideOverlay();

            // Stays null unless the model is a Video itself or a MyVideosContentItem wrapping one;
            // null selects the collapsed layout in the else branch at the end.
            Video video = null;

            if (model instanceof Video) {
                video = (Video) model;
            }
            else if (model instanceof MyVideosContentItem) {
                MyVideosContentItem cWItem = (MyVideosContentItem) model;

                if (cWItem != null && cWItem.getItem() != null && cWItem.getItem() instanceof Video) {
                    video = (Video) cWItem.getItem();
                }
            }

            // post async to UI thread event message queue
            getUiHandler().post(new VideoThumbnailLoader(this, model));
            // Posting queues the sizer after the loader, and both run only after bindVideo
            // returns, so the text and visibility set below are in place first.
            getUiHandler().post(new RecentItemSizer(this, model));

            if (video != null) {
                // Video name
                if(video.getTypeEnum() == TypeEnum.STUNT){
                    mVideoNameTextView.setText(video.getName());
                    mSeasonEpisodeTextView.setVisibility(View.GONE);
                }else if(video.getTypeEnum() == TypeEnum.CLIP){
                    mVideoNameTextView.setText(video.getShowName());
                    mSeasonEpisodeTextView.setText(video.getName());
                    mSeasonEpisodeTextView.setVisibility(View.VISIBLE);
                    mInfoButton.setVisibility(View.INVISIBLE);
                    mDurationTextView.setText(TimeUtils.formatDuration(itemView.getContext(), video.getDurationSeconds()));
                    mDurationTextView.setVisibility(View.VISIBLE);
                }else{
                    // Episodes pair the show name with their season and episode numbers.
                    mVideoNameTextView.setText(video.getShowName());
                    mSeasonEpisodeTextView.setText(video.getSeasonEpisodeNumbers());
                    mSeasonEpisodeTextView.setVisibility(View.VISIBLE);
                }

                // Video resume progress
                if (video.getResumePositionPercent() > 0) {
                    mVideoProgressBar.setProgress(Math.round(video.getResumePositionPercent() * 100));
                    mVideoProgressBar.setVisibility(View.VISIBLE);
                } else {
                    mVideoProgressBar.setVisibility(View.GONE);
                }

                // placeholder image
                if (video.getPlayLinkHref() != null)
                {
                    Drawable drawable = itemView.getContext().getResources().getDrawable(R.drawable.button_play);
                    drawable = ThemeUtils.tintDrawable(drawable, ThemeUtils.getAccentColor());
                    mPlayLockButton.setImageDrawable(drawable);
                }
                else
                {
                    // When an affiliate is signed in, the untinted no_authz lock is used; when
                    // none is, the no_auth lock is used and tinted with the accent color.
                    Drawable drawable = itemView.getContext().getResources().getDrawable(AffiliateManager.getInstance().getSignedInAffiliate(itemView.getContext()) != null ? R.drawable.button_lock_no_authz : R.drawable.button_lock_no_auth);

                    if (AffiliateManager.getInstance().getSignedInAffiliate(itemView.getContext()) != null) {
                        mPlayLockButton.setImageDrawable(drawable);
                    } else {
                        drawable = ThemeUtils.tintDrawable(drawable, ThemeUtils.getAccentColor());
                        mPlayLockButton.setImageDrawable(drawable);
                    }
                }
                // A video keeps its name to one line because a second line follows it. Without a
                // video, the name may use two lines and the video-only controls are hidden.
                mVideoNameTextView.setMaxLines(1);
                mPlayLockButton.setVisibility(View.VISIBLE);
            }
            else {
                mVideoNameTextView.setMaxLines(2);
                mSeasonEpisodeTextView.setVisibility(View.GONE);
                mPlayLockButton.setVisibility(View.GONE);
                mInfoButton.setVisibility(View.GONE);
                mVideoProgressBar.setVisibility(View.GONE);
            }
        }

        /**
         * The static getters take the holder as an argument and return its views for the posted
         * runnables.
         */
        public static CustomImageView getVideoThumbnail(ContinueWatchingViewHolder holder) {
            return holder.mVideoThumbnail;
        }

        public static FrameLayout getThumbnailLayout(ContinueWatchingViewHolder holder) {
            return holder.mThumbnail;
        }

        public static ImageView getNetworkLogo(ContinueWatchingViewHolder holder) {
            return holder.mNetworkLogo;
        }
    }
}
