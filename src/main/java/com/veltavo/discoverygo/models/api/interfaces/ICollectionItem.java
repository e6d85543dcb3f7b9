package com.veltavo.discoverygo.models.api.interfaces;

import com.veltavo.models.enums.TypeEnum;

/**
 * Interface for models that are actually listed in collections like {@link CollectionItem}
 * and {@link FeaturedItem}, but have {@link IContentModel} items themselves
 * <p/>
 * Includes the getItem method and the typeEnum that come directly from JSON-API-level objects
 */
public interface ICollectionItem {

    IContentModel getItem();

    void setItem(IContentModel item);

    /**
     * CollectionItemsParser reads this to choose which model class the nested "item" object is
     * parsed into.
     */
    TypeEnum getTypeEnum();
}
