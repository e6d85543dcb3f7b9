/*
 * Parses a curated list from the first object of a JSON array, with CuratedlistItem entries, and
 * returns it through getCuratedlist.
 */
package com.veltavo.discoverygo.models.api.parsers;

import com.veltavo.discoverygo.models.api.Curatedlist;
import com.veltavo.discoverygo.models.api.CuratedlistItem;

import org.json.JSONArray;
import org.json.JSONException;

@SuppressWarnings("unused")
public class CuratedlistParser extends CollectionParser<Curatedlist, CuratedlistItem> {

    public CuratedlistParser(JSONArray jsonArray) throws JSONException {
        super(jsonArray.getJSONObject(0), Curatedlist.class, CuratedlistItem.class);
    }

    /**
     * Returns null when the object had no items key or failed to parse.
     */
    public Curatedlist getCuratedlist() {
        return getCollection();
    }
}
