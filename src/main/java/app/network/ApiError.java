/*
 * A Volley error that tries to decode the response body into an Error model. getMessage and
 * toString use that model when one exists and otherwise fall back to Volley's own text.
 */
package app.network;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.veltavo.discoverygo.models.api.Error;
import com.google.gson.Gson;

public class ApiError extends VolleyError {

    public Error mError;

    public ApiError(NetworkResponse networkResponse) {
        super(networkResponse);
        if (networkResponse != null && networkResponse.data != null) {
            Gson gson = new Gson();
            // Any failure while decoding or parsing is swallowed and leaves mError null.
            try {
                String json = new String(networkResponse.data, HttpHeaderParser.parseCharset(networkResponse.headers));
                // Gson returns null for an empty body, so mError can stay null even when no
                // exception is thrown.
                mError = gson.fromJson(json, Error.class);
            } catch (Exception e) {
                // do nothing
            }
        }
    }

    public Error getError() {
        // Creating an empty Error here also makes every later getMessage and toString call use
        // that Error instead of Volley's text.
        if (mError == null) {
            mError = new Error();
        }
        return mError;
    }

    @Override
    public String getMessage() {
        if (mError == null) {
            return super.getMessage();
        } else {
            return getError().toString();
        }
    }

    @Override
    public String toString() {
        if (mError == null) {
            return super.toString();
        } else {
            return getError().toString();
        }
    }

}
