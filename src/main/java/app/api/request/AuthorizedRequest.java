/*
 * Sends a Volley JSON request. The response body is parsed into a JSONObject, and the headers
 * carry a bearer token taken from the AuthManager singleton's entitlement token, read again each
 * time Volley asks for headers.
 */
package app.api.request;

import app.auth.AuthManager;
import app.util.AppLog;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;

import java.util.Collections;
import java.util.HashMap;

import org.json.JSONObject;

public final class AuthorizedRequest extends JsonRequest<JSONObject> {

    public AuthorizedRequest(int method, String url, String body, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, body, listener, errorListener);
    }

    /** The JSON object parsing of Volley's JsonObjectRequest, which the minifier had merged into JsonRequest. */
    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        // The body is decoded with the charset named in the response's Content-Type header, or
        // PROTOCOL_CHARSET when none is given. Any failure, including malformed JSON, becomes a
        // ParseError delivered to the error listener.
        try {
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, PROTOCOL_CHARSET));
            return Response.success(new JSONObject(json), HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    public HashMap<String, String> getHeaders() throws AuthFailureError {
        Collections.emptyMap();
        HashMap<String, String> hashMap = new HashMap<String, String>();

        // With no entitlement token the map stays empty and the request goes out without an
        // Authorization header. Otherwise the token is trimmed, so surrounding whitespace does not
        // end up in the header value.
        if (AuthManager.getInstance().getEntitlementToken() == null) {
            String tag = ApiRequests.TAG;
            AppLog.release();
        } else {
            hashMap.put("Authorization", String.format("Bearer %s", AuthManager.getInstance().getEntitlementToken().getAccessToken().trim()));
        }
        return hashMap;
    }
}
