/*
 * A contact entry passed between components as a Parcelable. writeToParcel and the Parcel
 * constructor must write and read the same seven fields in the same order, or every field after a
 * mismatch is read wrong. The no-argument constructor leaves every field at its default, with type
 * 0.
 */
package cn.callalin.android.mars.coach.common.contact;

import android.os.Parcel;
import android.os.Parcelable;

import cn.callalin.android.ui.framework.mvp.BaseModel;

public class ContactItem implements Parcelable, BaseModel {

    public long avatarId;
    public String name;
    public String phone;
    public String sortKey;
    public String pinyin;

    public int type = 0;
    /**
     * Parcelled as an int, 1 for true and 0 for false; any other stored value reads back as false.
     */
    public boolean isChecked;

    public ContactItem() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(avatarId);
        dest.writeString(name);
        dest.writeString(phone);
        dest.writeString(sortKey);
        dest.writeString(pinyin);
        dest.writeInt(type);
        dest.writeInt(isChecked ? 1 : 0);
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them.
     */
    public ContactItem(Parcel in) {
        avatarId = in.readLong();
        name = in.readString();
        phone = in.readString();
        sortKey = in.readString();
        pinyin = in.readString();
        type = in.readInt();
        isChecked = in.readInt() == 1;
    }

    /**
     * Used by Android to rebuild single items and arrays from a Parcel.
     */
    public static final Creator<ContactItem> CREATOR = new Creator<ContactItem>() {

        @Override
        public ContactItem createFromParcel(Parcel in) {
            return new ContactItem(in);
        }

        @Override
        public ContactItem[] newArray(int size) {
            return new ContactItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
