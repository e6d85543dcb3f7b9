package com.veltavo.discoverygo.chromecast.models;

import com.google.gson.Gson;

import org.json.JSONException;

// Contains any data that needs to be sent as part of a custom message
public class CustomMessageData{
    public String type;
    public Boolean isPlayingContent; // Used for isPlayingContent message

    /**
     * With Gson, fields absent from the JSON stay null and unknown keys are ignored.
     */
    public static CustomMessageData createFromJsonString(String jsonString) throws JSONException {
        return new Gson().fromJson(jsonString, CustomMessageData.class);
    }

    /**
     * Values the type field can hold; compare them with getType().
     */
    public static class CustomMessageType {
        public static final String IS_PLAYING_CONTENT = "isPlayingContent";
        public static final String ADSTART = "adstart";
        public static final String ADEND = "adend";
    }

    /**
     * A missing or null isPlayingContent reads as false.
     */
    public boolean getIsPlayingContent() {
        return isPlayingContent != null && isPlayingContent;
    }

    public String getType() {
        return type;
    }
}
