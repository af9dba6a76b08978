/*
 * Parcelable creator that rebuilds RemoteMenuData through its Parcel constructor and allocates
 * typed arrays of the requested size when the data is read back from a Parcel.
 */
package app.maintenance;

import android.os.Parcel;
import android.os.Parcelable;

import cn.callalin.android.qichetoutiao.lib.maintenance.RemoteMenuData;

public final class RemoteMenuDataCreator implements Parcelable.Creator<RemoteMenuData> {
    @Override
    public RemoteMenuData createFromParcel(Parcel source) {
        return new RemoteMenuData(source);
    }

    @Override
    public RemoteMenuData[] newArray(int size) {
        return new RemoteMenuData[size];
    }
}
