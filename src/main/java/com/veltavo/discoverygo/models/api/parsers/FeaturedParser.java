/*
 * Parses a Featured collection with FeaturedItem entries from the first object of a JSON array.
 * getFeatured returns it with pagination attached, or null.
 */
package com.veltavo.discoverygo.models.api.parsers;

import com.veltavo.discoverygo.models.api.Featured;
import com.veltavo.discoverygo.models.api.FeaturedItem;

import org.json.JSONArray;
import org.json.JSONException;

@SuppressWarnings("unused")
public class FeaturedParser extends CollectionParser<Featured, FeaturedItem> {

    public FeaturedParser(JSONArray jsonArray) throws JSONException {
        super(jsonArray.getJSONObject(0), Featured.class, FeaturedItem.class);
    }

    public Featured getFeatured() {
        return getCollection();
    }
}
