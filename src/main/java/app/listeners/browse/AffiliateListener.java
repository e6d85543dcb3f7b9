/*
 * Callback interface notified with the Affiliate that was selected.
 */
package app.listeners.browse;

import com.veltavo.discoverygo.models.api.Affiliate;

public interface AffiliateListener
{
    void onAffiliateSelected(Affiliate affiliate);
}
