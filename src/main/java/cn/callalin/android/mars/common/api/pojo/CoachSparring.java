/*
 * Holds a coach's sparring offer as plain fields and supports copying, value comparison, an
 * emptiness test and Parcelable transport. clone gives a field-by-field copy, equals compares
 * every field, and writeToParcel and the Parcel constructor share one field order that CREATOR
 * relies on. provideCar is a nullable Boolean: equals and isEmpty treat null differently from
 * false, but isProvideCar and parceling do not.
 */
package cn.callalin.android.mars.common.api.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class CoachSparring implements Parcelable, Cloneable {
    public String address;
    public String service;
    public String phone;
    public String type;
    public int price;
    public String carType;
    public String carBrand;
    public String introduction;
    public int trainingTime;
    public Boolean provideCar; // 是否提供车辆
    public boolean providePeilian;

    public CoachSparring() {
        // empty constructor
    }

    /**
     * Returns a shallow copy via Object.clone; every field is a primitive, a String or a Boolean,
     * all immutable, so the copy shares no mutable state with the original.
     */
    @Override
    public Object clone() {
        CoachSparring result = null;
        try {
            result = (CoachSparring) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        // Comparing exact classes means a subclass instance never equals a CoachSparring, even
        // with the same field values.
        if (object == null || CoachSparring.class != object.getClass()) {
            return false;
        }

        CoachSparring temp = (CoachSparring) object;
        // Each reference field is compared null-safely: two nulls match, but null against a value
        // does not.
        if (this.address != null ? !this.address.equals(temp.address) : temp.address != null) {
            return false;
        }
        if (this.service != null ? !this.service.equals(temp.service) : temp.service != null) {
            return false;
        }
        if (this.phone != null ? !this.phone.equals(temp.phone) : temp.phone != null) {
            return false;
        }
        if (this.type != null ? !this.type.equals(temp.type) : temp.type != null) {
            return false;
        }
        if (this.price != temp.price) {
            return false;
        }
        if (this.carType != null ? !this.carType.equals(temp.carType) : temp.carType != null) {
            return false;
        }
        if (this.carBrand != null ? !this.carBrand.equals(temp.carBrand) : temp.carBrand != null) {
            return false;
        }
        if (this.introduction != null ? !this.introduction.equals(temp.introduction) : temp.introduction != null) {
            return false;
        }
        if (this.trainingTime != temp.trainingTime) {
            return false;
        }
        if (this.providePeilian != temp.providePeilian) {
            return false;
        }
        // provideCar is compared as a Boolean, so null is not equal to false.
        return this.provideCar != null ? this.provideCar.equals(temp.provideCar) : temp.provideCar == null;
    }

    public String getAddress() {
        return address;
    }

    public String getCarBrand() {
        return carBrand;
    }

    public String getCarType() {
        return carType;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getPhone() {
        return phone;
    }

    public int getPrice() {
        return price;
    }

    public String getService() {
        return service;
    }

    public int getTrainingTime() {
        return trainingTime;
    }

    public String getType() {
        return type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Only the reference fields count, and price, trainingTime and providePeilian are ignored. An
     * object with price 100 and every string and provideCar null still reports empty.
     */
    public boolean isEmpty() {
        if (address != null) {
            return false;
        }
        if (service != null) {
            return false;
        }
        if (phone != null) {
            return false;
        }
        if (type != null) {
            return false;
        }
        if (carType != null) {
            return false;
        }
        if (carBrand != null) {
            return false;
        }
        if (introduction != null) {
            return false;
        }
        // An explicit false for provideCar makes the object non-empty.
        return provideCar == null;
    }

    public boolean isProvideCar() {
        // A null provideCar reads as false here.
        return Boolean.TRUE == provideCar;
    }

    public boolean isProvidePeilian() {
        return providePeilian;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCarBrand(String carBrand) {
        this.carBrand = carBrand;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setProvideCar(Boolean provideCar) {
        this.provideCar = provideCar;
    }

    public void setProvidePeilian(boolean providePeilian) {
        this.providePeilian = providePeilian;
    }

    public void setService(String service) {
        this.service = service;
    }

    public void setTrainingTime(int trainingTime) {
        this.trainingTime = trainingTime;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.address);
        parcel.writeString(this.service);
        parcel.writeString(this.phone);
        parcel.writeString(this.type);
        parcel.writeInt(this.price);
        parcel.writeString(this.carType);
        parcel.writeString(this.carBrand);
        parcel.writeString(this.introduction);
        parcel.writeInt(this.trainingTime);
        // null is written as 0, the same as false, so after a round trip it comes back as false
        // rather than null.
        parcel.writeInt(Boolean.TRUE == this.provideCar ? 1 : 0);
        parcel.writeInt(this.providePeilian ? 1 : 0);
    }

    /**
     * The framework reads this static CREATOR to rebuild instances; createFromParcel uses the
     * Parcel constructor below.
     */
    public static final Creator<CoachSparring> CREATOR = new Creator<CoachSparring>() {
        @Override
        public CoachSparring createFromParcel(Parcel parcel) {
            return new CoachSparring(parcel);
        }

        @Override
        public CoachSparring[] newArray(int i) {
            return new CoachSparring[i];
        }
    };

    /**
     * Reads in the same order writeToParcel writes; both booleans arrive as ints, and any nonzero
     * value means true.
     */
    public CoachSparring(Parcel in) {
        this.address = in.readString();
        this.service = in.readString();
        this.phone = in.readString();
        this.type = in.readString();
        this.price = in.readInt();
        this.carType = in.readString();
        this.carBrand = in.readString();
        this.introduction = in.readString();
        this.trainingTime = in.readInt();
        // After unparceling, provideCar is never null, so isEmpty on such a copy returns false
        // even when the original was empty.
        this.provideCar = in.readInt() == 0 ? false : true;
        this.providePeilian = in.readInt() == 0 ? false : true;
    }
}
