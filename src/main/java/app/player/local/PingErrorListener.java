package app.player.local;

import app.util.AppLog;

import b.a.b.s;
import b.a.b.x;

public class PingErrorListener implements s.a {
	public final LocalPlayerFragment fragment;

	public PingErrorListener(LocalPlayerFragment localPlayerFragment) {
		fragment = localPlayerFragment;
	}

	@Override
	public void a(x error) {
		if (error.networkResponse != null) {
			LocalPlayerFragment.getTag(fragment);
			String.format("Error sending Ping API request...code (%d), response: %s", error.networkResponse.statusCode, error.networkResponse.toString());
			AppLog.release();
		}
		else {
			LocalPlayerFragment.getTag(fragment);
			String.format("Error sending Ping API request - %s", error.getMessage());
			AppLog.release();
		}
	}
}
