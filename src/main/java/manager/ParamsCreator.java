package manager;

import android.os.Parcel;
import android.os.Parcelable;

import cn.callalin.android.share.refactor.ShareManager;

/**
 * Reads share requests back from a Parcel.
 */
public class ParamsCreator implements Parcelable.Creator<ShareManager.Params> {
    @Override
    public ShareManager.Params createFromParcel(Parcel source) {
        return new ShareManager.Params(source);
    }

    @Override
    public ShareManager.Params[] newArray(int size) {
        return new ShareManager.Params[size];
    }
}
