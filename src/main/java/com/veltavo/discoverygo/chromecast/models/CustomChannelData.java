/*
 * Wraps a CustomChannelType in a message whose only serialized field, type, holds that constant's
 * wire string, and turns it into JSON with Gson.
 */
package com.veltavo.discoverygo.chromecast.models;

import com.google.gson.Gson;

public class CustomChannelData {
    public String type;

    public enum CustomChannelType {
        IS_PLAYING_CONTENT("isPlayingContent");

        public String mValue;

        CustomChannelType(String value){
            mValue = value;
        }

        @Override
        public String toString() {
            return mValue;
        }
    }

    public CustomChannelData(CustomChannelType type){
        // Stores mValue, not the constant name, so the JSON reads "isPlayingContent".
        this.type = type.toString();
    }

    @Override
    public String toString() {
        return new Gson().toJson(this, CustomChannelData.class);
    }
}
