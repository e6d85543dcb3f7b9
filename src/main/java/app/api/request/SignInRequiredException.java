package app.api.request;

import com.android.volley.VolleyError;

/**
 @brief This is a special exception to be thrown if our initial Authorization
 			Header was rejected, and we have attempted to get a new valid Auth Header,
 			but the auth request has failed, which most likely means that we must
 			return to the user to Sign In.
 */
public class SignInRequiredException extends VolleyError
{}
