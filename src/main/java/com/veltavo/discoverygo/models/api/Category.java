/*
 * Content model type that adds nothing to the ContentModel it extends.
 */
package com.veltavo.discoverygo.models.api;

import com.veltavo.discoverygo.models.api.base.ContentModel;

public class Category extends ContentModel {
}
