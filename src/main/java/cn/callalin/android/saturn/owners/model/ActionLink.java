package cn.callalin.android.saturn.owners.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * One link of a community subject tab, as the community API sends it: the tab's label and the
 * link it opens. Handed to the tab chooser page as a Parcelable.
 */
public class ActionLink implements Serializable, Parcelable {
    private String label;
    private String actionUrl;

    public ActionLink() {
    }

    protected ActionLink(Parcel in) {
        label = in.readString();
        actionUrl = in.readString();
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(label);
        dest.writeString(actionUrl);
    }

    public static final Creator<ActionLink> CREATOR = new Creator<ActionLink>() {
        @Override
        public ActionLink createFromParcel(Parcel in) {
            return new ActionLink(in);
        }

        @Override
        public ActionLink[] newArray(int size) {
            return new ActionLink[size];
        }
    };
}
