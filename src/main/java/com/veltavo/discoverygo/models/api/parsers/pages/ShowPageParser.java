/*
 * Builds the show page model from the first object of a result array, dispatching on each
 * recognized key: "show" and "preview" map the first element of their arrays with Gson,
 * "moreshows" goes to MoreshowsParser, and "seasons" goes to SeasonsParser, whose season list and
 * episodes are both copied. Unrecognized keys are ignored and empty arrays leave fields null. A
 * JSONException reaching the catch is logged and clears all five fields, so after such a failure
 * every getter returns null.
 */
package com.veltavo.discoverygo.models.api.parsers.pages;

import app.util.AppLog;

import com.veltavo.discoverygo.models.api.Moreshows;
import com.veltavo.discoverygo.models.api.Season;
import com.veltavo.discoverygo.models.api.SeasonEpisode;
import com.veltavo.discoverygo.models.api.Show;
import com.veltavo.discoverygo.models.api.Video;
import com.veltavo.discoverygo.models.api.parsers.MoreshowsParser;
import com.veltavo.discoverygo.models.api.parsers.SeasonsParser;
import com.google.gson.Gson;

import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements logic for getting Show, Seasons, Episodes, Preview and other lists from the JSONArray.
 */

public class ShowPageParser {
    public static final String TAG = AppLog.tagFor(ShowPageParser.class);
    public Show mShow;
    public Moreshows mMoreshows;
    public List<Season> mAllSeasons;
    public Video mPreview;
    public SeasonEpisode mEpisodes;

    public ShowPageParser(JSONArray result) throws JSONException {
        try {
            JSONObject collectionJson = result.getJSONObject(0);
            Iterator<String> jsonIterator = collectionJson.keys();
            // Each key assigns only its own fields, so the outcome does not depend on the order in
            // which keys are returned.
            while(jsonIterator.hasNext()) {
                String key = jsonIterator.next();
                switch (key) {
                    case "show":
                        JSONArray showJsonArray = collectionJson.getJSONArray(key);
                        if (showJsonArray != null && showJsonArray.length() > 0) {
                            // Only the first show in the array is used; further elements are
                            // ignored.
                            JSONObject showJson = showJsonArray.getJSONObject(0);
                            if (showJson != null) {
                                Show show = new Gson().fromJson(showJson.toString(), Show.class);
                                mShow = show;
                            }
                        }
                        break;
                    case "moreshows":
                        JSONArray showArray = collectionJson.getJSONArray(key);
                        if (showArray != null && showArray.length() > 0) {
                            // A JSONException from MoreshowsParser, such as when element 0 is not
                            // an object, reaches the catch below and nulls every field.
                            mMoreshows = new MoreshowsParser(showArray).getMoreshows();
                        }
                        break;
                    case "seasons":
                        JSONArray seasonArray = collectionJson.getJSONArray(key);
                        if (seasonArray != null && seasonArray.length() > 0) {
                            // SeasonsParser catches its own JSONException, so a bad seasons
                            // payload leaves only mAllSeasons and mEpisodes null while the other
                            // fields keep their parsed values.
                            SeasonsParser seasonList = new SeasonsParser(seasonArray);
                            mAllSeasons = seasonList.getAllSeasons();
                            mEpisodes = seasonList.getEpisodes();
                        }
                        break;
                    case "preview":
                        JSONArray previewJsonArray = collectionJson.getJSONArray(key);
                        if (previewJsonArray != null && previewJsonArray.length() > 0) {
                            // As with "show", only element 0 of the preview array becomes
                            // mPreview, mapped as a Video.
                            JSONObject episodeJson = previewJsonArray.getJSONObject(0);
                            if (episodeJson != null) {
                                Video episode = new Gson().fromJson(episodeJson.toString(), Video.class);
                                mPreview = episode;
                            }
                        }
                        break;
                }
            }
        } catch (JSONException e) {
            AppLog.logError();
            mShow = null;
            mMoreshows = null;
            mAllSeasons = null;
            mPreview = null;
            mEpisodes = null;
        }
    }

    public Show getShow() {
        return mShow;
    }

    public Moreshows getMoreshows() {
        return mMoreshows;
    }

    public List<Season> getAllSeasons() {
        return mAllSeasons;
    }

    public SeasonEpisode getEpisodes() {
        return mEpisodes;
    }

    public Video getPreview() {
        return mPreview;
    }
}
