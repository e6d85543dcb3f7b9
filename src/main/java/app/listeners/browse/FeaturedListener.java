/*
 * Callback interface notified with the FeaturedItem that was tapped.
 */
package app.listeners.browse;

import com.veltavo.discoverygo.models.api.FeaturedItem;

public interface FeaturedListener
{
    void onFeaturedTapped(FeaturedItem featuredItem);
}
