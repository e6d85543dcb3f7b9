package app.network;

import android.content.Context;

import app.auth.AuthManager;
import app.api.request.TokenRetryPolicy;
import app.util.AppLog;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Extends Volley request returning a given <T> type, parsing a standard string response and
 * performing Auth related duties & request entitled tokens.  Subclasses must provide the
 * {@link #parseResponse(NetworkResponse)} method.
 */
public abstract class BaseRequest<T> extends Request<T> {

    public static final String TAG = "b";

    /**
     * Invoked by DeliverResponseRunnable on the thread started in deliverResponse.
     */
    public final Response.Listener<T> mSuccessListener;

    public Map<String, String> mParams;
    public boolean mUseEntitlementToken;

    /**
     * Constructor for a request which appends parameters, when given, and prefixes the
     * entitlement access token to the request header.
     *
     * @param context the calling context.
     * @param method for classifying the request.
     * @param url for calling.
     * @param useEntitlementToken when true the Authorization header is appended for auth checks.
     * @param params request parameters.
     * @param successListener for passing parsed, typed result back.
     * @param errorListener for handling system errors.
     */
    public BaseRequest(Context context, int method, String url, boolean useEntitlementToken,
        Map<String, String> params, Response.Listener<T> successListener,
        Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        mSuccessListener = successListener;
        mUseEntitlementToken = useEntitlementToken;

        // Entries are copied into this request's own map. A null map leaves no parameters, and
        // later changes to the caller's map are not seen.
        if (params != null) {
            for (String key : params.keySet()) {
                getParams().put(key, params.get(key));
            }
        }

        // Only token requests get TokenRetryPolicy; others keep Volley's default retry policy.
        if (mUseEntitlementToken) {
            TokenRetryPolicy policy = new TokenRetryPolicy(context);
            setRetryPolicy(policy);
        }

    }

    /**
     * Constructor for a request which prefixes the entitlement access token to the request header.
     *
     * @param context the calling context.
     * @param method for classifying the request.
     * @param url for calling.
     * @param useEntitlementToken when true the Authorization header is appended for auth checks.
     * @param body unused.
     * @param successListener for passing parsed, typed result back.
     * @param errorListener for handling system errors.
     */
    public BaseRequest(Context context, int method, String url, boolean useEntitlementToken,
        String body, Response.Listener<T> successListener, Response.ErrorListener errorListener) {
        // The body argument is neither stored nor sent; only the token flag and the listeners are
        // kept.
        super(method, url, errorListener);
        mSuccessListener = successListener;
        mUseEntitlementToken = useEntitlementToken;
        if (mUseEntitlementToken) {
            TokenRetryPolicy policy = new TokenRetryPolicy(context);
            setRetryPolicy(policy);
        }
    }

    public static Response.Listener getSuccessListener(BaseRequest request) {
        return request.mSuccessListener;
    }

    @Override
    public Response<T> parseNetworkResponse(NetworkResponse networkResponse) {
        try {
            // A 204 carries no body, so success is reported with a null result without calling
            // parseResponse. Every success passes a null cache entry, so Volley does not cache
            // these responses.
            if (networkResponse.statusCode == 204) {
                return Response.success(null, null);
            }

            T result = parseResponse(networkResponse);
            return Response.success(result, null);
        } catch (Exception e) {
            // Any exception from parseResponse, including JSON and charset errors, reaches the
            // error listener as a ParseError.
            ParseError volleyError = new ParseError(e);
            return Response.error(volleyError);
        }
    }

    @Override
    public void deliverResponse(T object) {
        // Each result is delivered on a new thread rather than Volley's delivery thread. Success
        // listeners therefore run off the main thread and must hand UI work back themselves.
        Runnable deliverResponse = new DeliverResponseRunnable(this, object);
        Thread deliverResponseThread = new Thread(deliverResponse);
        deliverResponseThread.start();
    }

    public abstract T parseResponse(NetworkResponse response) throws Exception;

    /**
     * Prepare an error message and pass to the object's
     * {@link Response.ErrorListener#onErrorResponse}.
     *
     * @param error returned by Volley
     */
    @Override
    public void deliverError(VolleyError error) {
        NetworkResponse r = error.networkResponse;
        // No response means the failure happened before any HTTP reply, such as a timeout or lost
        // connection; only the error type and URL are logged.
        if (r == null) {
            String.format("VolleyError of type %s occurred for URL: %s", error.getClass()
                    .getSimpleName(), getUrl());
            AppLog.e();
        } else {
            // Decoded with the platform default charset, for logging only.
            String responseBody = new String(r.data);
            String.format("VolleyError occurred for URL: %s, response: %s", getUrl(),
                    responseBody);
            AppLog.e();
        }

        // With a null error listener, errors are dropped after logging.
        if (getErrorListener() != null) {
            getErrorListener().onErrorResponse(error);
        }
    }

    @Override
    public Map<String, String> getParams() {
        // Created on first use, so the constructor and callers fill one shared map.
        if (mParams == null) {
            mParams = new HashMap<>();
        }
        return mParams;
    }

    /**
     * Append the Authorization header when the entitlement token is used.
     */
    @Override
    public HashMap<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = Collections.emptyMap();
        HashMap<String, String> params = new HashMap<>();

        // Without a stored entitlement token, only an error is logged and the request goes out
        // with no Authorization header. For example, a token " abc " gives "Bearer abc".
        if (mUseEntitlementToken) {
            if (AuthManager.getInstance().getEntitlementToken() == null) {
                AppLog.e();
            } else {
                String accessToken = AuthManager.getInstance().getEntitlementToken()
                        .getAccessToken();
                accessToken = String.format("Bearer %s", accessToken.trim());
                String.format("Authorization: %s", accessToken);
                AppLog.d();
                params.put("Authorization", accessToken);
            }
        }
        // A new map on each call, holding at most the Authorization header.
        return params;
    }

}
