/*
 * Parcelable creator that rebuilds the tab strip's SavedState from a parcel, passing null as the
 * second constructor argument, and allocates typed arrays of it for the framework.
 */
package app.ui.tab;

import android.os.Parcel;
import android.os.Parcelable;

import cn.callalin.android.ui.framework.widget.tab.PagerSlidingTabStrip;

public final class SavedStateCreator implements Parcelable.Creator<PagerSlidingTabStrip.SavedState> {

	public SavedStateCreator() {}

	@Override
	public PagerSlidingTabStrip.SavedState createFromParcel(Parcel in) {
		return new PagerSlidingTabStrip.SavedState(in, null);
	}

	@Override
	public PagerSlidingTabStrip.SavedState[] newArray(int size) {
		return new PagerSlidingTabStrip.SavedState[size];
	}

}
