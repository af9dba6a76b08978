package cn.callalin.android.mars.common.dialog.singlechoosedialog;

import android.os.Parcel;
import android.os.Parcelable;

import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * One choice of a single-choice dialog: its title, an optional line under it, and whether it is
 * the chosen one. It travels in the dialog's arguments.
 */
public class SingleChooseItemModel implements Parcelable, BaseModel {
    private final String title;
    private final String desc;
    private boolean selected;

    public SingleChooseItemModel(String title) {
        this(title, null);
    }

    public SingleChooseItemModel(String title, String desc) {
        this.title = title;
        this.desc = desc;
    }

    public SingleChooseItemModel(String title, String desc, boolean selected) {
        this(title, desc);
        this.selected = selected;
    }

    protected SingleChooseItemModel(Parcel in) {
        title = in.readString();
        desc = in.readString();
        selected = in.readByte() != 0;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(desc);
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SingleChooseItemModel> CREATOR = new Creator<SingleChooseItemModel>() {
        @Override
        public SingleChooseItemModel createFromParcel(Parcel in) {
            return new SingleChooseItemModel(in);
        }

        @Override
        public SingleChooseItemModel[] newArray(int size) {
            return new SingleChooseItemModel[size];
        }
    };
}
