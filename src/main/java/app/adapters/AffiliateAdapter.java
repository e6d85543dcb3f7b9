/*
 * Feeds a paged recycler list of affiliates that has no header and ends in a footer blurb. Each
 * item row shows an affiliate name. A tap on a row sends its position to AffiliateClickForwarder,
 * which looks up the Affiliate and passes it to the AffiliateListener. Apart from the list,
 * setAffiliates fills a separately assigned array of thumbnail ImageViews with color logos, wires
 * each slot's tap to the same listener and hides whole trailing grid rows that have no affiliate.
 */
package app.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.auth.ImageLoader;
import app.home.rows.base.PagedRecyclerAdapter;
import app.listeners.browse.AffiliateListener;
import app.util.CallbackUtil;
import app.util.DeviceUtils;
import model.types.DeviceType;

import com.veltavo.dfcgo.R;
import com.veltavo.discoverygo.models.api.Affiliate;

import java.util.List;

public class AffiliateAdapter extends PagedRecyclerAdapter<Affiliate> {

    /**
     * Columns per thumbnail grid row; setAffiliates uses them to find the slot where each row
     * starts.
     */
    public static final int NUM_PER_ROW_PHONE = 3;
    public static final int NUM_PER_ROW_TABLET = 4;
    public final int AFFILIATE_THUMBNAIL_GRID_SIZE = 12;
    /**
     * Must be assigned before setAffiliates runs; its length is the number of slots walked.
     */
    public ImageView[] mAffiliateThumbnails;

    public AffiliateListener mAffiliateAdapterListener;
    public Context mContext;

    public AffiliateAdapter(Context context, AffiliateListener listener) {
        mAffiliateAdapterListener = listener;
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder createFooterViewHolder(ViewGroup parent) {
        View root = CallbackUtil.inflate(parent, R.layout.row_affiliate_more_blurb, parent, false);
        return new FooterViewHolder(root);
    }

    public void setAffiliates(final List<Affiliate> affiliates) {
        final int numAffiliates = affiliates.size();
        // Becomes true at the first empty slot that starts a row, so every later slot is hidden
        // too. With 5 affiliates, a phone and 9 slots, slot 5 stays visible because 5 % 3 = 2,
        // slot 6 starts a row and is hidden, and slots 7 and 8 follow.
        boolean clear = false;
        for (int i=0; i < mAffiliateThumbnails.length; ++i) {
            final ImageView view = mAffiliateThumbnails[i];
            if (i < numAffiliates) {
                final Affiliate affiliate = affiliates.get(i);
                // The work is posted to each view's own queue, so loading and click wiring happen
                // after this loop returns. A slot whose affiliate has no color logo URL gets
                // neither an image nor a click listener.
                view.post(() -> {
                    // Load the image if color logo url available
                    String logoUrl = affiliate.getLogoColorUrl();
                    if (logoUrl != null) {
                        ImageLoader.loadImageInto(mContext, logoUrl, view, null, null);
                        view.setOnClickListener(v -> mAffiliateAdapterListener.onAffiliateSelected(affiliate));
                        view.invalidate();
                    }
                });
            } else if ((i % (DeviceUtils.getDeviceForm(mContext).equals(DeviceType.Phone) ? NUM_PER_ROW_PHONE : NUM_PER_ROW_TABLET)) == 0 || clear) {
                ((FrameLayout)view.getParent()).setVisibility(View.GONE);
                clear = true;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View root = CallbackUtil.inflate(parent, R.layout.row_affiliate, parent, false);
        return new AffiliateViewHolder(root, new AffiliateClickForwarder(this));
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        Affiliate affiliate = getItem(position);
        if (affiliate != null) {
            ((AffiliateViewHolder) holder).bind(affiliate);
        }
    }

    @Override
    public boolean hasHeader() {
        return false;
    }

    @Override
    public boolean hasFooter() {
        return true;
    }

    interface AffiliateClickListener {
        void onItemClick(int position);
    }

    /**
     * Row holder that shows only the name and keeps no affiliate, so a tap sends the adapter
     * position to the listener to be resolved.
     */
    private class AffiliateViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView mAffiliateNameTextView;
        public AffiliateClickListener mAffiliateViewHolderClickListener;

        public AffiliateViewHolder(View itemView, AffiliateClickListener affiliateClickListener) {
            super(itemView);
            mAffiliateViewHolderClickListener = affiliateClickListener;
            itemView.setOnClickListener(this);
            mAffiliateNameTextView = (TextView)itemView.findViewById(R.id.txt_affiliate_name);
        }

        public void bind(Affiliate affiliate) {
            if (mAffiliateNameTextView != null) {
                mAffiliateNameTextView.setText(affiliate.getName());
            }
        }

        @Override
        public void onClick(View v) {
            mAffiliateViewHolderClickListener.onItemClick(getAdapterPosition());
        }
    }
}
