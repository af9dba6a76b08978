/*
 * Parcelable creator that rebuilds an AscSelectCarParam from a parcel through its Parcel
 * constructor and sizes arrays for it.
 */
package app.selectcar2;

import android.os.Parcel;
import android.os.Parcelable;

import cn.callalin.android.select.car.library.AscSelectCarParam;

public final class SelectCarParamCreator implements Parcelable.Creator<AscSelectCarParam> {
    @Override
    public AscSelectCarParam createFromParcel(Parcel in) {
        return new AscSelectCarParam(in);
    }

    @Override
    public AscSelectCarParam[] newArray(int size) {
        return new AscSelectCarParam[size];
    }
}
