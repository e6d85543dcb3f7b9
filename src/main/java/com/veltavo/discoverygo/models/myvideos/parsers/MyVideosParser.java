package com.veltavo.discoverygo.models.myvideos.parsers;

import com.veltavo.discoverygo.models.api.parsers.CollectionParser;
import com.veltavo.discoverygo.models.myvideos.MyVideos;
import com.veltavo.discoverygo.models.myvideos.MyVideosItem;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parser for my videos items.
 */
public class MyVideosParser extends CollectionParser<MyVideos, MyVideosItem> {

    //region Constructor

    /**
     * Constructor
     * @param json json for my videos
     * @throws JSONException json exception
     */
    public MyVideosParser(final JSONObject json) throws JSONException
    {
        // Passes the collection and item model classes so the shared parser builds a MyVideos of
        // MyVideosItem entries. A JSONException from it propagates out of this constructor.
        super(json, MyVideos.class, MyVideosItem.class);
    }

    //endregion

    //region Public Methods
    /**
     * Returns the current model's watchlist.
     *
     * @return this model's watchlist.
     */
    public MyVideos getWatchlist()
    {
        // Despite the name, this returns the whole parsed collection, with no filtering by My
        // Videos type.
        return getCollection();
    }

    //endregion
}
