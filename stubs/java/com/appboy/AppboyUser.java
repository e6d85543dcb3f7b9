/*
 * Stand-in for the Braze (Appboy) Android SDK's com.appboy API, which no registry serves any more
 * (Braze renamed it). Called members only.
 */
package com.appboy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A Braze user and its custom attributes. */
public class AppboyUser {

    private final String mUserId;
    private final Map<String, Object> mAttributes = new LinkedHashMap<>();

    AppboyUser(String userId) {
        mUserId = userId;
    }

    public String getUserId() {
        return mUserId;
    }

    public synchronized boolean setCustomUserAttribute(String key, String value) {
        mAttributes.put(key, value);
        return true;
    }

    public synchronized boolean setCustomUserAttribute(String key, boolean value) {
        mAttributes.put(key, value);
        return true;
    }

    public synchronized boolean incrementCustomUserAttribute(String key, int incrementValue) {
        Object current = mAttributes.get(key);
        int value = current instanceof Integer ? (Integer) current : 0;
        mAttributes.put(key, value + incrementValue);
        return true;
    }

    public synchronized boolean setCustomAttributeArray(String key, String[] values) {
        mAttributes.put(key, values == null ? null : new ArrayList<>(Arrays.asList(values)));
        return true;
    }

    @SuppressWarnings("unchecked")
    public synchronized boolean addToCustomAttributeArray(String key, String value) {
        Object current = mAttributes.get(key);
        List<String> values = current instanceof List ? (List<String>) current : new ArrayList<>();
        values.add(value);
        mAttributes.put(key, values);
        return true;
    }
}
