/*
 * Gives an AffiliateAdapter list a header row of affiliate thumbnails. hasHeader reports true, so
 * the paging base calls createHeaderViewHolder. That method inflates the header layout and
 * collects its twelve thumbnail ImageViews into the inherited mAffiliateThumbnails array. It then
 * wraps the view in a PagedRecyclerAdapter.HeaderViewHolder. Loading images into those slots is
 * done by code outside this class.
 */
package app.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.veltavo.dfcgo.R;

import app.home.rows.base.PagedRecyclerAdapter;
import app.listeners.browse.AffiliateListener;
import app.util.CallbackUtil;

public class AffiliateHeaderAdapter extends AffiliateAdapter {

    /**
     * Constructor.
     *
     * @param context Context.
     * @param listener AffiliateListener.
     */
    public AffiliateHeaderAdapter(Context context, AffiliateListener listener) {
        super(context, listener);
    }

    @Override
    public boolean hasHeader() {
        // Always true, so the base adapter reserves a header row for this list and asks
        // createHeaderViewHolder to build it.
        return true;
    }

    @Override
    public RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup viewGroup) {
        View view = CallbackUtil.inflate(viewGroup, R.layout.row_affiliate_header_recycler_view, viewGroup, false);

        // Order matters: entry i of this id array fills slot i of mAffiliateThumbnails, so
        // thumbnail_0 lands in slot 0 and thumbnail_11 in slot 11.
        int[] affiliateImageIds = { R.id.img_affiliate_thumbnail_0,
                                    R.id.img_affiliate_thumbnail_1,
                                    R.id.img_affiliate_thumbnail_2,
                                    R.id.img_affiliate_thumbnail_3,
                                    R.id.img_affiliate_thumbnail_4,
                                    R.id.img_affiliate_thumbnail_5,
                                    R.id.img_affiliate_thumbnail_6,
                                    R.id.img_affiliate_thumbnail_7,
                                    R.id.img_affiliate_thumbnail_8,
                                    R.id.img_affiliate_thumbnail_9,
                                    R.id.img_affiliate_thumbnail_10,
                                    R.id.img_affiliate_thumbnail_11,
        };
        // A new array replaces the inherited field on every header creation, so the field always
        // points at the most recently inflated header. Its size of 12 must match the id count; a
        // longer id array would throw ArrayIndexOutOfBoundsException in the loop below.
        mAffiliateThumbnails = new ImageView[12];

        for (int i=0; i<affiliateImageIds.length; ++i) {
            // If the inflated layout lacks one of the ids, findViewById returns null and that slot
            // stays null.
            mAffiliateThumbnails[i] = (ImageView) view.findViewById(affiliateImageIds[i]);
        }

        return new PagedRecyclerAdapter.HeaderViewHolder(view);
    }
}
