/*
 * Used as a Volley error listener bound to a single activity.
 */
package app.activity.listeners;

import app.main.core.activity.BaseActivity;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Forces a logout when a request fails with HTTP status 410.
 */
public class ForceLogoutErrorListener
        implements Response.ErrorListener {

    public final BaseActivity activity;

    public ForceLogoutErrorListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError requestException) {

        // Errors without a response are ignored; Volley leaves networkResponse null for failures
        // such as timeouts or lost connections. Every status other than 410 is ignored as well.
        if (requestException != null) {
            NetworkResponse networkResponse = requestException.networkResponse;

            if (networkResponse != null) {
                if (networkResponse.statusCode == 410) {
                    activity.forceLogout();
                }
            }
        }
    }
}
