/*
 * Turns a JSON array of collection entries into typed collection items, each holding a content
 * model whose class is chosen from the entry's type. Gson maps each entry twice: first the whole
 * entry into the item class T, then its "item" object into the model class that matches
 * getTypeEnum. Only entries with a non-null item object, a handled type and a named model are
 * kept, in array order. A JSONException discards everything collected so far and is rethrown.
 */
package com.veltavo.discoverygo.models.api.parsers;

import app.util.AppLog;

import com.veltavo.discoverygo.models.api.CollectionItem;
import com.veltavo.discoverygo.models.api.Curatedlist;
import com.veltavo.discoverygo.models.api.Genre;
import com.veltavo.discoverygo.models.api.Manual;
import com.veltavo.discoverygo.models.api.Show;
import com.veltavo.discoverygo.models.api.Video;
import com.veltavo.discoverygo.models.api.interfaces.ICollectionItem;
import com.veltavo.discoverygo.models.api.interfaces.IContentModel;
import com.veltavo.discoverygo.models.myvideos.MyVideosContentItem;
import com.veltavo.models.enums.TypeEnum;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("unused")
public class CollectionItemsParser<T extends ICollectionItem> {

    public final String TAG = AppLog.tagFor(CollectionItemsParser.class);

    /**
     * Filled only by the constructor, in array order. For example, three entries where the second
     * has a null item and the third's model has no name give a list of one.
     */
    public List<T> mItems;

    @SuppressWarnings("unchecked")
    public CollectionItemsParser(JSONArray jsonArray, Class<T> typeOfT) throws JSONException {
        mItems = new ArrayList<>();

        IContentModel item;
        JSONObject jsInner;
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject js = jsonArray.getJSONObject(i);
                if (js != null) {
                    // An entry whose "item" key is missing or JSON null is skipped before it is
                    // ever mapped into T.
                    jsInner = js.has("item") && !js.isNull("item") ? js.getJSONObject("item") :  null;
                    if (jsInner != null) {
                        // The whole entry, nested item included, is mapped into T so its type enum
                        // can decide which model class the nested object becomes.
                        T collectionItem = new Gson().fromJson(js.toString(), typeOfT);

                        item = null;
                        if (collectionItem.getTypeEnum().equals(TypeEnum.SHOW)) {
                            item = new Gson().fromJson(jsInner.toString(), Show.class);

                        } else if (collectionItem.getTypeEnum().equals(TypeEnum.VIDEO) ||
                                collectionItem.getTypeEnum().equals(TypeEnum.CLIP) ||
                                collectionItem.getTypeEnum().equals(TypeEnum.EPISODE)) {
                            item = new Gson().fromJson(jsInner.toString(), Video.class);

                        } else if (collectionItem.getTypeEnum().equals(TypeEnum.MANUAL)) {
                            item = new Gson().fromJson(jsInner.toString(), Manual.class);

                        } else if (collectionItem.getTypeEnum().equals(TypeEnum.CURATED_LIST)) {
                            item = new Gson().fromJson(jsInner.toString(), Curatedlist.class);

                        } else if (collectionItem.getTypeEnum().equals(TypeEnum.MYVIDEOS_VIDEO) ||
                                collectionItem.getTypeEnum().equals(TypeEnum.MYVIDEOS_SHOW)) {
                            item = new Gson().fromJson(jsInner.toString(), MyVideosContentItem.class);

                        } else if (collectionItem.getTypeEnum().equals(TypeEnum.GENRE)) {
                            item = new Gson().fromJson(jsInner.toString(), Genre.class);

                        } else if (collectionItem.getTypeEnum().equals(TypeEnum.CURATED_LIST_WITH_ITEMS)) {
                            // take the entry at the same index from the parsed list's own items
                            item = ((CollectionItem) collectionItem).item.items.get(i).item;

                        } else {
                            // A type not handled above leaves item null, so the name check below
                            // drops the entry.
                            String message = "Unknown collection item type '" + collectionItem.getTypeEnum().toString() + "' skipped!";
                            AppLog.flush();
                        }

                        // Only display items with names.
                        if (item != null && item.getName() != null) {
                            // setItem attaches the concrete model built above, in place of the
                            // nested object that Gson mapped into T.
                            collectionItem.setItem(item);
                            mItems.add(collectionItem);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            // Emptying the list before rethrowing means no partial result remains in this
            // instance.
            mItems.clear();
            throw e;
        }
    }

    /**
     * Returns the internal list itself, raw-typed so it fits ICollection.setItems(List).
     */
    public List getItems() {
        return mItems;
    }
}
