/*
 * Adapts a successful JSON response to a raw listener by passing it true; the JSONObject body
 * itself is not forwarded.
 */
package app.api.request;

import com.android.volley.Response;

import org.json.JSONObject;

public final class SuccessListener implements Response.Listener<JSONObject> {
    public final Response.Listener listener;

    public SuccessListener(Response.Listener responseListener) {
        this.listener = responseListener;
    }

    @Override
    public void onResponse(JSONObject jSONObject) {
        this.listener.onResponse(true);
    }
}
