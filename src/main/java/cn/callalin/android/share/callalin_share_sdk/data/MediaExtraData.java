/*
 * Holds one media URL as extra share data and carries it through a Parcel as a single string,
 * written by writeToParcel and read back by the Parcel constructor.
 */
package cn.callalin.android.share.callalin_share_sdk.data;

import android.os.Parcel;
import android.os.Parcelable;

import cn.callalin.android.share.callalin_share_sdk.contract.ShareExtraData;

import creators.MediaExtraDataCreator;

public class MediaExtraData implements ShareExtraData {
    public String mediaUrl;

    public MediaExtraData(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public MediaExtraData setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
        return this;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    /**
     * Android looks up this field by the name CREATOR when it rebuilds the object from a parcel,
     * for example when ShareData reads its shareExtraData.
     */
    public static Parcelable.Creator<MediaExtraData> CREATOR = new MediaExtraDataCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mediaUrl);
    }

    public MediaExtraData(Parcel in) {
        this.mediaUrl = in.readString();
    }
}
