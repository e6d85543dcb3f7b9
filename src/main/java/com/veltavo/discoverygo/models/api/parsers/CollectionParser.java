/*
 * Base for parsers that build an ICollection from one JSON object. Gson maps the whole object into
 * the collection type, CollectionItemsParser parses its items array entry by entry, and an
 * embedPagination object is mapped on its own. getCollection then attaches that pagination, or a
 * new empty one, before returning the collection.
 */
package com.veltavo.discoverygo.models.api.parsers;

import app.util.AppLog;

import com.veltavo.discoverygo.models.api.EmbedPagination;
import com.veltavo.discoverygo.models.api.interfaces.ICollection;
import com.veltavo.discoverygo.models.api.interfaces.ICollectionItem;
import com.google.gson.Gson;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("unused")
public abstract class CollectionParser<T extends ICollection, I extends ICollectionItem> {

    public static final String TAG = AppLog.tagFor(CollectionParser.class);

    public T mCollection;
    public EmbedPagination mEmbedPagination;

    /**
     * Only the first element of the array is used, and an empty array makes getJSONObject throw to
     * the caller.
     */
    public CollectionParser(JSONArray jsonArray, Class<T> collType, Class<I> itemType) throws JSONException {
        this(jsonArray.getJSONObject(0), collType, itemType);
    }

    public CollectionParser(JSONObject js, Class<T> collType, Class<I> itemType) {

        if (js != null) {
            try {
                Iterator<String> iter = js.keys();
                String key;

                while (iter.hasNext()) {
                    key = iter.next();
                    // Keys other than these two are ignored. The two cases set separate fields, so
                    // key order does not matter, and without an "items" key mCollection stays
                    // null.
                    switch (key) {
                        case "items":
                            mCollection = new Gson().fromJson(js.toString(), collType);
                            JSONArray jsArray = js.has(key) && !js.isNull(key) ? js.getJSONArray(key) : null;
                            // An empty items array leaves in place whatever list Gson mapped into
                            // the collection from the whole object.
                            if (jsArray != null && jsArray.length() > 0) {
                                CollectionItemsParser items = new CollectionItemsParser(jsArray, itemType);
                                mCollection.setItems(items.getItems());
                            }
                            break;
                        case "embedPagination":
                            JSONObject jsPagination = js.getJSONObject(key);
                            if (jsPagination != null) {
                                mEmbedPagination = new Gson().fromJson(jsPagination.toString(), EmbedPagination.class);
                            }
                            break;
                    }
                }
            } catch (JSONException e) {
                // Any JSON failure here, including one rethrown by CollectionItemsParser, sets
                // both results to null instead of propagating.
                String tag = TAG;
                AppLog.e();
                mCollection = null;
                mEmbedPagination = null;
            }
        }
    }

    /**
     * Runs on every call. A missing pagination becomes a new EmbedPagination, so any non-null
     * collection returned carries one.
     */
    public T getCollection() {
        if (mEmbedPagination == null)
            mEmbedPagination = new EmbedPagination();
        if (mCollection != null) {
            mCollection.setEmbedPagination(mEmbedPagination);
        }
        return mCollection;
    }
}
