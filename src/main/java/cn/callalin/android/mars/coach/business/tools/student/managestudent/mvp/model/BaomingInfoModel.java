/*
 * Serializable holder of a student's enrolment record: enrolment time, file and identity card
 * numbers, the two identity image fields, school id and name, a remark, and three int-coded status
 * fields. Each of the three codes has a getter that turns it into a Chinese display label, or null
 * for an unknown code. Accessors only read and write the public fields; equals compares every
 * field, so two records match only if all eleven values do.
 */
package cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.io.Serializable;
import java.util.Date;

public class BaomingInfoModel implements BaseModel, Serializable {

    /**
     * Serialization covers this Date along with the Strings and primitives, since each of these
     * field types is itself serializable.
     */
    public Date baomingTime;
    public String fileNumber;
    public String identityCardNumber;
    public String identityFrontalView;
    public String identityReverseView;
    public long jiaxiaoId;
    public String jiaxiaoName;
    public String remark;
    /**
     * Code read by getResidentStatusChinese: 1 or 2; the default 0 has no label.
     */
    public int residentStatus;
    public int studentDistrict;
    public int studentProperty;

    @Override
    public boolean equals(Object o) {
        if (o == this)
            return true;
        // Matching exact classes rather than using instanceof means an instance of a subclass
        // never equals a BaomingInfoModel.
        if (o == null || o.getClass() != BaomingInfoModel.class)
            return false;
        BaomingInfoModel other = (BaomingInfoModel) o;
        // Null-safe comparison: two nulls count as equal, and a null on only one side counts as
        // different; the same pattern repeats for each String and Date field.
        if (other.fileNumber == null ? fileNumber != null : !other.fileNumber.equals(fileNumber))
            return false;
        if (other.identityCardNumber == null ? identityCardNumber != null : !other.identityCardNumber.equals(identityCardNumber))
            return false;
        // Date.equals compares the millisecond time, so two Date objects for the same instant are
        // equal.
        if (other.baomingTime == null ? baomingTime != null : !other.baomingTime.equals(baomingTime))
            return false;
        if (other.identityFrontalView == null ? identityFrontalView != null : !other.identityFrontalView.equals(identityFrontalView))
            return false;
        if (other.identityReverseView == null ? identityReverseView != null : !other.identityReverseView.equals(identityReverseView))
            return false;
        if (other.jiaxiaoId != jiaxiaoId)
            return false;
        if (other.jiaxiaoName == null ? jiaxiaoName != null : !other.jiaxiaoName.equals(jiaxiaoName))
            return false;
        if (other.remark == null ? remark != null : !other.remark.equals(remark))
            return false;
        if (other.studentDistrict != studentDistrict)
            return false;
        if (other.studentProperty != studentProperty)
            return false;
        if (other.residentStatus != residentStatus)
            return false;
        return true;
    }

    public Date getBaomingTime() {
        return baomingTime;
    }

    public String getFileNumber() {
        return fileNumber;
    }

    public String getIdentityCardNumber() {
        return identityCardNumber;
    }

    public String getIdentityFrontalView() {
        return identityFrontalView;
    }

    public String getIdentityReverseView() {
        return identityReverseView;
    }

    public long getJiaxiaoId() {
        return jiaxiaoId;
    }

    public String getJiaxiaoName() {
        return jiaxiaoName;
    }

    public String getRemark() {
        return remark;
    }

    public int getResidentStatus() {
        return residentStatus;
    }

    /**
     * Maps 1 to "no residence permit" and 2 to "has residence permit"; any other value, including
     * the default 0, yields null, so callers must handle null.
     */
    public String getResidentStatusChinese() {
        if (residentStatus == 1) {
            return "无居住证";
        } else if (residentStatus == 2) {
            return "有居住证";
        }
        return null;
    }

    public int getStudentDistrict() {
        return studentDistrict;
    }

    /**
     * Maps 1 to non-local and 2 to local; every other code returns null.
     */
    public String getStudentDistrictChinese() {
        if (studentDistrict == 1) {
            return "外地";
        } else if (studentDistrict == 2) {
            return "本地";
        }
        return null;
    }

    public int getStudentProperty() {
        return studentProperty;
    }

    /**
     * Maps 1 to student and 2 to a recruit from outside school; other codes, such as 0 or 3,
     * return null.
     */
    public String getStudentPropertyChinese() {
        if (studentProperty == 1) {
            return "学生";
        } else if (studentProperty == 2) {
            return "社招";
        }

        return null;
    }

    public void setBaomingTime(Date baomingTime) {
        this.baomingTime = baomingTime;
    }

    public void setFileNumber(String fileNumber) {
        this.fileNumber = fileNumber;
    }

    public void setIdentityCardNumber(String identityCardNumber) {
        this.identityCardNumber = identityCardNumber;
    }

    public void setIdentityFrontalView(String identityFrontalView) {
        this.identityFrontalView = identityFrontalView;
    }

    public void setIdentityReverseView(String identityReverseView) {
        this.identityReverseView = identityReverseView;
    }

    public void setJiaxiaoId(long jiaxiaoId) {
        this.jiaxiaoId = jiaxiaoId;
    }

    public void setJiaxiaoName(String jiaxiaoName) {
        this.jiaxiaoName = jiaxiaoName;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setResidentStatus(int residentStatus) {
        this.residentStatus = residentStatus;
    }

    public void setStudentDistrict(int studentDistrict) {
        this.studentDistrict = studentDistrict;
    }

    public void setStudentProperty(int studentProperty) {
        this.studentProperty = studentProperty;
    }
}
