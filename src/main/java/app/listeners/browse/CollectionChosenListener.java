/*
 * Callback interface notified with the CollectionItem that was chosen.
 */
package app.listeners.browse;

import com.veltavo.discoverygo.models.api.CollectionItem;

public interface CollectionChosenListener
{
    void onCollectionChosen(CollectionItem collection);
}
