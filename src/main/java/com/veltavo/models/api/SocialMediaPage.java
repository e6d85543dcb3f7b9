/*
 * Holds one social media page string, copied from any ISocialMediaPage.
 */
package com.veltavo.models.api;

import com.veltavo.models.interfaces.api.ISocialMediaPage;

public class SocialMediaPage implements ISocialMediaPage {
	public String page;

	public SocialMediaPage() {

	}

	public SocialMediaPage(ISocialMediaPage socialMediaPage) {
		// A null source leaves page null, and Show's setters depend on this to turn null into an
		// empty page.
		if (socialMediaPage == null) return;
		setPage(socialMediaPage.getPage());
	}

	@Override
	public String getPage() {
		return page;
	}

	public void setPage(String page) {
		this.page = page;
	}

}
