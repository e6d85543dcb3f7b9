/*
 * Turns a tap on a featured card into onFeaturedTapped on the adapter's listener, passing the item
 * found at the tapped position.
 */
package app.adapters;

import com.veltavo.discoverygo.models.api.FeaturedItem;

public class FeaturedItemClickListener implements HomeFeaturedAdapter.FeaturedClickListener {

    public final HomeFeaturedAdapter adapter;

    public FeaturedItemClickListener(HomeFeaturedAdapter adapter) {
        this.adapter = adapter;
    }

    @Override public void onFeatureClick( int adapterPosition ) {
        FeaturedItem featuredItem = this.adapter.getItem( adapterPosition );
        // A position with no item is ignored, so the listener never receives null.
        if ( featuredItem != null) {
            this.adapter.mHomeFeaturedAdapterListener.onFeaturedTapped(featuredItem);
        }
    }
}
