package app.network;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.veltavo.discoverygo.models.api.Settings;
import com.veltavo.discoverygo.models.api.settings.Entries;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * Handles basic deserialisation of responses to Gson.
 */
public class GsonRequest<T> extends BaseRequest<T> {

    public final Gson gson;
    public final Class<T> clazz;

    /**
     * Make a request and return a parsed object from JSON.
     *
     * @param context the calling context.
     * @param method for classifying the request.
     * @param url URL of the requested resource
     * @param clazz Relevant class object, for Gson's reflection.
     * @param successListener Listener to receive the parsed response
     * @param errorListener Error listener, or null to ignore errors
     */
    public GsonRequest(Context context, int method, String url, boolean useEntitlementToken, Class<T> clazz,
        Response.Listener<T> successListener, Response.ErrorListener errorListener) {
        // Null params, so only the token flag and the listeners shape the request.
        this(context, method, url, useEntitlementToken, null, clazz, successListener, errorListener);
    }

    /**
     * Make a POST request and return a parsed object from JSON.
     *
     * @param context the calling context.
     * @param url URL of the requested resource
     * @param params POST parameters
     * @param clazz Relevant class object, for Gson's reflection.
     * @param successListener Listener to receive the parsed response
     * @param errorListener Error listener, or null to ignore errors
     */
    public GsonRequest(Context context, String url, Map<String, String> params,
        boolean useEntitlementToken, Class<T> clazz, Response.Listener<T> successListener,
        Response.ErrorListener errorListener) {
        // Always POST; Volley sends getParams() as the form-encoded body.
        this(context, Method.POST, url, useEntitlementToken, params, clazz, successListener, errorListener);
    }

    /**
     * Make a request and return a parsed object from JSON.
     *
     * @param context the calling context.
     * @param method for classifying the request.
     * @param url URL of the requested resource
     * @param params request parameters
     * @param clazz Relevant class object, for Gson's reflection.
     * @param successListener Listener to receive the parsed response
     * @param errorListener Error listener, or null to ignore errors
     */
    public GsonRequest(Context context, int method, String url, boolean useEntitlementToken,
        Map<String, String> params, Class<T> clazz,
        Response.Listener<T> successListener, Response.ErrorListener errorListener) {
        super(context, method, url, useEntitlementToken, params, successListener, errorListener);
        this.clazz = clazz;
        // Default Gson settings with no custom adapters.
        this.gson = new GsonBuilder().create();
    }

    @Override
    public T parseResponse(NetworkResponse response) throws Exception {
        // Volley takes the charset from Content-Type and falls back to ISO-8859-1 when none is
        // given.
        String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
        T t = gson.fromJson(json, clazz);

        // if we have the list of affiliates, then we need to load them into a map so they are accessible
        if (t instanceof Settings) {
            Entries entries = ((Settings)t).getEntries();
            if (entries.getAffiliates() != null) {
                json = new JSONObject(json).getJSONObject("entries")
                        .getJSONObject("affiliates").toString();
                HashMap<String, String> logoMap = new HashMap<>();
                JSONObject jsonObject = new JSONObject(json);
                Iterator<String> keys = jsonObject.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    logoMap.put(key, jsonObject.getString(key));
                }
                entries.getAffiliates().setLogoMap(logoMap);
            }
        }

        return t;
    }

    public Class<T> getClazz() {
        return clazz;
    }

    public Gson getGson() {
        return gson;
    }
}
