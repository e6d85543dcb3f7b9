package com.veltavo.discoverygo.models.api.interfaces;

import com.veltavo.discoverygo.models.api.EmbedPagination;

import java.util.List;

/**
 * Interface for top-level collections like {@link Featured}
 * <p/>
 * Includes the  @getItems/@setItems and
 * {@link EmbedPagination} management methods that should be the same for all collection-level models.
 */
public interface ICollection {

    EmbedPagination getEmbedPagination();

    void setEmbedPagination(EmbedPagination embedPagination);

    /**
     * Raw List whose element type depends on the implementing collection, so callers cast items
     * themselves.
     */
    List getItems();

    void setItems(List items);
}
