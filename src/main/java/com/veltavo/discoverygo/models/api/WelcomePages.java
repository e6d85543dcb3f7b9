/*
 * Content model for welcome pages that adds a description and a list of images, each of which is
 * itself a ContentModel.
 */
package com.veltavo.discoverygo.models.api;

import com.veltavo.discoverygo.models.api.base.ContentModel;

import java.util.ArrayList;
import java.util.List;

public class WelcomePages extends ContentModel{
    public List<ContentModel> images;

	public List<ContentModel> getImages() {
		// A null list is replaced with an empty one stored in the field.
		if(images == null)
			images = new ArrayList<>();

		return images;
	}

	public String description;

	public String getDescription() {
		return description;
	}
}
