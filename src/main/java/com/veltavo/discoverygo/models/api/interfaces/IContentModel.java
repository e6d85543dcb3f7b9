package com.veltavo.discoverygo.models.api.interfaces;

import com.veltavo.discoverygo.models.api.Network;
import com.veltavo.discoverygo.models.api.enums.RelEnum;
import com.veltavo.models.enums.TypeEnum;
import com.veltavo.models.interfaces.api.IContent;
import com.veltavo.models.interfaces.api.IIdContainer;
import com.veltavo.models.interfaces.api.INameContainer;

import java.util.List;

/**
 * Interface for API models that actually represent content or may be contained in a collection
 * <p/>
 * Includes the @getLinksHref, @getImageHref, @getSelfHref that are shared across models
 * that are more deeply nested in a collection, and the TypeEnum of the content
 */
public interface IContentModel extends IContent, IIdContainer, INameContainer {

    /**
     * Get value of this object's "rel": "self" object's href if it exists
     *
     * @return the value of the self rel, null if the relevant links did not exist
     */
    String getSelfHref();

    /**
     * get value of this object's rel link
     *
     * @return the link, null if relevant items did not exist
     */
    String getLinksHref(RelEnum rel);

    /**
     * Get the value of a generic image link of the given resolution
     *
     * @param resolution pixels of image returned
     * @return the link the specified image, null if none available
     */
    String getImageHref(RelEnum type, int resolution);

    /**
     * Get value of this object's TypeEnum
     *
     * @return the object's collection type, null if none exist
     */
    @Override
    TypeEnum getTypeEnum();

    /**
     * @return true if this piece of content can be viewed in the app, false otherwise
     */
    boolean isPlayable();

    /**
     * Public getter for primary network of this object, returns the Network mapped to the
     * primaryNetwork code
     *
     * @return the primary Network, or null if no primary or no content_network objects
     */
    Network getPrimaryNetwork();

    /**
     * @return the list of Network objects represented by the content_networks code array, may return null
     */
    List<Network> getContentNetworks();
}
