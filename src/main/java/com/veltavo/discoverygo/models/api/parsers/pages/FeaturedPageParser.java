/*
 * Builds the featured page model from the first object of a result array. Each recognized key's
 * array goes to FeaturedParser for "featured" or to EditorialCollectionParser for "recent",
 * "shortform", "recommended" and "popular", and the result lands in a public field. Unrecognized
 * keys are ignored, and a key whose array is empty leaves its field null. The getters and item
 * checks only read those fields after construction, except hasContinueWatchingItems, which asks
 * MyVideosManager and ignores the parsed JSON.
 */
package com.veltavo.discoverygo.models.api.parsers.pages;

import app.myvideos2.MyVideosManager;
import app.util.AppLog;

import com.veltavo.discoverygo.models.api.EditorialCollection;
import com.veltavo.discoverygo.models.api.Featured;
import com.veltavo.discoverygo.models.api.parsers.EditorialCollectionParser;
import com.veltavo.discoverygo.models.api.parsers.FeaturedParser;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements logic for getting Featured, Recent Episodes and other lists from the JSONArray.
 */

public class FeaturedPageParser {
    public static final String TAG = AppLog.tagFor(FeaturedPageParser.class);
    public Featured mFeatured;
    public EditorialCollection mRecent;
    public EditorialCollection mShortform;
    public EditorialCollection mRecommended;
    public EditorialCollection mPopular;
    public EditorialCollection mWatchMore;

    public FeaturedPageParser(JSONArray result) throws JSONException {
        try {
            // Only element 0 of the result array is read; an empty array throws JSONException,
            // which is logged in the catch.
            JSONObject collectionJson = result.getJSONObject(0);
            Iterator<String> jsonIterator = collectionJson.keys();
            while(jsonIterator.hasNext()) {
                String key = jsonIterator.next();
                // Each key writes only its own field, so the values do not depend on the order in
                // which keys come back.
                switch (key) {
                    case "featured":
                        JSONArray featuredJson = collectionJson.getJSONArray(key);
                        if (featuredJson != null && featuredJson.length() > 0) {
                            // Only the Featured object is kept from the nested parser.
                            mFeatured = new FeaturedParser(featuredJson).getFeatured();
                        }
                        break;
                    case "recent":
                        JSONArray recentJson = collectionJson.getJSONArray(key);
                        if (recentJson != null && recentJson.length() > 0) {
                            // If a nested parser throws JSONException, the loop stops at this key
                            // and any keys not yet visited are skipped.
                            mRecent = new EditorialCollectionParser(recentJson).getCollection();
                        }
                        break;
                    case "shortform":
                        JSONArray shortformJson = collectionJson.getJSONArray(key);
                        if (shortformJson != null && shortformJson.length() > 0) {
                            mShortform = new EditorialCollectionParser(shortformJson).getCollection();
                        }
                        break;
                    case "recommended":
                        JSONArray recommendedJson = collectionJson.getJSONArray(key);
                        if (recommendedJson != null && recommendedJson.length() > 0) {
                            mRecommended = new EditorialCollectionParser(recommendedJson).getCollection();
                        }
                        break;
                    case "popular":
                        JSONArray popularJson = collectionJson.getJSONArray(key);
                        if (popularJson != null && popularJson.length() > 0) {
                            mPopular = new EditorialCollectionParser(popularJson).getCollection();
                        }
                        break;
                }
            }
        } catch (JSONException e) {
            AppLog.logError();
            mFeatured = null;
            mRecent = null;
        }
    }

    public Featured getFeatured() {
        return mFeatured;
    }

    public EditorialCollection getRecent() {
        return mRecent;
    }

    public EditorialCollection getShortform() {
        return mShortform;
    }

    public EditorialCollection getRecommended() {
        return mRecommended;
    }

    public EditorialCollection getPopular() {
        return mPopular;
    }

    public EditorialCollection getWatchMore() {
        return mWatchMore;
    }

    /**
     * True while the continue-watching manager holds items or has not finished loading, so it is
     * false only once loading is done and the list is empty.
     */
    public boolean hasContinueWatchingItems() {
        return !MyVideosManager.getContinueWatchingManager().getAll().isEmpty() ||
                !MyVideosManager.getContinueWatchingManager().isLoaded();
    }

    /**
     * Null-safe check: false when the collection is absent, its item list is null, or that list is
     * empty.
     */
    public boolean hasShortformItems() {
        return mShortform != null && mShortform.getItems() != null && mShortform.getItems().size() > 0;
    }

    /**
     * Same three-step test as hasShortformItems, applied to the popular list.
     */
    public boolean hasPopularItems() {
        return mPopular != null && mPopular.getItems() != null && mPopular.getItems().size() > 0;
    }

    public boolean hasWatchMoreItems() {
        return mWatchMore != null && mWatchMore.getItems() != null && mWatchMore.getItems().size() > 0;
    }
}
