/*
 * Turns a tapped row position into the adapter's Affiliate and hands it to the adapter's
 * AffiliateListener; a position with no item is ignored.
 */
package app.adapters;

import com.veltavo.discoverygo.models.api.Affiliate;

public class AffiliateClickForwarder implements AffiliateAdapter.AffiliateClickListener {

    public final AffiliateAdapter adapter;

    public AffiliateClickForwarder(AffiliateAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(int position) {
        Affiliate item = adapter.getItem(position);
        if (item != null) {
            adapter.mAffiliateAdapterListener.onAffiliateSelected(item);
        }
    }
}
