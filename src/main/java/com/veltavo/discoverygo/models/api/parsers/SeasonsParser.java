/*
 * Turns a seasons payload into a list of Season objects and one SeasonEpisode by reading the keys
 * of the array's first object and mapping each value with Gson. A JSONException anywhere in that
 * work is logged and leaves both fields null, so callers must check getAllSeasons and getEpisodes
 * for null.
 */
package com.veltavo.discoverygo.models.api.parsers;

import app.util.AppLog;

import com.veltavo.discoverygo.models.api.Season;
import com.veltavo.discoverygo.models.api.SeasonEpisode;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the seasons and episodes from the JSON result.
 */

public class SeasonsParser {
    public static final String TAG = AppLog.tagFor(SeasonsParser.class);
    /**
     * Null unless "all" held a non-empty array; otherwise it holds one Season per element, so
     * three objects give a three-item list.
     */
    public List<Season> mAllSeasons;
    public SeasonEpisode mEpisodes;

    public SeasonsParser(JSONArray result) throws JSONException {
        try {
            // An empty result array throws JSONException here, and the catch below turns that into
            // two null fields.
            JSONObject collectionJson = result.getJSONObject(0);
            Iterator<String> jsonIterator = collectionJson.keys();
            while(jsonIterator.hasNext()) {
                String key = jsonIterator.next();
                // Keys other than "all" and "episodes" are skipped; a value of the wrong type
                // makes getJSONArray or getJSONObject throw.
                switch (key) {
                    case "all":
                        JSONArray seasonArray = collectionJson.getJSONArray(key);
                        if (seasonArray != null && seasonArray.length() > 0) {
                            mAllSeasons = new ArrayList<>();
                            for (int i = 0; i < seasonArray.length(); i++) {
                                JSONObject seasonJson = seasonArray.getJSONObject(i);
                                if (seasonJson != null) {
                                    // Each element's JSON text goes through a fresh Gson, so
                                    // Season fields are filled by Gson's mapping rules for that
                                    // class.
                                    Season season = new Gson().fromJson(seasonJson.toString(), Season.class);
                                    mAllSeasons.add(season);
                                }
                            }
                        }
                        break;
                    case "episodes":
                        JSONObject episodesJson = collectionJson.getJSONObject(key);
                        if (episodesJson != null) {
                            SeasonEpisode episode = new Gson().fromJson(episodesJson.toString(), SeasonEpisode.class);
                            mEpisodes = episode;
                        }
                        break;
                }
            }
        } catch (JSONException e) {
            AppLog.logError();
            mAllSeasons = null;
            mEpisodes = null;
        }
    }

    public List<Season> getAllSeasons() {
        return mAllSeasons;
    }

    public SeasonEpisode getEpisodes() {
        return mEpisodes;
    }


}
