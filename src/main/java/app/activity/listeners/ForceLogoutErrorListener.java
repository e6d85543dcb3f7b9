package app.activity.listeners;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Forces a logout when a request fails with HTTP status 410.
 */
public class ForceLogoutErrorListener
        implements Response.ErrorListener {

    public final DiscoveryBaseActivity activity;

    public ForceLogoutErrorListener(DiscoveryBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError requestException) {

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
