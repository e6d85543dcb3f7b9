package app.home.featured;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.veltavo.discoverygo.models.api.FeaturedItem;

/**
 * Gesture callbacks for one featured item. Only a completed single tap does anything: it hands the
 * item to the host's featured listener. Every other gesture is ignored.
 */
public class FeaturedGestureListener implements GestureDetector.OnGestureListener {
	private final HomeFeaturedFragment fragment;
	private final FeaturedItem featuredItem;

	public FeaturedGestureListener(HomeFeaturedFragment fragment, FeaturedItem featuredItem) {
		this.fragment = fragment;
		this.featuredItem = featuredItem;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		// When this runs through FeaturedTouchListener, this value is ignored because that
		// listener consumes every event. Returning false therefore does not stop the tap from
		// arriving.
		return false;
	}

	/**
	 * Notified when a press has been made but not yet moved or released.
	 *
	 * @param e The down motion event.
	 */
	@Override
	public void onShowPress(MotionEvent e) {}

	/**
	 * Notified of a tap event.
	 *
	 * @param e The up motion event that completed the first tap
	 */
	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		// Fires on the up of the first tap, without waiting to rule out a double tap.
		HomeFeaturedFragment.getHomeActivityFeaturedListener(fragment).onFeaturedSelected(featuredItem);
		return true;
	}

	/**
	 * Notified of a scroll.
	 *
	 * @param e1        An event describing the down motion event that caused this event.
	 * @param e2        The current move motion event.
	 * @param distanceX The distance along the X axis that has been scrolled since the last call to onScroll.
	 * @param distanceY The distance along the Y that has been scrolled since last call to onScroll
	 */
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	/**
	 * Notified of a long press.
	 *
	 * @param e Down motion event.
	 */
	@Override
	public void onLongPress(MotionEvent e) {}

	/**
	 * Notified of a fling.
	 *
	 * @param e1        Down motion event.
	 * @param e2        Up motion event.
	 * @param velocityX The velocity in a certain direction along the x-axis.
	 * @param velocityY The velocity in a certain direction along the y-axis.
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}
}
