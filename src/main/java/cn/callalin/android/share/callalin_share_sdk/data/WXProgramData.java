/*
 * Holds three strings for program share data, namely a web URL, a path and an id. They are set
 * through chained setters and moved through a Parcel in a fixed order.
 */
package cn.callalin.android.share.callalin_share_sdk.data;

import android.os.Parcel;
import android.os.Parcelable;

import cn.callalin.android.share.callalin_share_sdk.contract.ShareExtraData;

import creators.WXProgramDataCreator;

public class WXProgramData implements ShareExtraData {

    public String webUrl;
    public String path;
    public String id;

    /**
     * Leaves all three fields null until they are set.
     */
    public WXProgramData() {
    }

    public String getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public WXProgramData setId(String id) {
        this.id = id;
        return this;
    }

    public WXProgramData setPath(String path) {
        this.path = path;
        return this;
    }

    public WXProgramData setWebUrl(String webUrl) {
        this.webUrl = webUrl;
        return this;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public static final Parcelable.Creator<WXProgramData> CREATOR = new WXProgramDataCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order webUrl, path, id must match the Parcel constructor. All three are strings, so
        // swapping two writes would silently swap those fields.
        dest.writeString(this.webUrl);
        dest.writeString(this.path);
        dest.writeString(this.id);
    }

    public WXProgramData(Parcel in) {
        this.webUrl = in.readString();
        this.path = in.readString();
        this.id = in.readString();
    }
}
