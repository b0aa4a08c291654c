/*
 * Creator behind Command.CREATOR; it rebuilds each Command by reading the parcel in writeToParcel
 * order.
 */
package vn.talribex.apps.ionline.handler.card;

import android.os.Parcel;
import android.os.Parcelable;

final class CommandCreator implements Parcelable.Creator {

    @Override
    public final Command createFromParcel(Parcel source) {
        return new Command(source);
    }

    @Override
    public final Command[] newArray(int size) {
        return new Command[size];
    }
}
