package creators;

import android.os.Parcel;
import android.os.Parcelable;

import cn.callalin.android.share.callalin_share_sdk.data.MediaExtraData;

/** Reads a MediaExtraData back from a parcel. */
public class MediaExtraDataCreator implements Parcelable.Creator<MediaExtraData> {

    @Override
    public MediaExtraData createFromParcel(Parcel source) {
        return new MediaExtraData(source);
    }

    @Override
    public MediaExtraData[] newArray(int size) {
        return new MediaExtraData[size];
    }
}
