/*
 * Builds an EditorialCollection with CollectionItem entries, from either the first object of a
 * JSON array or a single JSON object.
 */
package com.veltavo.discoverygo.models.api.parsers;

import com.veltavo.discoverygo.models.api.CollectionItem;
import com.veltavo.discoverygo.models.api.EditorialCollection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parser class that fills an EditorialCollection object from JSONArray or JSONObject
 */
@SuppressWarnings("unused")
public class EditorialCollectionParser extends CollectionParser<EditorialCollection, CollectionItem> {

    /**
     * Only this array form can actually throw, when the array has no first object. The object form
     * declares JSONException, but the base constructor catches parse failures itself.
     */
    public EditorialCollectionParser(JSONArray jsonArray) throws JSONException {
        super(jsonArray.getJSONObject(0), EditorialCollection.class, CollectionItem.class);
    }

    public EditorialCollectionParser(JSONObject js) throws JSONException {
        super(js, EditorialCollection.class, CollectionItem.class);
    }
}
