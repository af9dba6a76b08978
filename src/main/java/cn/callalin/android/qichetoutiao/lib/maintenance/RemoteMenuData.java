package cn.callalin.android.qichetoutiao.lib.maintenance;

import android.os.Parcel;
import android.os.Parcelable;

import app.maintenance.RemoteMenuDataCreator;

/**
 * An entry of the maintenance tool's problem directory, fetched under its parent's id.
 */
public class RemoteMenuData implements Parcelable {
    public static final Parcelable.Creator<RemoteMenuData> CREATOR = new RemoteMenuDataCreator();

    public long id;
    public String name;

    public RemoteMenuData() {
    }

    public RemoteMenuData(Parcel source) {
        id = source.readLong();
        name = source.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
