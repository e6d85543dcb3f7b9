/*
 * Presents a paged list of collection items as square Watch More tiles. Every view type gets the
 * same row_watch_more layout and WatchMoreViewHolder. Only Manual content is bound, by posting an
 * image task and a square resize task to the adapter's handler. Each holder's own forwarder
 * resolves taps by adapter position against this adapter.
 */
package app.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.home.rows.base.PagedRecyclerAdapter;
import app.listeners.browse.CollectionMenuListener;
import model.types.DeviceType;
import app.ui.contenttype.ContentType;
import app.util.AppLog;
import app.util.CallbackUtil;

import com.veltavo.dfcgo.R;
import com.veltavo.discoverygo.controls.views.CustomImageView;
import com.veltavo.discoverygo.models.api.CollectionItem;
import com.veltavo.discoverygo.models.api.Curatedlist;
import com.veltavo.discoverygo.models.api.Manual;
import com.veltavo.discoverygo.models.api.Network;
import com.veltavo.discoverygo.models.api.interfaces.IContentModel;

public class WatchMoreAdapter extends PagedRecyclerAdapter<CollectionItem> {
    /**
     * Square factor; the resize task gets the same result by setting the height equal to the
     * width.
     */
    public static final float THUMBNAIL_IMAGE_RATIO = 1f / 1f;
    public final String TAG = AppLog.tagFor(WatchMoreAdapter.class);
    public CollectionMenuListener mHomeWatchMoreAdapterListener;

    public WatchMoreAdapter(DeviceType deviceForm, CollectionMenuListener pShowMenuListener) {
        super(deviceForm);
        mHomeWatchMoreAdapterListener = pShowMenuListener;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup viewGroup, int viewType) {
        // The view type is ignored here: network, manual and curated-list items all share one
        // layout and one holder class.
        WatchMoreClickListener forwarder = new WatchMoreClickForwarder(this);
        View v = CallbackUtil.inflate(viewGroup, R.layout.row_watch_more, viewGroup, false);
        return new WatchMoreViewHolder(v, forwarder);
    }

    @Override
    public int getItemViewType(int position) {
        int realType = super.getItemViewType(position);
        // Types the base adapter reports other than 100 are returned unchanged; only 100 falls
        // through to the content check.
        if (realType != 100) {
            return realType;
        }
        // return ordinal for enum
        ContentType contentType = ContentType.MANUAL;
        CollectionItem item = getItem(position);
        if (item != null) {
            IContentModel contentModel = item.getItem();
            if (contentModel instanceof Network) {
                contentType = ContentType.SHOW;
            } else if (contentModel instanceof Manual) {
                contentType = ContentType.MANUAL;
            } else if (contentModel instanceof Curatedlist) {
                contentType = ContentType.CURATEDLIST;
            }
        }
        return contentType.ordinal();
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // bind a list item to a view for each view holder
        CollectionItem item = getItem(position);

        // A missing item leaves the holder as it was.
        if (item == null)
            return;

        // Only Manual content is bound; the unchecked holder cast holds because
        // createItemViewHolder always returns a WatchMoreViewHolder.
        if (item.getItem() instanceof Manual)
            ((WatchMoreViewHolder)holder).bindManual((Manual)item.getItem());
    }

    /**
     * Holds one thumbnail view and sends row taps, by adapter position, to its forwarder.
     */
    class WatchMoreViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        // outer adapter, used by the posted tasks
        final WatchMoreAdapter adapter = WatchMoreAdapter.this;
        public WatchMoreClickListener mHomeWatchMoreViewHolderClickListener;
        public CustomImageView mNetworkThumbnail;

        public WatchMoreViewHolder(View v, WatchMoreClickListener pForwarder) {
            super(v);
            mHomeWatchMoreViewHolderClickListener = pForwarder;
            v.setOnClickListener(this);
            mNetworkThumbnail = (CustomImageView)v.findViewById(R.id.img_show_thumbnail);
        }

        @Override
        public void onClick(View v) {
            Context context = itemView.getContext();

            // The position may be RecyclerView.NO_POSITION (-1) if the holder has been removed; it
            // is forwarded unchanged.
            mHomeWatchMoreViewHolderClickListener.onItemClicked(getAdapterPosition());
        }

        public static CustomImageView getThumbnail(WatchMoreViewHolder holder) {
            return holder.mNetworkThumbnail;
        }

        /**
         * Posts the image task before the resize task; the handler runs them in that order, so the
         * image width is read before the square layout params are set.
         */
        public void bindManual(Manual pManual) {
            WatchMoreImageTask watchMoreImageTask =
                    new WatchMoreImageTask(this, pManual);

            WatchMoreAdapter.this.getUiHandler().post(watchMoreImageTask);

            WatchMoreResizeTask watchMoreResizeTask =
                    new WatchMoreResizeTask(this);

            WatchMoreAdapter.this.getUiHandler().post(watchMoreResizeTask);
        }
    }

    interface WatchMoreClickListener {
        void onItemClicked(int pPosition);
    }
}
