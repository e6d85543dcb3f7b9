/*
 * Adapts a Volley error callback to a raw listener: any VolleyError is reported to the wrapped
 * listener as false, and the error details are dropped.
 */
package app.api.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class ErrorListener implements Response.ErrorListener {
    public final Response.Listener listener;

    public ErrorListener(Response.Listener responseListener) {
        this.listener = responseListener;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        this.listener.onResponse(false);
    }
}
