/*
 * Rebuilds SlidingUpPanelLayout.SavedState objects from a Parcel through its Parcel constructor,
 * and creates typed arrays of the requested size for the Parcelable framework.
 */
package app.slidingpanel.state;

import android.os.Parcel;
import android.os.Parcelable;

import com.veltavo.discoverygo.controls.slidingpanel.SlidingUpPanelLayout;

public final class SavedStateCreator implements Parcelable.Creator<SlidingUpPanelLayout.SavedState> {

	@Override
	public SlidingUpPanelLayout.SavedState createFromParcel(Parcel parcel) {
		return new SlidingUpPanelLayout.SavedState(parcel);
	}

	@Override
	public SlidingUpPanelLayout.SavedState[] newArray(int size) {
		return new SlidingUpPanelLayout.SavedState[size];
	}
}
