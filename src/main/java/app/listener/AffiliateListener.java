/*
 * Callbacks for selecting or opening an affiliate, toggling a progress indicator, and opening
 * three kinds of affiliate-related links.
 */
package app.listener;

import com.veltavo.discoverygo.models.api.Affiliate;

public interface AffiliateListener
{
	void onAffiliateSelected(Affiliate affiliate);
	void onAffiliateOpened(Affiliate affiliate);
	void showProgress(boolean visible);

	void openFaqLink(String affiliateUrl);
	void openProviderMissingLink(String affiliateTitle);
	void openHelpLink(String affiliateImageUrl);
}
