package app.auth;

import com.android.volley.Cache;
import com.android.volley.Network;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import com.veltavo.discoverygo.DiscoveryApplication;

import java.io.File;

/**
 * The app's one Volley request queue (started on first use, with a disk cache in the app's cache folder).
 */
public class RequestQueue extends com.android.volley.RequestQueue {

    public static final String CACHE_DIR = "volley";

    public static final int CACHE_SIZE_BYTES = 10 * 1024 * 1024;

    /** The path of the login host's token endpoint (ApiRequests.requestAuthToken, refreshAuthToken). */
    public static final String TOKEN_PATH = "v1/oauth2/token";

    public static RequestQueue sInstance;

    public RequestQueue(Cache cache, Network network) {
        super(cache, network);
    }

    public static synchronized RequestQueue getInstance() {
        if (sInstance == null) {
            File cacheDir = new File(DiscoveryApplication.getAppContext().getCacheDir(), CACHE_DIR);
            sInstance = new RequestQueue(new DiskBasedCache(cacheDir, CACHE_SIZE_BYTES), new BasicNetwork(new HurlStack()));
            sInstance.start();
        }
        return sInstance;
    }

    /**
     * Cancels the pending token requests of the sign-in service (the token, refresh and code
     * exchange requests, tagged with their login URL). The requests that wait in
     * TokenRetryPolicy for a new token and the affiliate logout must still be delivered after it.
     */
    public void cancelAll() {
        cancelAll(request -> String.valueOf(request.getTag()).endsWith(TOKEN_PATH));
    }

    /** Cancels the requests tagged with the tag. */
    public void cancelByTag(Object tag) {
        if (tag != null) {
            cancelAll(tag);
        }
    }
}
