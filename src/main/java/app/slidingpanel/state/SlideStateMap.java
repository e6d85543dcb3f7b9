package app.slidingpanel.state;

import com.veltavo.discoverygo.controls.slidingpanel.SlidingUpPanelLayout;

// Maps each SlideState ordinal to its switch case index
public class SlideStateMap {
	/**
	 * Sized to cover every ordinal. States left unmapped hold 0, which matches no case.
	 */
	public static final int[] SLIDE_STATE_SWITCH_MAP = new int[SlidingUpPanelLayout.SlideState.values().length];

	static {
		// Each constant is guarded on its own, so one missing at runtime does not leave the other
		// unmapped or fail class setup.
		try {
			SLIDE_STATE_SWITCH_MAP[SlidingUpPanelLayout.SlideState.EXPANDED.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
			// constant missing at runtime, leave it unmapped
		}
		try {
			SLIDE_STATE_SWITCH_MAP[SlidingUpPanelLayout.SlideState.ANCHORED.ordinal()] = 2;
		} catch (NoSuchFieldError e) {
			// constant missing at runtime, leave it unmapped
		}
	}
}
