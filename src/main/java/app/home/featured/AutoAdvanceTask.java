/*
 * Runs on the Timer's background thread and only posts a message to the fragment's handler, so the
 * page change itself happens on the handler's thread.
 */
package app.home.featured;

import java.util.TimerTask;

public class AutoAdvanceTask extends TimerTask {

	public static final int MESSAGE_READ = 1;

	public final HomeFeaturedFragment2 fragment;

	public AutoAdvanceTask(HomeFeaturedFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		HomeFeaturedFragment2.getAutoAdvanceHandler(fragment).obtainMessage(MESSAGE_READ).sendToTarget();
	}
}
