/*
 * Touch listener that passes every touch event to a GestureDetector and always reports it as
 * handled. Because of this, the view keeps receiving the rest of each gesture after the down
 * event.
 */
package app.home.featured;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class FeaturedTouchListener implements View.OnTouchListener {
	private final HomeFeaturedFragment fragment;
	private final GestureDetector gestureDetector;

	public FeaturedTouchListener(HomeFeaturedFragment fragment, GestureDetector gestureDetector) {
		this.fragment = fragment;
		this.gestureDetector = gestureDetector;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		gestureDetector.onTouchEvent(event);
		return true;
	}
}
