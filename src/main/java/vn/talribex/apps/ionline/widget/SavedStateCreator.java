/*
 * Parcelable creator that rebuilds VerticalProgressBar.SavedState from a parcel and makes typed
 * arrays for the framework.
 */
package vn.talribex.apps.ionline.widget;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.Creator<VerticalProgressBar.SavedState> {
    @Override
    public final VerticalProgressBar.SavedState createFromParcel(final Parcel parcel) {
        return new VerticalProgressBar.SavedState(parcel, (byte)0);
    }

    @Override
    public final VerticalProgressBar.SavedState[] newArray(final int n) {
        // The new array holds n nulls for the caller to fill.
        return new VerticalProgressBar.SavedState[n];
    }
}
