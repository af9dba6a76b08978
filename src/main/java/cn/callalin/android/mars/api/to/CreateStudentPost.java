/*
 * Carries the fields for adding a student as request parameters. Each field is annotated with
 * @PostField for the RequestParamParcelable request code; otherwise the class is a plain bean of
 * getters and setters. equals and hashCode use the same ten fields and leave out longitude and
 * latitude, so two posts that differ only in coordinates are equal and hash alike. clone makes a
 * shallow field-by-field copy through Object.clone.
 */
package cn.callalin.android.mars.api.to;

import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.mars.core.api.RequestParamParcelable;
import cn.callalin.android.mars.core.api.annotation.PostField;

/**
 * 添加学员所用的参数
 */
public class CreateStudentPost implements RequestParamParcelable, Cloneable {
    // 学员ID
    @PostField
    private long id;

    // 学员姓名
    @PostField
    private String name;

    // 学员手机号
    @PostField
    private String phone;

    // 学员地址
    @PostField
    private String address;

    // 报名时间
    @PostField
    private long baomingTime;

    // 教练分组ID，默认为0
    @PostField
    private long group;

    // 期望报价
    @PostField
    private String expectCharge;

    // 已收费用
    @PostField
    private String receivedCharge;

    // 经度
    @PostField
    private Double longitude;

    // 纬度
    @PostField
    private Double latitude;

    // 学员身份证号
    @PostField
    private String identityCardNumber;

    // 学员的驾照类型
    @PostField
    private String driveLicenceType;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public long getBaomingTime() {
        return baomingTime;
    }

    public void setBaomingTime(long baomingTime) {
        this.baomingTime = baomingTime;
    }

    public long getGroup() {
        return group;
    }

    public void setGroup(long group) {
        this.group = group;
    }

    public String getExpectCharge() {
        return expectCharge;
    }

    public void setExpectCharge(String expectCharge) {
        this.expectCharge = expectCharge;
    }

    public String getReceivedCharge() {
        return receivedCharge;
    }

    public void setReceivedCharge(String receivedCharge) {
        this.receivedCharge = receivedCharge;
    }

    public Double getLongitude() {
        return longitude;
    }

    /**
     * Substitutes 0.0 for null, so after this setter runs the field is never null; it stays null
     * if the setter is never called. The conditional unboxes longitude to double and then reboxes
     * it, so the int literal 0 becomes 0.0.
     */
    public void setLongitude(Double longitude) {
        this.longitude = longitude == null ? 0 : longitude;
    }

    public Double getLatitude() {
        return latitude;
    }

    /**
     * Same null-to-0.0 rule as setLongitude.
     */
    public void setLatitude(Double latitude) {
        this.latitude = latitude == null ? 0 : latitude;
    }

    public String getIdentityCardNumber() {
        return identityCardNumber;
    }

    public void setIdentityCardNumber(String identityCardNumber) {
        this.identityCardNumber = identityCardNumber;
    }

    public String getDriveLicenceType() {
        return driveLicenceType;
    }

    public void setDriveLicenceType(String driveLicenceType) {
        this.driveLicenceType = driveLicenceType;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        // Comparing getClass() rather than using instanceof means a subclass instance never equals
        // a CreateStudentPost, which keeps equals symmetric.
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        CreateStudentPost other = (CreateStudentPost) object;
        // Primitives compare with ==, and Strings with a null-safe equals in which two nulls count
        // as equal.
        return this.id == other.id
                && this.baomingTime == other.baomingTime
                && this.group == other.group
                && (this.name != null ? this.name.equals(other.name) : other.name == null)
                && (this.identityCardNumber != null ? this.identityCardNumber.equals(other.identityCardNumber) : other.identityCardNumber == null)
                && (this.driveLicenceType != null ? this.driveLicenceType.equals(other.driveLicenceType) : other.driveLicenceType == null)
                && (this.phone != null ? this.phone.equals(other.phone) : other.phone == null)
                && (this.address != null ? this.address.equals(other.address) : other.address == null)
                && (this.expectCharge != null ? this.expectCharge.equals(other.expectCharge) : other.expectCharge == null)
                && (this.receivedCharge != null ? this.receivedCharge.equals(other.receivedCharge) : other.receivedCharge == null);
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XORing its high half into its low half, e.g. id
        // 4294967296 (2^32) gives 1 and id 5 gives 5. Each later field is mixed in with the usual
        // multiply-by-31 step, and a null String contributes 0.
        int result = (int)(id ^ (id >>> 32));
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (phone != null ? phone.hashCode() : 0);
        result = 31 * result + (address != null ? address.hashCode() : 0);
        result = 31 * result + (int)(baomingTime ^ (baomingTime >>> 32));
        result = 31 * result + (int)(group ^ (group >>> 32));
        result = 31 * result + (expectCharge != null ? expectCharge.hashCode() : 0);
        result = 31 * result + (receivedCharge != null ? receivedCharge.hashCode() : 0);
        result = 31 * result + (identityCardNumber != null ? identityCardNumber.hashCode() : 0);
        result = 31 * result + (driveLicenceType != null ? driveLicenceType.hashCode() : 0);
        return result;
    }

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
}
