/*
 * Handles a failed Ping API request by logging it in one of two forms: with the HTTP status code
 * and response when the server answered, or with only the error message when no response arrived.
 */
package app.player.local;

import app.util.AppLog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class PingErrorListener implements Response.ErrorListener {
	public final PlayerFragment fragment;

	public PingErrorListener(PlayerFragment localPlayerFragment) {
		fragment = localPlayerFragment;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		if (error.networkResponse != null) {
			PlayerFragment.getLogTag(fragment);
			String.format("Error sending Ping API request...code (%d), response: %s", error.networkResponse.statusCode, error.networkResponse.toString());
			AppLog.release();
		}
		else {
			PlayerFragment.getLogTag(fragment);
			String.format("Error sending Ping API request - %s", error.getMessage());
			AppLog.release();
		}
	}
}
