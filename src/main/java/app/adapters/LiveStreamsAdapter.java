/*
 * Binds live streams to RecyclerView tiles: a column layout with a now-watching highlight when
 * horizontal, and a row layout otherwise. Each created holder forwards clicks through a
 * LiveStreamClickForwarder built on this adapter. Binding sets the name and lock icon at once and
 * posts a LiveStreamLayoutRunnable to the UI handler for sizing and the logo. The highlight comes
 * from mNowPlayingLiveStream, compared by id, and is computed only in bindStream, so a tile
 * changes only when it is rebound.
 */
package app.adapters;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.content.fetch.AffiliateManager;
import app.home.rows.base.PagedRecyclerAdapter;
import app.listeners.browse.LiveStreamListener;

import app.util.CallbackUtil;

import com.veltavo.dfcgo.R;
import com.veltavo.discoverygo.models.api.LiveStream;
import com.veltavo.discoverygo.models.api.Network;

public class LiveStreamsAdapter extends PagedRecyclerAdapter<LiveStream> {

    /**
     * Tile ratios read by LiveStreamLayoutRunnable: vertical tiles use 1, horizontal tiles 9/16.
     */
    public static final float TILE_RATIO_VERTICAL      = 1.0f;
    public static final float TILE_RATIO_HORIZONTAL    = 9.0f / 16.0f;

    /**
     * Kept for the click forwarder; nothing in this class calls it.
     */
    public LiveStreamListener mLiveStreamsAdapterListener;
    /**
     * Set at construction; decides the inflated layout, the holder type and the tile sizing in
     * LiveStreamLayoutRunnable.
     */
    public Orientation mLiveStreamsAdapterOrientation;
    /**
     * Null means no tile is marked now playing.
     */
    public LiveStream mNowPlayingLiveStream = null;

    public enum Orientation {
        VERTICAL,
        HORIZONTAL
    }

    public LiveStreamsAdapter(Orientation orientation, LiveStreamListener liveStreamListener) {
        mLiveStreamsAdapterListener = liveStreamListener;
        mLiveStreamsAdapterOrientation = orientation;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup viewGroup, int i) {
        LiveStreamViewHolder viewHolder;
        LiveStreamClickListener onClickListener = new LiveStreamClickForwarder(this);

        if (mLiveStreamsAdapterOrientation == Orientation.HORIZONTAL) {
            View topShowsItemView = CallbackUtil.inflate(viewGroup, R.layout.col_live_stream, viewGroup, false);
            viewHolder = new NowWatchingViewHolder(topShowsItemView, onClickListener);
            return viewHolder;
        } else {
            View topShowsItemView = CallbackUtil.inflate(viewGroup, R.layout.row_live_stream, viewGroup, false);
            viewHolder = new LiveStreamViewHolder(topShowsItemView, onClickListener);
            return viewHolder;
        }
    }

    interface LiveStreamClickListener {
        void onItemClick(int position);
    }

    class LiveStreamViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView mLiveStreamThumbnail;
        public TextView mLiveStreamNameTextView;
        public ImageView mLockImage;

        public LiveStreamClickListener mLiveStreamsViewHolderClickListener;

        // Enclosing adapter, read by the layout runnable
        final LiveStreamsAdapter adapter = LiveStreamsAdapter.this;

        public LiveStreamViewHolder(View itemView, LiveStreamClickListener listener) {
            super(itemView);

            mLiveStreamThumbnail = (ImageView) itemView.findViewById(R.id.img_livestream_thumbnail);
            mLiveStreamNameTextView = (TextView) itemView.findViewById(R.id.txt_livestream_name);
            mLockImage = (ImageView)itemView.findViewById(R.id.img_lock);

            mLiveStreamsViewHolderClickListener = listener;

            itemView.setOnClickListener(this);
        }

        public static ImageView getThumbnailView(LiveStreamViewHolder viewHolder){
            return viewHolder.mLiveStreamThumbnail;
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) once the holder no longer
            // has an adapter position, and that value is passed on unchanged.
            mLiveStreamsViewHolderClickListener.onItemClick(getAdapterPosition());
        }

        /**
         * Name and lock are set synchronously, while thumbnail sizing and the logo arrive later,
         * when the posted runnable runs on the UI handler.
         */
        public void bindStream(LiveStream liveStream) {
            Network thumbnailNetwork = liveStream.getPrimaryNetwork();
            if (mLiveStreamThumbnail != null) {
                Handler handler = getUiHandler();

                LiveStreamLayoutRunnable layoutRunnable = new LiveStreamLayoutRunnable(this, thumbnailNetwork);
                // Deferring lets the runnable read the item and thumbnail sizes at run time rather
                // than during binding; with no thumbnail view, nothing is posted.
                handler.post(layoutRunnable);
            }
            if (mLiveStreamNameTextView != null) {
                mLiveStreamNameTextView.setText(thumbnailNetwork.getName());
            }
            if (mLockImage != null) {
                // The lock shows only for streams that are not playable. Its image then depends on
                // whether an affiliate is signed in: one drawable with an affiliate, another
                // without.
                mLockImage.setVisibility(liveStream.isPlayable() ? View.GONE : View.VISIBLE);
                if(!liveStream.isPlayable()){
                    Drawable drawable = null;
                    if(AffiliateManager.getInstance().getSignedInAffiliate(itemView.getContext()) != null) {
                        drawable = itemView.getContext().getResources().getDrawable(R.drawable.button_lock_no_authz);
                    }else{
                        drawable = itemView.getContext().getResources().getDrawable(R.drawable.button_lock_no_auth);
                    }
                    mLockImage.setImageDrawable(drawable);
                }
            }
        }
    }

    /**
     * Used when the adapter is horizontal; repeats the base binding, then adds the now-playing
     * background, label and live icon.
     */
    private class NowWatchingViewHolder extends LiveStreamViewHolder {
        public TextView mNowWatchingTextView;
        public ImageView mWatchLiveIcon;

        public NowWatchingViewHolder(View itemView, LiveStreamClickListener listener) {
            super(itemView, listener);

            mNowWatchingTextView = (TextView) itemView.findViewById(R.id.txt_now_watching);
            mWatchLiveIcon = (ImageView) itemView.findViewById(R.id.img_watch_live);
        }

        @Override
        public void bindStream(LiveStream liveStream) {
            Network thumbnailNetwork = liveStream.getPrimaryNetwork();
            if (mLiveStreamThumbnail != null) {
                Handler handler = getUiHandler();

                LiveStreamLayoutRunnable layoutRunnable = new LiveStreamLayoutRunnable(this, thumbnailNetwork);
                handler.post(layoutRunnable);
            }
            if (mLiveStreamNameTextView != null) {
                mLiveStreamNameTextView.setText(thumbnailNetwork.getName());
            }
            if (mLockImage != null) {
                mLockImage.setVisibility(liveStream.isPlayable() ? View.GONE : View.VISIBLE);
                if(!liveStream.isPlayable()){
                    Drawable drawable = null;
                    if(AffiliateManager.getInstance().getSignedInAffiliate(itemView.getContext()) != null) {
                        drawable = itemView.getContext().getResources().getDrawable(R.drawable.button_lock_no_authz);
                    }else{
                        drawable = itemView.getContext().getResources().getDrawable(R.drawable.button_lock_no_auth);
                    }
                    mLockImage.setImageDrawable(drawable);
                }
            }

            int resourceId;
            // Checked on every bind, so a recycled holder resets its background, label and icon to
            // match the stream it now shows.
            if (isNowPlaying(liveStream)) {
                resourceId = R.color.col_live_streams_background_now_playing;
            } else {
                resourceId = R.color.col_live_streams_background;
            }

            Drawable drawable = itemView.getContext().getResources().getDrawable(resourceId);
            itemView.setBackground(drawable);

            mNowWatchingTextView.setVisibility(isNowPlaying(liveStream) ? View.VISIBLE : View.GONE);
            mWatchLiveIcon.setVisibility(isNowPlaying(liveStream) ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Only stores the stream; tiles already bound keep their old highlight until they are rebound.
     */
    public void setNowPlayingLiveStream(LiveStream liveStream) {
        mNowPlayingLiveStream = liveStream;
    }

    public int getNowPlayingPosition() {
        // Linear scan that returns the first match, or RecyclerView.NO_POSITION (-1) when nothing
        // matches or no stream is set.
        for (int i = 0; i < getListSize(); i++) {
            if (isNowPlaying(getItem(i))) {
                return i;
            }
        }
        return RecyclerView.NO_POSITION;
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // A null item leaves the holder as it was last bound. The cast relies on
        // createItemViewHolder producing only LiveStreamViewHolder instances.
        LiveStream item = getItem(i);
        if (item != null) {
            LiveStreamViewHolder liveStreamsViewHolder = (LiveStreamViewHolder) viewHolder;
            liveStreamsViewHolder.bindStream(item);
        }
    }

    public final boolean isNowPlaying(LiveStream stream) {
        // Matching is by id, and a stream that is not playable never counts as now playing, even
        // if its id matches.
        return stream != null && stream.isPlayable() && mNowPlayingLiveStream != null && stream.getId().equals(mNowPlayingLiveStream.getId());
    }
}
