/*
 * A GET request that carries the entitlement token and returns the body as a raw JSONArray,
 * decoded in the charset named by the response headers.
 */
package app.network;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import org.json.JSONArray;

/**
 * Request JSON as an Array without Gson parsing.
 */
public class JsonArrayRequest extends BaseRequest<JSONArray> {

    public JsonArrayRequest(Context context, String url, Response.Listener<JSONArray> successListener,
        Response.ErrorListener errorListener) {
        // The String-body constructor is chosen; it installs TokenRetryPolicy because
        // useEntitlementToken is true.
        super(context, Method.GET, url, true, "", successListener, errorListener);
    }

    @Override
    public JSONArray parseResponse(NetworkResponse response) throws Exception {
        String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
        // A body that is not a JSON array throws here, and parseNetworkResponse reports that as a
        // ParseError.
        return new JSONArray(json);
    }

}
