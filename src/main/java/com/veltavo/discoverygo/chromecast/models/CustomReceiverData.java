/*
 * Carries the video and ad details sent to a cast receiver and converts them to and from JSON with
 * Gson. Instances come from a content model, a JSON string or a JSONObject. The auth token and
 * stream API URL are added afterwards through chained setters that return this. Equality depends
 * only on videoId.
 */
package com.veltavo.discoverygo.chromecast.models;

import app.util.AppLog;

import com.veltavo.discoverygo.models.api.interfaces.IVideoContentModel;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomReceiverData {
    public String videoId;
    public String adVideoId;
    public Integer seasonNumber;
    public Integer episodeNumber;
    public String authToken;
    public String streamApiUrl;
    public String csid;
    public Boolean isAdStitchedStream;
    /**
     * Being transient, Gson leaves the log tag out of both written and parsed JSON.
     */
    public transient String TAG = AppLog.tagFor(CustomReceiverData.class);

    public CustomReceiverData(String videoId, String adVideoId, Integer s, Integer e, String csid, Boolean isAdStitched) {
        this.videoId = videoId;
        this.adVideoId = adVideoId;
        seasonNumber = s;
        episodeNumber = e;
        this.csid = csid;
        isAdStitchedStream = isAdStitched;
    }

    public static CustomReceiverData createFromContentModel(IVideoContentModel contentModel){
        // A live model yields isAdStitchedStream false; any non-live model yields true.
        return new CustomReceiverData(contentModel.getId(), contentModel.getAdVideoId(),
                contentModel.getSeasonNumber(), contentModel.getEpisodeNumber(),
                contentModel.getAdSiteSectionId(), !contentModel.isLiveVideo());
    }

    public static CustomReceiverData createFromJsonObject(JSONObject json) throws JSONException{
        // Goes through the string form, so both factories share one Gson parsing path.
        return createFromJsonString(json.toString());
    }

    public static CustomReceiverData createFromJsonString(String jsonString) throws JSONException {
        return new Gson().fromJson(jsonString, CustomReceiverData.class);
    }

    private boolean safeEquals(String item1, String item2) {
        // True when both are null, or when one is non-null and equals the other; one null and one
        // non-null gives false.
        return (item1 == null && item2 == null)
                || (item1 != null && item1.equals(item2))
                || (item2 != null && item2.equals(item1));
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof CustomReceiverData){
            // Season, episode, token and the other fields are ignored here.
            return safeEquals(((CustomReceiverData) obj).videoId, this.videoId);
        }
        return super.equals(obj);
    }

    public String getVideoId() {
        return videoId;
    }

    public CustomReceiverData setAuthToken(String authToken) {
        this.authToken = authToken;
        return this;
    }

    public CustomReceiverData setStreamApiUrl(String streamApiUrl) {
        this.streamApiUrl = streamApiUrl;
        return this;
    }

    public JSONObject toJSONObject(){
        JSONObject jsonObject = null;
        try {
            // Reparses the Gson output; on a JSONException the log is flushed and null is
            // returned.
            jsonObject = new JSONObject(toString());
        } catch (JSONException e) {
            AppLog.flush();
        }

        return jsonObject;
    }

    @Override
    public String toString(){
        return new Gson().toJson(this, CustomReceiverData.class);
    }
}
