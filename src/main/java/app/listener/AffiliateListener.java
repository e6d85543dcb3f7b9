package app.listener;

import com.veltavo.discoverygo.models.api.Affiliate;

public interface AffiliateListener
{
	void onAffiliateSelected(Affiliate affiliate);
	void onAffiliateOpened(Affiliate affiliate);
	void setAffiliateVisible(boolean visible);

	void onAffiliateUrl(String affiliateUrl);
	void onAffiliateTitle(String affiliateTitle);
	void onAffiliateImage(String affiliateImageUrl);
}
