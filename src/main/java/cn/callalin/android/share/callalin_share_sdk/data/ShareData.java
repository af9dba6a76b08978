/*
 * Describes one share request: title, text, an image given as a local path or a URL, the click
 * URL, the share type and optional typed extra data, plus key, event and channel strings. The
 * fluent setters return this so calls can be chained. copyFrom overwrites every field from another
 * instance. writeToParcel and the Parcel constructor move all ten values through a Parcel in one
 * fixed order.
 */
package cn.callalin.android.share.callalin_share_sdk.data;

import android.os.Parcel;
import android.os.Parcelable;

import cn.callalin.android.share.callalin_share_sdk.contract.ShareExtraData;
import cn.callalin.android.share.refactor.ShareType;

import creators.ShareDataCreator;

public class ShareData implements Parcelable {
    public String clickUrl;
    public String content;
    /**
     * Null until set. It is written with writeParcelable, which records the concrete class so the
     * reader can rebuild the right subtype.
     */
    public ShareExtraData shareExtraData;
    public String shareImagePath;
    public String shareImageUrl;
    public String title;
    /**
     * Stays the web page type when the builder never sets one.
     */
    public ShareType shareType = ShareType.SHARE_WEBPAGE;
    public String shareKey;
    public String shareEvent;
    public String shareChannel;

    public ShareData() {
    }

    public String getShareChannel() {
        return shareChannel;
    }

    public String getShareKey() {
        return shareKey;
    }

    public ShareType getShareType() {
        return shareType;
    }

    public ShareData setShareChannel(String shareChannel) {
        this.shareChannel = shareChannel;
        return this;
    }

    public ShareData setShareKey(String shareKey) {
        this.shareKey = shareKey;
        return this;
    }

    public ShareData setShareEvent(String shareEvent) {
        this.shareEvent = shareEvent;
        return this;
    }

    public ShareData setShareImagePath(String shareImagePath) {
        this.shareImagePath = shareImagePath;
        return this;
    }

    public ShareData setShareType(ShareType shareType) {
        this.shareType = shareType;
        return this;
    }

    public String getClickUrl() {
        return this.clickUrl;
    }

    public String getContent() {
        return this.content;
    }

    public String getShareImageUrl() {
        return this.shareImageUrl;
    }

    public String getTitle() {
        return this.title;
    }

    public String getShareEvent() {
        return this.shareEvent;
    }

    public ShareExtraData getShareExtraData() {
        return shareExtraData;
    }

    public String getShareImagePath() {
        return this.shareImagePath;
    }

    public ShareData setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
        return this;
    }

    public ShareData setContent(String content) {
        this.content = content;
        return this;
    }

    public ShareData setShareImageUrl(String shareImageUrl) {
        this.shareImageUrl = shareImageUrl;
        return this;
    }

    public ShareData setTitle(String title) {
        this.title = title;
        return this;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match ShareData(Parcel) value for value. A new field has to be
        // added at the same position in both places, or every later read lands on the wrong value.
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.shareImagePath);
        dest.writeString(this.shareImageUrl);
        dest.writeString(this.clickUrl);
        // ShareType goes over as its own int code from getType rather than its ordinal, and the
        // constructor turns it back with parseType.
        dest.writeInt(this.shareType.getType());
        // writeParcelable stores the class name before the data, and a null extra is written as a
        // null marker, so both cases read back.
        dest.writeParcelable(this.shareExtraData, 0);
        dest.writeString(this.shareKey);
        dest.writeString(this.shareEvent);
        dest.writeString(this.shareChannel);
    }

    public ShareData setShareExtraData(ShareExtraData shareExtraData) {
        this.shareExtraData = shareExtraData;
        return this;
    }

    public ShareData(Parcel in) {
        this.title = in.readString();
        this.content = in.readString();
        this.shareImagePath = in.readString();
        this.shareImageUrl = in.readString();
        this.clickUrl = in.readString();
        this.shareType = ShareType.parseType(in.readInt());
        // The ShareData class loader finds the concrete ShareExtraData class named in the parcel.
        this.shareExtraData = in.readParcelable(ShareData.class.getClassLoader());
        this.shareKey = in.readString();
        this.shareEvent = in.readString();
        this.shareChannel = in.readString();
    }

    /**
     * Copies all ten fields, but shareExtraData is shared by reference, so changes to that object
     * show through both instances. A null argument throws NullPointerException.
     */
    public void copyFrom(ShareData shareData) {
        title = shareData.title;
        content = shareData.content;
        shareImagePath = shareData.shareImagePath;
        shareImageUrl = shareData.shareImageUrl;
        clickUrl = shareData.clickUrl;
        shareType = shareData.shareType;
        shareExtraData = shareData.shareExtraData;
        shareKey = shareData.shareKey;
        shareEvent = shareData.shareEvent;
        shareChannel = shareData.shareChannel;
    }

    public static final Creator<ShareData> CREATOR = new ShareDataCreator();
}
