/*
 * Reads the first object of the result array as a Moreshows collection of MoreshowsItem entries,
 * leaving the parsing itself to CollectionParser.
 */
package com.veltavo.discoverygo.models.api.parsers;

import com.veltavo.discoverygo.models.api.Moreshows;
import com.veltavo.discoverygo.models.api.MoreshowsItem;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Parses the Moreshows from the resulting JSON.
 */
public class MoreshowsParser extends CollectionParser<Moreshows, MoreshowsItem> {


    public MoreshowsParser(JSONArray collection) throws JSONException {
        // An empty array throws JSONException here.
        super(collection.getJSONObject(0), Moreshows.class, MoreshowsItem.class);
    }

    public Moreshows getMoreshows() {
        return getCollection();
    }

}
