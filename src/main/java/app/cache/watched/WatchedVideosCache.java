/*
 * Keeps the watched video ids in memory in a single process-wide instance and mirrors them to app
 * preferences as JSON. loadWatchedVideos reads the stored JSON into the in-memory WatchedVideos.
 * addWatchedVideo, removeVideo and clearWatchedVideos change it and then call persist, which
 * writes the whole object back. Reads go through getWatchedVideos, which creates an empty
 * WatchedVideos on first use, so isWatched works before any load.
 */
package app.cache.watched;

import android.content.Context;

import app.auth.AppPrefs;
import app.net.logging.GsonUtility;
import app.util.AppLog;

import com.veltavo.discoverygo.models.watchedvideos.WatchedVideos;
import com.google.gson.JsonSyntaxException;

public class WatchedVideosCache
{
    public String                      TAG = AppLog.tagFor(WatchedVideosCache.class);

    public static WatchedVideosCache   sInstance;
    
    public WatchedVideos               mWatchedVideos;
    
    /**
     * Double-checked creation: the second null test inside the lock stops two threads that both
     * saw null from building two instances.
     */
    public static WatchedVideosCache getInstance()
    {
        if(sInstance == null)
        {
            synchronized(WatchedVideosCache.class)
            {
                if(sInstance == null)
                {
                    sInstance = new WatchedVideosCache();
                }
            }
        }
        
        return sInstance;
    }
    
    public final WatchedVideos getWatchedVideos()
    {
        if(mWatchedVideos == null)
        {
            mWatchedVideos = new WatchedVideos();
        }
        return mWatchedVideos;
    }
    
    /**
     * Serialises the field directly. Each caller in this class has gone through getWatchedVideos
     * first, so the field is already set when this runs.
     */
    public final void persist(Context context)
    {
        String json = GsonUtility.getGson().toJson(mWatchedVideos);
        AppPrefs.setWatchedVideos(context, json);
    }
    
    public void removeVideo(Context context, String id)
    {
        if(isWatched(id))
        {
            getWatchedVideos().removeItem(id);
            persist(context);
        }
    }
    
    /**
     * Adding an id that is already present changes nothing and skips the write; removeVideo
     * likewise writes only when the id was there.
     */
    public void addWatchedVideo(Context context, String id)
    {
        if(!isWatched(id))
        {
            getWatchedVideos().addItem(id);
            persist(context);
        }
    }
    
    /**
     * With no stored JSON the in-memory state is left as it is. If the stored JSON is malformed,
     * the error is logged, the current in-memory list is emptied and that empty list is written
     * back.
     */
    public void loadWatchedVideos(Context context)
    {
        String json = AppPrefs.getWatchedVideos(context);
        if(json != null)
        {
            AppLog.d(TAG, "initialize(json) = "+json);
            try
            {
                mWatchedVideos = GsonUtility.getGson().fromJson(json, WatchedVideos.class);
            }
            catch(JsonSyntaxException e)
            {
                AppLog.e(TAG, e);
                clearWatchedVideos(context);
                return;
            }
        }
    }
    
    public boolean isWatched(String id)
    {
        return getWatchedVideos().containsItem(id);
    }
    
    public void clearWatchedVideos(Context context)
    {
        getWatchedVideos().getItems().clear();
        persist(context);
    }
}
