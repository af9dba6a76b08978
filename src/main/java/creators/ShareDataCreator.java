package creators;

import android.os.Parcel;
import android.os.Parcelable;

import cn.callalin.android.share.callalin_share_sdk.data.ShareData;

/** Reads a ShareData back from a parcel. */
public class ShareDataCreator implements Parcelable.Creator<ShareData> {

    @Override
    public ShareData createFromParcel(Parcel source) {
        return new ShareData(source);
    }

    @Override
    public ShareData[] newArray(int size) {
        return new ShareData[size];
    }
}
