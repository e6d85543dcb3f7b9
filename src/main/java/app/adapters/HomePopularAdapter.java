/*
 * Pages popular collection items into a RecyclerView of square thumbnails. Each holder binds the
 * wrapped Show and queues thumbnail loading and square sizing on the UI handler. On a tap it
 * pushes a navigation analytics event, and then PopularItemClickListener resolves the position and
 * passes the item to mHomePopularAdapterListener. View types pass base-class values other than 100
 * through; otherwise the wrapped model picks a ContentType ordinal.
 */
package app.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.home.rows.base.PagedRecyclerAdapter;
import app.ui.contenttype.ContentType;
import app.analytics.tracking.AnalyticsTracker;
import app.listeners.browse.CollectionChosenListener;
import model.types.DeviceType;
import app.util.AppLog;
import app.util.CallbackUtil;

import com.veltavo.dfcgo.R;
import com.veltavo.discoverygo.controls.views.CustomImageView;
import com.veltavo.discoverygo.models.api.CollectionItem;
import com.veltavo.discoverygo.models.api.Curatedlist;
import com.veltavo.discoverygo.models.api.Manual;
import com.veltavo.discoverygo.models.api.Show;
import com.veltavo.discoverygo.models.api.interfaces.IContentModel;

public class HomePopularAdapter extends PagedRecyclerAdapter<CollectionItem> {
    /**
     * Height-to-width ratio of popular thumbnails; 1.0 means square, which matches
     * PopularThumbnailSizer's width × width layout.
     */
    public static final float THUMBNAIL_IMAGE_RATIO = 1.0f;

    interface PopularClickListener {
        void onShowClick(int position);
    }

    class PopularViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView mShowNameTextView;
        public CustomImageView mShowThumbnail;
        public PopularClickListener mHomePopularViewHolderClickListener;

        public PopularViewHolder(View view, PopularClickListener listener) {
            super(view);
            mHomePopularViewHolderClickListener = listener;
            // Here the whole item view takes the clicks.
            view.setOnClickListener(this);
            mShowThumbnail = (CustomImageView) view.findViewById(R.id.img_show_thumbnail);
            mShowNameTextView = (TextView) view.findViewById(R.id.txt_show_name);
        }

        /**
         * PopularThumbnailLoader reads and fills the thumbnail view through this static accessor.
         */
        public static CustomImageView getShowThumbnail(PopularViewHolder holder){
            return holder.mShowThumbnail;
        }

        @Override
        public void onClick(View view) {
            Context context = itemView.getContext();
            // The item at the current adapter position is used directly, so a tap must land on a
            // row whose item is loaded.
            IContentModel iContentModel = getItem(getAdapterPosition()).getItem();
            // Page name is the network name, then "-shows-", then the show name: network "Alpha"
            // with show "Beta" gives "Alpha-shows-Beta".
            String pageName = iContentModel.getPrimaryNetwork().getName() + "-shows-" + iContentModel.getName();
            // The label joins four pipe-separated fields: the screen-type string, the lower-cased
            // popular header string, the position and the show name. Position 3 for "Beta" ends in
            // "|3|Beta".
            String label = String.format("%s|%s|%s|%s", context.getString(R.string.analytics_screentype_network_feature), context.getString(R.string.home_popular_header).toLowerCase(), getAdapterPosition(), iContentModel.getName());
            AnalyticsTracker.pushTrackedEvent(AnalyticsTracker.EventBuilder.createNavClickEvent(context, label, pageName));
            // Analytics is pushed before the listener runs, so the event is sent whatever the
            // listener then does.
            mHomePopularViewHolderClickListener.onShowClick(getAdapterPosition());
        }

        /**
         * Only the name is set synchronously; the image and the size are applied later by the
         * posted tasks.
         */
        public void bindShow(Show show) {
            getUiHandler().post(new PopularThumbnailLoader(this, show));
            getUiHandler().post(new PopularThumbnailSizer(this));
            mShowNameTextView.setText(show.getName());
        }
    }

    public final String TAG = AppLog.tagFor(HomePopularAdapter.class);

    public CollectionChosenListener mHomePopularAdapterListener;

    public HomePopularAdapter(DeviceType deviceType, CollectionChosenListener homePopularAdapterListener) {
        super(deviceType);
        mHomePopularAdapterListener = homePopularAdapterListener;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup viewGroup, int position) {
        PopularItemClickListener mPopularItemClickListenerItem = new PopularItemClickListener(this);
        View poularShowView = CallbackUtil.inflate(viewGroup, R.layout.row_popular_show, viewGroup, false);
        return new PopularViewHolder(poularShowView, mPopularItemClickListenerItem);
    }
    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        CollectionItem collectionItem = getItem(position);
        // A null item leaves the row unbound. Every other item must wrap a Show, because the cast
        // below throws ClassCastException for any other model.
        if (collectionItem == null) { return; }
        ((PopularViewHolder) viewHolder).bindShow((Show) collectionItem.getItem());
    }

    @Override
    public int getItemViewType(int position) {
        final int superView = super.getItemViewType(position);
        // Base types other than 100 pass through. For 100 the type comes from the item's model,
        // and a null or unrecognised model falls back to VIDEO.
        if (superView != 100) { return superView; }

        ContentType contentType = ContentType.VIDEO;
        CollectionItem collectionItem = getItem(position);
        if (collectionItem != null) {
            IContentModel iContentModel = collectionItem.getItem();
            if (iContentModel instanceof Show) {
                contentType = ContentType.SHOW;
            } else if (iContentModel instanceof Manual) {
                contentType = ContentType.MANUAL;
            } else if (iContentModel instanceof Curatedlist) {
                contentType = ContentType.CURATEDLIST;
            }
        }
        return contentType.ordinal();
    }
}
