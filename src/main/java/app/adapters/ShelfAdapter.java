package app.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.content.fetch.AffiliateManager;
import app.data.loaders.BasePagination;
import app.data.loaders.MoreshowsPagination;
import app.home.rows.base.ContentViewHolder;
import app.home.rows.base.PagedRecyclerAdapter;
import app.listeners.browse.ContentListener;
import app.myvideos2.MyVideosManager;
import app.util.CallbackUtil;
import app.util.ThemeUtils;
import app.util.TimeUtils;
import model.types.DeviceType;

import com.veltavo.dfcgo.R;
import com.veltavo.discoverygo.models.api.Moreshows;
import com.veltavo.discoverygo.models.api.MoreshowsItem;
import com.veltavo.discoverygo.models.api.Show;
import com.veltavo.discoverygo.models.api.Video;
import com.veltavo.models.api.Marker;
import com.veltavo.models.interfaces.api.IVideo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The episodes shelf of the show page: one row per video (thumbnail, name, episode numbers,
 * duration, progress and a play/lock button), and after them the show's "more shows" row.
 * Clicks go through {@link ShowVideoClickHandler} and {@link ShowVideoEventForwarder} to the
 * adapter's listener.
 */
public class ShelfAdapter extends PagedRecyclerAdapter<Video> {

    public final Context mContext;
    public ContentListener mShowVideoAdapterListener;
    public Moreshows mMoreshows;

    /** Playback markers of the videos, by video id, taken from the continue watching list. */
    public final Map<String, Marker> mMarkerCache = new HashMap<>();

    public ShelfAdapter(Context context, DeviceType deviceType, ContentListener showVideoAdapterListener) {
        super(deviceType);
        mContext = context;
        mShowVideoAdapterListener = showVideoAdapterListener;
    }

    public void setMoreshows(Moreshows moreshows) {
        mMoreshows = moreshows;
        notifyDataSetChanged();
    }

    /**
     * Reloads the playback markers of the continue watching list and redraws the rows.
     */
    public void refreshAdapter() {
        mMarkerCache.clear();
        for (IVideo video : MyVideosManager.getContinueWatchingManager().<IVideo>getAll()) {
            if (video.getProgress() != null) {
                mMarkerCache.put(video.getId(), new Marker(video.getProgress()));
            }
        }
        notifyDataSetChanged();
    }

    public final Video getVideo(int position) {
        return getItem(position);
    }

    /* The "more shows" row follows the episodes once there are episodes
     ******************************************************************************************** */
    @Override
    public boolean hasFooter() {
        return mMoreshows != null && mMoreshows.getItems() != null && !mMoreshows.getItems().isEmpty();
    }

    @Override
    public boolean isFooterShown() {
        return hasFooter() && getListSize() > 0;
    }

    @Override
    public boolean isFooterHolder(RecyclerView.ViewHolder viewHolder) {
        return viewHolder instanceof MoreShowsViewHolder;
    }

    @Override
    public RecyclerView.ViewHolder createFooterViewHolder(ViewGroup parent) {
        View view = CallbackUtil.inflate(parent, R.layout.row_show_moreshows, parent, false);
        return isPhone() ? new MoreShowsViewHolder(view, new ShowVideoEventForwarder(this))
                : new VideoMoreShowsViewHolder(view, new ShowVideoEventForwarder(this));
    }

    @Override
    public void bindFooterHolder(RecyclerView.ViewHolder holder) {
        ((MoreShowsViewHolder) holder).bindMoreshows(mMoreshows);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = CallbackUtil.inflate(parent, R.layout.row_show_video, parent, false);
        return new ThumbnailViewHolder(view, new ShowVideoClickHandler(this));
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ThumbnailViewHolder) holder).bind(position);
    }

    /**
     * Receives the row events by adapter position.
     */
    interface ShowVideoClickListener {
        void onShowVideoSelected(int position);
        void onShowVideoLongClicked(int position);
        void onShowVideoProgressUpdated(int position);
        void onShowVideoPlayClicked(int adapterPosition);
    }

    /**
     * Receives the events of the "more shows" row.
     */
    interface ShowVideoEvents {
        void onShowSelected(Show show);
        void onShowVideoMore();
    }

    /**
     * Base of the rows of the shelf: the owning adapter, the row's extra (play/lock) button and its
     * thumbnail.
     */
    public abstract class ShelfViewHolder extends ContentViewHolder {
        public final ShelfAdapter shelfAdapter = ShelfAdapter.this;
        public View mExtraButton;
        public ImageView mThumbnail;

        public ShelfViewHolder(View itemView) {
            super(itemView);
            mThumbnail = (ImageView) itemView.findViewById(R.id.img_video_thumbnail);
            mExtraButton = itemView.findViewById(R.id.btn_play_lock);
        }

        public static ShelfAdapter getAdapter(ShelfViewHolder holder) {
            return holder.shelfAdapter;
        }

        /**
         * Shows the shelf's loader row while more videos are expected, hides it otherwise.
         */
        public static void setLoading(ShelfViewHolder holder, boolean loading) {
            if (loading) {
                holder.shelfAdapter.showLoader();
            } else {
                holder.shelfAdapter.hideLoader();
            }
        }

        /**
         * Puts the loading artwork in a thumbnail that has no image.
         */
        public static void showFallbackThumbnail(ShelfViewHolder holder, Context context, Video video) {
            if (holder.mThumbnail != null && holder.mThumbnail.getDrawable() == null && context != null) {
                holder.mThumbnail.setImageResource(holder.shelfAdapter.isPhone() ? R.drawable.loading_1_x_1 : R.drawable.loading_16_x_9);
            }
        }
    }

    /**
     * An episode row.
     */
    public class ThumbnailViewHolder extends ShelfViewHolder implements View.OnClickListener, View.OnLongClickListener {
        public TextView mVideoNameTextView;
        public TextView mSeasonEpisodeTextView;
        public TextView mDurationTextView;
        public ShowVideoClickListener mShowVideoViewHolderClickListener;

        public ThumbnailViewHolder(View itemView, ShowVideoClickListener listener) {
            super(itemView);
            mShowVideoViewHolderClickListener = listener;
            mVideoNameTextView = (TextView) itemView.findViewById(R.id.txt_video_name);
            mSeasonEpisodeTextView = (TextView) itemView.findViewById(R.id.txt_season_episode_numbers);
            mDurationTextView = (TextView) itemView.findViewById(R.id.txt_duration_label);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
            mExtraButton.setOnClickListener(this);
        }

        public static ImageView getThumbnail(ThumbnailViewHolder holder) {
            return holder.mThumbnail;
        }

        @Override
        public void bind(int position) {
            // Take the video's progress from the playback markers before showing it
            mShowVideoViewHolderClickListener.onShowVideoProgressUpdated(position);
            Video video = getItem(position);
            if (video != null) {
                bindVideo(video);
            }
        }

        public void bindVideo(Video video) {
            hideOverlay();
            getUiHandler().post(new VideoThumbnailLoader2(this, video, itemView.getContext()));

            mVideoNameTextView.setText(video.getName());
            mSeasonEpisodeTextView.setText(video.getSeasonEpisodeNumbers());
            mDurationTextView.setText(TimeUtils.formatDuration(itemView.getContext(), video.getDurationSeconds()));

            if (mVideoProgressBar != null) {
                int completion = video.getProgress() != null ? video.getProgress().getCompletion() : 0;
                mVideoProgressBar.setProgress(completion);
                mVideoProgressBar.setVisibility(completion > 0 ? View.VISIBLE : View.GONE);
            }

            Drawable button;
            if (video.getPlayLinkHref() != null) {
                button = ThemeUtils.tintDrawable(itemView.getResources().getDrawable(R.drawable.button_play), ThemeUtils.getAccentColor());
            } else if (AffiliateManager.getInstance().getSignedInAffiliate(itemView.getContext()) != null) {
                button = itemView.getResources().getDrawable(R.drawable.button_lock_no_authz);
            } else {
                button = ThemeUtils.tintDrawable(itemView.getResources().getDrawable(R.drawable.button_lock_no_auth), ThemeUtils.getAccentColor());
            }
            ((ImageButton) mExtraButton).setImageDrawable(button);
        }

        @Override
        public void onAddRemoveClicked(int position) {
            mShowVideoViewHolderClickListener.onShowVideoLongClicked(position);
        }

        @Override
        public void onInfoClicked(int position) {
            mShowVideoViewHolderClickListener.onShowVideoSelected(position);
        }

        @Override
        public void onClick(View v) {
            if (v == mExtraButton) {
                mShowVideoViewHolderClickListener.onShowVideoPlayClicked(getAdapterPosition());
            } else {
                mShowVideoViewHolderClickListener.onShowVideoSelected(getAdapterPosition());
            }
        }

        @Override
        public boolean onLongClick(View v) {
            mShowVideoViewHolderClickListener.onShowVideoLongClicked(getAdapterPosition());
            return true;
        }
    }

    /**
     * The "more shows" row: the shows of {@link Moreshows} in a horizontal list, paged through
     * {@link MoreShowsCallback}, and a button that opens all of them.
     */
    public class MoreShowsViewHolder extends RecyclerView.ViewHolder {
        public final ShelfAdapter shelfAdapter = ShelfAdapter.this;
        public ShowVideoEvents mMoreshowsViewHolderClickListener;
        public RecyclerView mMoreShowsRecyclerView;
        public MoreShowsAdapter mMoreShowsAdapter;
        public BasePagination mMoreshowsPagination;
        public Moreshows mBoundMoreshows;

        public MoreShowsViewHolder(View itemView, ShowVideoEvents listener) {
            super(itemView);
            mMoreshowsViewHolderClickListener = listener;
            mMoreShowsRecyclerView = (RecyclerView) itemView.findViewById(R.id.rv_more_shows);
            LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false);
            mMoreShowsRecyclerView.setLayoutManager(layoutManager);
            mMoreShowsAdapter = new MoreShowsAdapter(getDeviceForm(), new MoreShowsListenerAdapter(this, ShelfAdapter.this));
            mMoreShowsRecyclerView.setAdapter(mMoreShowsAdapter);
            itemView.findViewById(R.id.btn_more_shows).setOnClickListener(new MoreShowsClickListener(this, ShelfAdapter.this));
        }

        public void bindMoreshows(Moreshows moreshows) {
            if (moreshows == null || moreshows == mBoundMoreshows) {
                return;
            }
            mBoundMoreshows = moreshows;
            if (mMoreshowsPagination != null) {
                mMoreshowsPagination.cancelTask();
                mMoreShowsRecyclerView.clearOnScrollListeners();
            }
            mMoreShowsAdapter.clearItems();
            setItems(this, moreshows.getItems());

            // Further pages come through the pagination as the list is scrolled
            mMoreshowsPagination = new MoreshowsPagination(null, new MoreShowsCallback(this));
            if (moreshows.getEmbedPagination() != null) {
                mMoreshowsPagination.setNextUrl(moreshows.getEmbedPagination().getNext());
            }
            if (mMoreshowsPagination.getNextUrl() == null) {
                mMoreShowsAdapter.hideLoader();
            }
            mMoreShowsRecyclerView.addOnScrollListener(mMoreshowsPagination.attachScrollListener(mMoreShowsRecyclerView.getLayoutManager()));
        }

        public static MoreShowsAdapter getAdapter(MoreShowsViewHolder holder) {
            return holder.mMoreShowsAdapter;
        }

        public static void setItems(MoreShowsViewHolder holder, List<MoreshowsItem> items) {
            holder.mMoreShowsAdapter.setItems(items);
        }

        public static void setLoading(MoreShowsViewHolder holder, boolean loading) {
            if (!loading && (holder.mMoreshowsPagination == null || holder.mMoreshowsPagination.getNextUrl() == null)) {
                holder.mMoreShowsAdapter.hideLoader();
            }
        }
    }

    /**
     * The "more shows" row of larger screens, as high as the row dimension says.
     */
    public class VideoMoreShowsViewHolder extends MoreShowsViewHolder {
        public VideoMoreShowsViewHolder(View itemView, ShowVideoEvents listener) {
            super(itemView, listener);
        }

        @Override
        public void bindMoreshows(Moreshows moreshows) {
            super.bindMoreshows(moreshows);
            getUiHandler().post(new VideoMoreShowsSizer(this));
        }
    }
}
