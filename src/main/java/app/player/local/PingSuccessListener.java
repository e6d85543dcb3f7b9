/*
 * Handles a successful Ping API response by storing on the fragment the time, in seconds, for the
 * next ping. A response with an error field or without next_time is only logged, and the stored
 * value stays unchanged. For live content it also hands each listed ad break to the fragment.
 */
package app.player.local;

import app.util.AppLog;

import com.android.volley.Response;

import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PingSuccessListener implements Response.Listener<JSONObject> {
	public final PlayerFragment fragment;

	public PingSuccessListener(PlayerFragment localPlayerFragment) {
		fragment = localPlayerFragment;
	}

	@Override
	public void onResponse(JSONObject response) {
		if (response.has("error")) {
			PlayerFragment.getLogTag(fragment);
			String.format("Error sending Ping API request: %s", response.optString("error"));
			AppLog.release();
		} else if (!response.has("next_time")) {
			PlayerFragment.getLogTag(fragment);
			AppLog.release();
		} else {
			fragment.mPingApiNextTimeInSeconds = response.optDouble("next_time");
			// For live content a value of -1 becomes the current position in whole seconds plus 3,
			// e.g. 125400 ms gives 125 + 3 = 128; for on-demand content -1 is kept as is.
			if (fragment.mPingApiNextTimeInSeconds == -1 && fragment.mVideoContent.isLiveVideo()) {
				// fall back to the current position plus 3 seconds
				fragment.mPingApiNextTimeInSeconds = (double) (TimeUnit.MILLISECONDS.toSeconds(fragment.getPosition()) + TimeUnit.SECONDS.toSeconds(3L));
			}

			if(fragment.mVideoContent.isLiveVideo()) {
				if(response.has("ads")) {
					try {
						JSONObject jsonObject = response.getJSONObject("ads");
						if(jsonObject != null ) {
							// A missing or mistyped ads or breaks entry throws JSONException,
							// which the catch below absorbs, and no breaks are added.
							JSONArray jsonArray = jsonObject.getJSONArray("breaks");
							if(jsonArray != null) {
								for (int i = 0; i < jsonArray.length(); i++) {
									// Each break is passed as its JSON text for the fragment to
									// parse.
									fragment.addAdBreaksFromJson(jsonArray.get(i).toString());
								}
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
}
