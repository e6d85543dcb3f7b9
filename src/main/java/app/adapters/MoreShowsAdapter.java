/*
 * Shows a paged list of more-shows entries, each with a show thumbnail, its title-cased name and a
 * network logo. createItemViewHolder picks a row layout on phones and a column layout otherwise,
 * and gives each holder a click handler built around this adapter. bindItemViewHolder casts each
 * item's content to Show and passes it, with its primary network, to the holder's bindShow.
 * Thumbnail work is posted to a UI handler as two runnables, the image one first and the layout
 * one 100 ms later.
 */
package app.adapters;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.home.rows.base.PagedRecyclerAdapter;
import app.listeners.browse.ShowDetailListener;
import app.auth.ImageLoader;
import app.util.StringUtils;

import app.util.CallbackUtil;

import com.veltavo.dfcgo.R;
import com.veltavo.discoverygo.models.api.CollectionItem;
import com.veltavo.discoverygo.models.api.MoreshowsItem;
import com.veltavo.discoverygo.models.api.Network;
import com.veltavo.discoverygo.models.api.Show;
import model.types.DeviceType;

public class MoreShowsAdapter extends PagedRecyclerAdapter<MoreshowsItem> {

    /**
     * The f suffix forces float division, so the phone ratio is 1.0 and the tablet ratio is about
     * 0.667.
     */
    public static final float THUMBNAIL_IMAGE_RATIO_PHONE = 1 / 1f;
    public static final float THUMBNAIL_IMAGE_RATIO_TABLET = 2 / 3f;

    /**
     * Set from the constructor and public, so other classes can read it.
     */
    public ShowDetailListener mMoreShowsAdapterListener;

    public MoreShowsAdapter(DeviceType deviceForm, ShowDetailListener moreShowAdapterListener) {
        super(deviceForm);

        mMoreShowsAdapterListener = moreShowAdapterListener;
    }

    class MoreShowsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView mShowThumbnail;
        public TextView mShowNameTextView;
        public ImageView mNetworkLogo;
        public MoreShowsClickListener mMoreShowsViewHolderClickListener;

        // Enclosing adapter, read by the image and layout runnables
        final MoreShowsAdapter adapter = MoreShowsAdapter.this;

        public MoreShowsViewHolder(View itemView, MoreShowsClickListener listener) {
            super(itemView);
            mMoreShowsViewHolderClickListener = listener;
            // The holder itself handles clicks on the whole item view and forwards them to the
            // supplied listener.
            itemView.setOnClickListener(this);

            mShowThumbnail = (ImageView) itemView.findViewById(R.id.img_show_thumbnail);
            mShowNameTextView = (TextView) itemView.findViewById(R.id.txt_show_name);
            mNetworkLogo = (ImageView) itemView.findViewById(R.id.img_network_logo);
        }

        public static ImageView getShowThumbnail(MoreShowsViewHolder viewHolder){
            return viewHolder.mShowThumbnail;
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while the holder is not
            // attached to a position, and that value is passed on unchanged.
            mMoreShowsViewHolderClickListener.onItemClick(getAdapterPosition());
        }

        public void bindShow(Show show, Network network) {
            // Each view is null-checked because the phone and tablet layouts are looked up by the
            // same ids and a layout may lack one.
            if (mShowThumbnail != null) {
                Handler handler = getUiHandler();

                Runnable bindRunnable = new ShowImageRunnable(this, show);
                handler.postDelayed(bindRunnable, 0);

                ShowLayoutRunnable layoutRunnable = new ShowLayoutRunnable(this);
                // Posting the layout runnable 100 ms after the image runnable keeps it running
                // after the image request has been queued.
                handler.postDelayed(layoutRunnable, 100);
            }
            if (mNetworkLogo != null) {
                String logoUrl = network.getLogoColorUrl();
                // With no logo URL, loading is skipped and the view is left as it was.
                if (logoUrl != null) {
                    ImageLoader.loadImageIntoSized(itemView.getContext(), logoUrl, mNetworkLogo, null, null);
                }
            }
            if (mShowNameTextView != null) {
                mShowNameTextView.setText(StringUtils.toTitleCase(show.getName()));
            }
        }
    }

    interface MoreShowsClickListener {
        void onItemClick(int position);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup viewGroup, int i) {
        // A fresh click handler is created for every holder, each wrapping this adapter.
        MoreShowsClickListener onClickListener = new MoreShowsItemClickHandler(this);

        View itemView;

        if (isPhone()) {
            itemView = CallbackUtil.inflate(viewGroup, R.layout.row_more_shows, viewGroup, false);
        } else {
            itemView = CallbackUtil.inflate(viewGroup, R.layout.col_moreshows_show, viewGroup, false);
        }

        return new MoreShowsViewHolder(itemView, onClickListener);
    }


    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        CollectionItem moreshowsItem = getItem(i);
        // A null item, such as a slot whose page has not loaded, leaves the holder unbound.
        if (moreshowsItem != null) {
            // Throws ClassCastException if the item content is not a Show.
            Show show = (Show) moreshowsItem.getItem();
            Network network = show.getPrimaryNetwork();
            MoreShowsViewHolder topShowsViewHolder = (MoreShowsViewHolder) viewHolder;
            topShowsViewHolder.bindShow(show, network);
        }
    }
}
