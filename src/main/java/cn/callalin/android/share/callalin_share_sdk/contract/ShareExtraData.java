package cn.callalin.android.share.callalin_share_sdk.contract;

import android.os.Parcelable;

/** Data a share channel needs beyond the common share data (a media URL, a mini program), carried in parcels. */
public interface ShareExtraData extends Parcelable {
}
