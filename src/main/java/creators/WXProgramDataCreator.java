package creators;

import android.os.Parcel;
import android.os.Parcelable;

import cn.callalin.android.share.callalin_share_sdk.data.WXProgramData;

/** Reads a WXProgramData back from a parcel. */
public class WXProgramDataCreator implements Parcelable.Creator<WXProgramData> {

    @Override
    public WXProgramData createFromParcel(Parcel source) {
        return new WXProgramData(source);
    }

    @Override
    public WXProgramData[] newArray(int size) {
        return new WXProgramData[size];
    }
}
