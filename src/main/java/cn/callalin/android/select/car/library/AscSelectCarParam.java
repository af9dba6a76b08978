/*
 * Holds the options for the car-picking screens and carries them between Android components as a
 * Parcelable. Callers start from a depth factory or the int constructor, change options through
 * setters that each return the same instance, and the screens read them back through the getters.
 * writeToParcel and the Parcel constructor must keep exactly the same field order and encodings,
 * because a Parcel is read back strictly in sequence. CREATOR is the entry point Android uses to
 * rebuild an instance.
 */
package cn.callalin.android.select.car.library;

import app.selectcar2.SelectCarParamCreator;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.StringRes;

import cn.callalin.android.select.car.library.model.AscDataType;

import java.util.ArrayList;

public final class AscSelectCarParam implements Parcelable {

    /**
     * The factories set this to 2, 1 or 0; any other int passed to the constructor or
     * setSelectCarDepth is stored unchecked.
     */
    public int mSelectCarDepth;

    public boolean mShowHotBrand = true;
    public boolean mShowHotBrandTitle = false;

    /**
     * The three ids default to -1. The serial screen rejects a brand id of 0 or less, so a param
     * whose brand id is still -1 cannot drive that screen.
     */
    public long mBrandId = -1L;
    public long mSerialId = -1L;
    public long mCarId = -1L;
    public boolean mCanSelectAllBrand = false;
    public boolean mCanSelectAllSerial = false;
    public boolean mCanSelectAllCar = false;

    public boolean mShowHistory = false;
    public boolean mShowFavorite = false;
    public boolean mShowStopSale = true;
    public boolean mShowPrice = true;

    /**
     * Null unless a caller sets it, but a copy rebuilt from a Parcel never has a null list,
     * because the Parcel constructor creates one before reading into it.
     */
    public ArrayList<Long> mLimitedSerialIds;
    public String mToastForLimitedSerials = "该车系是需要排除的，请选择另一个";
    @StringRes
    public int mToastResIdForLimitedSerials = -1;

    public boolean mDisableExitAnim = false;

    /**
     * Only three cases survive a Parcel round trip: ALL, PARALLEL_IMPORT, and everything else,
     * which comes back as NON_PARALLEL_IMPORT.
     */
    public AscDataType mDataType = AscDataType.NON_PARALLEL_IMPORT;

    /**
     * The three factories differ only in the depth they pass (2, 1 and 0); every other field keeps
     * its declared default.
     */
    public static AscSelectCarParam createWithDepthTwo() {
        return new AscSelectCarParam(2);
    }

    public static AscSelectCarParam createWithDepthOne() {
        return new AscSelectCarParam(1);
    }

    public static AscSelectCarParam createDefault() {
        return new AscSelectCarParam(0);
    }

    /**
     * Field initialisers run before this body, so only the depth differs from the defaults.
     */
    public AscSelectCarParam(int selectCarDepth) {
        this.mSelectCarDepth = selectCarDepth;
    }

    /**
     * Reads fields in the same order writeToParcel writes them. Adding, removing or reordering a
     * field on only one side shifts every later read and corrupts the rebuilt object.
     */
    public AscSelectCarParam(Parcel in) {
        mSelectCarDepth = in.readInt();
        // Each boolean travels as one byte. Any non-zero byte reads as true, and writeToParcel
        // only ever writes 1 or 0.
        mShowHotBrand = in.readByte() != 0;
        mShowHotBrandTitle = in.readByte() != 0;
        mBrandId = in.readLong();
        mSerialId = in.readLong();
        mCarId = in.readLong();
        mCanSelectAllBrand = in.readByte() != 0;
        mCanSelectAllSerial = in.readByte() != 0;
        mCanSelectAllCar = in.readByte() != 0;
        mShowHistory = in.readByte() != 0;
        mShowFavorite = in.readByte() != 0;
        mShowStopSale = in.readByte() != 0;
        mShowPrice = in.readByte() != 0;
        // A fresh list is assigned before readList fills it, so after this line the field is never
        // null.
        mLimitedSerialIds = new ArrayList<>();
        in.readList(mLimitedSerialIds, Long.class.getClassLoader());
        mToastForLimitedSerials = in.readString();
        mToastResIdForLimitedSerials = in.readInt();
        mDisableExitAnim = in.readByte() != 0;
        // Decodes the data-type byte: 1 gives ALL and 2 gives PARALLEL_IMPORT. 0 or any unexpected
        // byte, such as 5, falls back to NON_PARALLEL_IMPORT, so decoding still produces a usable
        // object.
        final byte type = in.readByte();
        if (type == 1) {
            mDataType = AscDataType.ALL;
        } else if (type == 2) {
            mDataType = AscDataType.PARALLEL_IMPORT;
        } else {
            mDataType = AscDataType.NON_PARALLEL_IMPORT;
        }
    }

    /**
     * Each setter assigns one field and returns this, so calls chain, as in
     * createWithDepthOne().setBrandId(3).setShowPrice(false). No setter checks its argument.
     */
    public AscSelectCarParam setShowHotBrandTitle(boolean showHotBrandTitle) {
        this.mShowHotBrandTitle = showHotBrandTitle;
        return this;
    }

    public AscSelectCarParam setShowPrice(boolean showPrice) {
        this.mShowPrice = showPrice;
        return this;
    }

    public AscSelectCarParam setShowStopSale(boolean showStopSale) {
        this.mShowStopSale = showStopSale;
        return this;
    }

    public AscSelectCarParam setBrandId(long brandId) {
        this.mBrandId = brandId;
        return this;
    }

    public AscSelectCarParam setCarId(long carId) {
        this.mCarId = carId;
        return this;
    }

    public AscSelectCarParam setSerialId(long serialId) {
        this.mSerialId = serialId;
        return this;
    }

    public AscSelectCarParam setSelectCarDepth(int selectCarDepth) {
        this.mSelectCarDepth = selectCarDepth;
        return this;
    }

    public int getSelectCarDepth() {
        return mSelectCarDepth;
    }

    public AscSelectCarParam setCanSelectAllBrand(boolean canSelectAllBrand) {
        this.mCanSelectAllBrand = canSelectAllBrand;
        return this;
    }

    public AscSelectCarParam setCanSelectAllSerial(boolean canSelectAllSerial) {
        this.mCanSelectAllSerial = canSelectAllSerial;
        return this;
    }

    /**
     * Stores the caller's list reference itself, so later changes the caller makes to that list
     * are seen through this param.
     */
    public AscSelectCarParam setLimitedSerialIds(ArrayList<Long> limitedSerialIds) {
        this.mLimitedSerialIds = limitedSerialIds;
        return this;
    }

    public AscSelectCarParam setToastForLimitedSerials(String toastForLimitedSerials) {
        this.mToastForLimitedSerials = toastForLimitedSerials;
        return this;
    }

    public AscSelectCarParam setToastResIdForLimitedSerials(int toastResIdForLimitedSerials) {
        this.mToastResIdForLimitedSerials = toastResIdForLimitedSerials;
        return this;
    }

    public AscSelectCarParam setCanSelectAllCar(boolean canSelectAllCar) {
        this.mCanSelectAllCar = canSelectAllCar;
        return this;
    }

    public AscSelectCarParam setShowFavorite(boolean showFavorite) {
        this.mShowFavorite = showFavorite;
        return this;
    }

    public AscSelectCarParam setShowHistory(boolean showHistory) {
        this.mShowHistory = showHistory;
        return this;
    }

    public AscSelectCarParam setDisableExitAnim(boolean disableExitAnim) {
        this.mDisableExitAnim = disableExitAnim;
        return this;
    }

    public AscSelectCarParam setShowHotBrand(boolean showHotBrand) {
        this.mShowHotBrand = showHotBrand;
        return this;
    }

    /**
     * A null here is written to a Parcel as byte 0 and read back as NON_PARALLEL_IMPORT.
     */
    public AscSelectCarParam setDataType(AscDataType dataType) {
        mDataType = dataType;
        return this;
    }

    public ArrayList<Long> getLimitedSerialIds() {
        return mLimitedSerialIds;
    }

    public String getToastForLimitedSerials() {
        return mToastForLimitedSerials;
    }

    public int getToastResIdForLimitedSerials() {
        return mToastResIdForLimitedSerials;
    }

    public boolean isShowPrice() {
        return mShowPrice;
    }

    public boolean getCanSelectAllBrand() {
        return mCanSelectAllBrand;
    }

    public boolean getCanSelectAllSerial() {
        return mCanSelectAllSerial;
    }

    public long getBrandId() {
        return mBrandId;
    }

    public long getCarId() {
        return mCarId;
    }

    public long getSerialId() {
        return mSerialId;
    }

    public boolean getCanSelectAllCar() {
        return mCanSelectAllCar;
    }

    public boolean isShowFavorite() {
        return mShowFavorite;
    }

    public boolean isShowHistory() {
        return mShowHistory;
    }

    public boolean isShowStopSale() {
        return mShowStopSale;
    }

    public boolean isDisableExitAnim() {
        return mDisableExitAnim;
    }

    public boolean isShowHotBrand() {
        return mShowHotBrand;
    }

    public boolean isShowHotBrandTitle() {
        return mShowHotBrandTitle;
    }

    public AscDataType getDataType() {
        return mDataType;
    }

    /**
     * No file descriptors are written, so no special content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is ignored. Every field is written unconditionally, in the fixed order that the Parcel
     * constructor mirrors.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mSelectCarDepth);
        dest.writeByte((byte) (mShowHotBrand ? 1 : 0));
        dest.writeByte((byte) (mShowHotBrandTitle ? 1 : 0));

        dest.writeLong(mBrandId);
        dest.writeLong(mSerialId);
        dest.writeLong(mCarId);
        dest.writeByte((byte) (mCanSelectAllBrand ? 1 : 0));
        dest.writeByte((byte) (mCanSelectAllSerial ? 1 : 0));
        dest.writeByte((byte) (mCanSelectAllCar ? 1 : 0));
        dest.writeByte((byte) (mShowHistory ? 1 : 0));
        dest.writeByte((byte) (mShowFavorite ? 1 : 0));
        dest.writeByte((byte) (mShowStopSale ? 1 : 0));
        dest.writeByte((byte) (mShowPrice ? 1 : 0));
        // Elements are written one by one and read back in the Parcel constructor with Long's
        // class loader.
        dest.writeList(mLimitedSerialIds);
        dest.writeString(mToastForLimitedSerials);
        dest.writeInt(mToastResIdForLimitedSerials);
        dest.writeByte((byte) (mDisableExitAnim ? 1 : 0));
        // Encodes the data type as 1 for ALL, 2 for PARALLEL_IMPORT and 0 otherwise, matching the
        // decoding in the Parcel constructor. The enum's ordinal is not used, so reordering its
        // constants does not change the format.
        if (mDataType == AscDataType.ALL) {
            dest.writeByte((byte) 1);
        } else if (mDataType == AscDataType.PARALLEL_IMPORT) {
            dest.writeByte((byte) 2);
        } else {
            dest.writeByte((byte) 0);
        }
    }

    /**
     * Android looks up this static field by name when rebuilding the object from a Parcel, so it
     * must stay public, static, final and named CREATOR.
     */
    public static final Creator<AscSelectCarParam> CREATOR = new SelectCarParamCreator();

}
