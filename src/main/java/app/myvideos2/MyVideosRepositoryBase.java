/*
 * Base class that builds a MyVideos model from the type a subclass passes in, and keeps a log tag
 * named after the runtime class.
 */
package app.myvideos2;

import app.util.AppLog;

import com.veltavo.discoverygo.models.myvideos.MyVideos;
import com.veltavo.discoverygo.models.myvideos.enums.MyVideosTypeEnum;

public abstract class MyVideosRepositoryBase {

    public MyVideos mMyVideos;
    public String TAG = AppLog.tagFor(getClass());

    public MyVideosRepositoryBase(MyVideosTypeEnum myVideosType) {
        mMyVideos = new MyVideos(myVideosType);
    }
}
