/*
 * Holds a rating string and a list of content labels, and can be built as a copy of any
 * IParentalControlInfo.
 */
package com.veltavo.models.api;

import com.veltavo.models.interfaces.api.IParentalControlInfo;

import java.util.List;

public class ParentalControlInfo implements IParentalControlInfo {
	public List<String> contentLabels;
	public String rating;

	public ParentalControlInfo() {

	}

	/**
	 * Only the list reference is copied, so this object and its source share the same label list.
	 * A null source leaves both fields null.
	 */
	public ParentalControlInfo(IParentalControlInfo parentalControlInfo) {
		if (parentalControlInfo == null) return;
		setContentLabels(parentalControlInfo.getContentLabels());
		setRating(parentalControlInfo.getRating());
	}

	@Override
	public List<String> getContentLabels() {
		return contentLabels;
	}

	@Override
	public String getRating() {
		return rating;
	}

	public void setContentLabels(List<String> contentLabels) {
		this.contentLabels = contentLabels;
	}

	public void setRating(String rating) {
		this.rating = rating;
	}
}
