/*
 * Callback interface notified with the FeaturedItem that was selected.
 */
package app.listeners.video;

import com.veltavo.discoverygo.models.api.FeaturedItem;

public interface FeaturedItemListener
{
    void onFeaturedSelected(FeaturedItem item);
}
