/*
 * Sizes a live-stream tile, then loads its network's color logo into the thumbnail.
 * LiveStreamViewHolder.bindStream posts it to the UI handler, so it reads view sizes when it runs
 * rather than at bind time. It takes the orientation from the holder's enclosing adapter, rewrites
 * the item view's layout params, and hands the loaded bitmap to ThumbnailLoadCallback.
 */
package app.adapters;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.auth.ImageLoader;

import com.veltavo.discoverygo.models.api.Network;

public class LiveStreamLayoutRunnable implements Runnable {

    public final LiveStreamsAdapter.LiveStreamViewHolder holder;
    public final Network liveStreamNetwork;

    public LiveStreamLayoutRunnable(LiveStreamsAdapter.LiveStreamViewHolder viewHolder, Network network) {
        holder = viewHolder;
        liveStreamNetwork = network;
    }

    @Override
    public void run() {
        float tileRatio = (holder.adapter.mLiveStreamsAdapterOrientation == LiveStreamsAdapter.Orientation.HORIZONTAL) ? LiveStreamsAdapter.TILE_RATIO_HORIZONTAL : LiveStreamsAdapter.TILE_RATIO_VERTICAL;

        int width = (int) ((holder.adapter.mLiveStreamsAdapterOrientation == LiveStreamsAdapter.Orientation.VERTICAL) ? (tileRatio * LiveStreamsAdapter.LiveStreamViewHolder.getThumbnailView(holder).getWidth()) : holder.itemView.getHeight());
        // The computed width goes into the layout height and the computed height into the layout
        // width. Horizontally, an item height of 180 gives width 180 and height 180/(9/16)=320, so
        // the tile becomes 320 wide and 180 high.
        int height = (int) ((holder.adapter.mLiveStreamsAdapterOrientation == LiveStreamsAdapter.Orientation.VERTICAL) ? holder.itemView.getWidth() : (width/tileRatio));
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new RecyclerView.LayoutParams(height, width);
        } else {
            layoutParams.width = height;
            layoutParams.height = width;
        }
        holder.itemView.setLayoutParams(layoutParams);

        // With no network, no logo is requested and the thumbnail keeps its previous image.
        if (liveStreamNetwork != null) {
            ImageLoader.loadBitmap(holder.itemView.getContext(), liveStreamNetwork.getLogoColorUrl(), new ThumbnailLoadCallback(this));
        }
    }
}
