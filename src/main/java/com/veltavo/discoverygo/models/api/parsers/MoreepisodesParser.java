/*
 * Parses a Moreepisodes collection with MoreepisodesItem entries from the first object of a JSON
 * array. getMoreepisodes returns it with pagination attached, or null if parsing found nothing.
 */
package com.veltavo.discoverygo.models.api.parsers;

import com.veltavo.discoverygo.models.api.Moreepisodes;
import com.veltavo.discoverygo.models.api.MoreepisodesItem;

import org.json.JSONArray;
import org.json.JSONException;

@SuppressWarnings("unused")
public class MoreepisodesParser extends CollectionParser<Moreepisodes, MoreepisodesItem> {

    public MoreepisodesParser(JSONArray jsonArray) throws JSONException {
        super(jsonArray.getJSONObject(0), Moreepisodes.class, MoreepisodesItem.class);
    }

    public Moreepisodes getMoreepisodes() {
        return getCollection();
    }
}
