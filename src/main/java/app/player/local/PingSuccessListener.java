package app.player.local;

import app.util.AppLog;

import com.android.volley.Response;

import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PingSuccessListener implements Response.Listener<JSONObject> {
	public final LocalPlayerFragment fragment;

	public PingSuccessListener(LocalPlayerFragment localPlayerFragment) {
		fragment = localPlayerFragment;
	}

	@Override
	public void onResponse(JSONObject response) {
		if (response.has("error")) {
			LocalPlayerFragment.getTag(fragment);
			String.format("Error sending Ping API request: %s", response.optString("error"));
			AppLog.release();
		} else if (!response.has("next_time")) {
			LocalPlayerFragment.getTag(fragment);
			AppLog.release();
		} else {
			LocalPlayerFragment.setPingApiNextTimeInSeconds(fragment, response.optDouble("next_time"));
			if (LocalPlayerFragment.getPingApiNextTimeInSeconds(fragment) == -1 && fragment.mVideoContent.isLiveVideo()) {
				// fall back to the current position plus 3 seconds
				LocalPlayerFragment.setPingApiNextTimeInSeconds(fragment, (double) (TimeUnit.MILLISECONDS.toSeconds(fragment.getPosition()) + TimeUnit.SECONDS.toSeconds(3L)));
			}

			if(fragment.mVideoContent.isLiveVideo()) {
				if(response.has("ads")) {
					try {
						JSONObject jsonObject = response.getJSONObject("ads");
						if(jsonObject != null ) {
							JSONArray jsonArray = jsonObject.getJSONArray("breaks");
							if(jsonArray != null) {
								for (int i = 0; i < jsonArray.length(); i++) {
									LocalPlayerFragment.addAdBreaksFromJson(fragment, jsonArray.get(i).toString());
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
