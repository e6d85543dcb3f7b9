/*
 * Describes one network a media item is tied to: an air date, a code, an image and a primary flag,
 * plus the name fields of NameContainer.
 */
package com.veltavo.models.api;

import com.veltavo.models.interfaces.api.IImage;
import com.veltavo.models.interfaces.api.INetworkInfo;

import java.util.Date;

public class NetworkInfo extends NameContainer implements INetworkInfo {
	public Date airDate;
	public String code;
	public Image image;
	public boolean primary;

	public NetworkInfo() {
	}

	/**
	 * The name fields come from super(source); the remaining fields are copied only when the
	 * source is not null.
	 */
	public NetworkInfo(INetworkInfo source) {
		super(source);
		if (source == null) return;
		airDate = source.getAirDate();
		code = source.getCode();
		primary = source.isPrimary();
		// A null source image leaves the field null; any other image is copied into a new Image.
		if (source.getImage() != null) image = new Image(source.getImage());
	}

	@Override
	public Date getAirDate() {
		return airDate;
	}

	@Override
	public String getCode() {
		return code;
	}

	@Override
	public IImage getImage() {
		return image;
	}

	@Override
	public boolean isPrimary() {
		return primary;
	}

	@Override
	public void setCode(String code) {
		this.code = code;
	}

	@Override
	public void setImage(Image image) {
		this.image = image;
	}

	@Override
	public void setIsPrimary(boolean isPrimary) {
		primary = isPrimary;
	}
}
