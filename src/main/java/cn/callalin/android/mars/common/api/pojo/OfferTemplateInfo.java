/*
 * Holds one offer template's settings and lets it pass between Android components as a Parcelable.
 * The Parcel constructor must read the fields in exactly the order writeToParcel writes them: two
 * flag bytes, three ints, two strings, then the update time as epoch milliseconds, with -1
 * standing for null. equals and hashCode use the same six fields and leave out courseTime and
 * updateTime. clone gives a field-by-field copy from Object.clone, so both copies share the same
 * Date object.
 */
package cn.callalin.android.mars.common.api.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import cn.callalin.android.core.utils.Logger;

import java.util.Date;

public class OfferTemplateInfo implements Parcelable, Cloneable {

    private boolean exists = false;
    private boolean autoOffer = false;
    private int courseTime = 0;
    /**
     * Starts at -1 rather than 0, so a new instance never matches one whose pick-up type was
     * explicitly set to 0 in equals.
     */
    private int pickUpType = -1;
    private int id = 0;
    /**
     * Kept as text with a default of "0", unlike the int price in UserOfferViewOfferInfo. No
     * number conversion happens here.
     */
    private String price = "0";
    private String note = "";
    /**
     * Defaults to the moment of construction. setUpdateTime may set it to null, which
     * writeToParcel encodes as -1.
     */
    private Date updateTime = new Date();

    public OfferTemplateInfo() {

    }

    protected OfferTemplateInfo(Parcel in) {
        exists = in.readByte() != 0;
        autoOffer = in.readByte() != 0;
        courseTime = in.readInt();
        pickUpType = in.readInt();
        id = in.readInt();
        price = in.readString();
        note = in.readString();
        long tmpUpdateTime = in.readLong();
        // -1 maps back to null, matching the marker writeToParcel writes for a null updateTime.
        updateTime = tmpUpdateTime == -1 ? null : new Date(tmpUpdateTime);
    }

    public boolean isAutoOffer() {
        return autoOffer;
    }

    public void setAutoOffer(boolean autoOffer) {
        this.autoOffer = autoOffer;
    }

    public int getCourseTime() {
        return courseTime;
    }

    public void setCourseTime(int courseTime) {
        this.courseTime = courseTime;
    }

    public int getPickUpType() {
        return pickUpType;
    }

    public void setPickUpType(int pickUpType) {
        this.pickUpType = pickUpType;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public boolean isExists() {
        return exists;
    }

    public void setExists(boolean exists) {
        this.exists = exists;
    }

    /**
     * Templates that differ only in courseTime or updateTime count as equal here.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        OfferTemplateInfo that = (OfferTemplateInfo) o;

        if (exists != that.exists) return false;
        if (autoOffer != that.autoOffer) return false;
        if (pickUpType != that.pickUpType) return false;
        if (id != that.id) return false;
        // Null-safe comparison in which two null prices count as equal. The note check below
        // follows the same pattern.
        if (price != null ? !price.equals(that.price) : that.price != null) return false;
        return !(note != null ? !note.equals(that.note) : that.note != null);

    }

    /**
     * Folds the same fields as equals with the usual multiply-by-31 step, so equal objects hash
     * alike. For example, exists=true and autoOffer=false give 1, then 31*1+0 = 31 before
     * pickUpType is added.
     */
    @Override
    public int hashCode() {
        int result = (exists ? 1 : 0);
        result = 31 * result + (autoOffer ? 1 : 0);
        result = 31 * result + pickUpType;
        result = 31 * result + id;
        result = 31 * result + (price != null ? price.hashCode() : 0);
        result = 31 * result + (note != null ? note.hashCode() : 0);
        return result;
    }

    /**
     * If super.clone throws, the exception is only logged and null is returned, so callers must be
     * ready for a null copy.
     */
    @Override
    public Object clone() {
        Object copy = null;
        try {
            copy = super.clone();
        } catch (CloneNotSupportedException e) {
            Logger.d("默认替换", e);
        }
        return copy;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is the read order in the Parcel constructor. Moving any line in one
     * without the other shifts every later value into the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(exists ? (byte) 1 : (byte) 0);
        dest.writeByte(autoOffer ? (byte) 1 : (byte) 0);
        dest.writeInt(courseTime);
        dest.writeInt(pickUpType);
        dest.writeInt(id);
        dest.writeString(price);
        dest.writeString(note);
        dest.writeLong(updateTime != null ? updateTime.getTime() : -1);
    }

    /**
     * Android looks up this static field by name to rebuild instances. createFromParcel delegates
     * to the Parcel constructor.
     */
    public static final Creator<OfferTemplateInfo> CREATOR = new Creator<OfferTemplateInfo>() {
        @Override
        public OfferTemplateInfo createFromParcel(Parcel in) {
            return new OfferTemplateInfo(in);
        }

        @Override
        public OfferTemplateInfo[] newArray(int size) {
            return new OfferTemplateInfo[size];
        }
    };
}
