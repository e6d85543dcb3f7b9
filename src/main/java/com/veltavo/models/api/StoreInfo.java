/*
 * Holds store id containers for Amazon, Google Play and iTunes, and can be built as a copy of any
 * IStoreInfo.
 */
package com.veltavo.models.api;

import com.veltavo.models.interfaces.api.IIdContainer;
import com.veltavo.models.interfaces.api.IStoreInfo;

public class StoreInfo implements IStoreInfo {
	public IdContainer amazon;
	public IdContainer googlePlay;
	public IdContainer iTunes;

	public StoreInfo() {}

	public StoreInfo(IStoreInfo storeInfo) {
		// A null source leaves all three stores null. Otherwise each one passes through its
		// setter.
		if (storeInfo == null) return;
		setGooglePlay(storeInfo.getGooglePlay());
		setiTunes(storeInfo.getiTunes());
		setAmazon(storeInfo.getAmazon());
	}

	@Override
	public IIdContainer getAmazon() {
		return amazon;
	}

	@Override
	public IIdContainer getGooglePlay() {
		return googlePlay;
	}

	@Override
	public IIdContainer getiTunes() {
		return iTunes;
	}

	/**
	 * Each setter stores a new IdContainer built from the argument, so the field never points at
	 * the caller's object and is set even when the argument is null.
	 */
	public void setAmazon(IIdContainer idContainer) {
		this.amazon = new IdContainer(idContainer);
	}

	public void setGooglePlay(IIdContainer idContainer) {
		this.googlePlay = new IdContainer(idContainer);
	}

	public void setiTunes(IIdContainer idContainer) {
		this.iTunes = new IdContainer(idContainer);
	}
}
