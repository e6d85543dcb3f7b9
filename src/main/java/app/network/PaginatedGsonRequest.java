/*
 * A Gson request that also reads the HTTP Link header to find the next page URL. It returns the
 * parsed body and that URL together as a PageResponse. Both constructors send the entitlement
 * token, so TokenRetryPolicy is used.
 */
package app.network;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * Request which returns data paginated through the Link header.
 */
public class PaginatedGsonRequest<T> extends GsonRequest {


    public PaginatedGsonRequest(Context context, String url, Class<T> clazz,
        Response.Listener<PageResponse<T>> successListener, Response.ErrorListener errorListener) {
        super(context, Method.GET, url, true, clazz, successListener, errorListener);
    }

    public PaginatedGsonRequest(Context context, String url, Map params,
        Class<T> clazz, Response.Listener<PageResponse<T>> successListener,
        Response.ErrorListener errorListener) {
        super(context, url, params, true, clazz, successListener, errorListener);
    }

    @Override
    public PageResponse parseResponse(NetworkResponse response) throws Exception {

        String nextUrl = null;
        String link = response.headers.get("Link");
        if (link != null) {

            link = link.trim();
            Map<String, String> urls = new HashMap<String, String>();

            // For example, the header </items?page=2>; rel="next", </items?page=9>; rel="last"
            // splits on commas into two entries. Each entry is then split on the semicolon into a
            // bracketed URI and a rel part, giving next mapped to /items?page=2.
            for (String raw : link.split(",")) {
                // An entry with no semicolon, or a rel with no quotes, throws
                // ArrayIndexOutOfBoundsException, which parseNetworkResponse turns into a
                // ParseError.
                String[] parts = raw.split(";");
                String uri = parts[0].replace("<", "").replace(">", "");
                String rel = parts[1].split("\"")[1];

                // If the same rel appears more than once, the last entry wins.
                urls.put(rel, uri);
            }
            if (urls.containsKey("next")) {
                String nextRaw = urls.get("next");
                if (nextRaw != null && !nextRaw.isEmpty()) {
                    nextUrl = nextRaw;
                }
            }
        }
        // A next URL made only of whitespace becomes null, the same rule setNextUrl applies.
        if (nextUrl != null && nextUrl.trim().isEmpty()) {
            nextUrl = null;
        }

        // The body is parsed with the inherited Gson instance and class, but the Settings
        // affiliate handling in GsonRequest.parseResponse does not run here.
        String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
        Gson gson = getGson();
        Class<T> clazz = getClazz();
        T t = gson.fromJson(json, clazz);
        return new PageResponse<>(t, nextUrl);
    }

}
