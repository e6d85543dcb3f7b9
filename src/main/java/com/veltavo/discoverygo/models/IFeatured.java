package com.veltavo.discoverygo.models;

import com.veltavo.discoverygo.models.api.enums.RelEnum;

/**
 * Interface for items that can be shown as featured content.
 */
public interface IFeatured {

    /**
     * Get the featured image for this object
     * @return String containing the URL for the image
     */
    String getFeaturedImageUrl();

    /**
     * Get the featured name for this object
     * @return String containing featured name
     */
    String getFeaturedName();

    /**
     * Get link / href based on RelType
     * @param relType A relEnum to retrieve href for
     * @return String containing href
     */
    String getHref(RelEnum relType);

}
