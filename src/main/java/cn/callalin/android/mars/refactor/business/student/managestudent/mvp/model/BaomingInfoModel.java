/*
 * Plain holder for a student's registration details: file number, two identity photo strings,
 * driving school id and name, remark, registration date and identity card number. Three fields,
 * studentDistrict, residentStatus and studentProperty, are int codes. Each has a getter ending in
 * Chinese that turns code 1 or 2 into a display label. Setters store values as given, with no
 * checks.
 */
package cn.callalin.android.mars.refactor.business.student.managestudent.mvp.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.util.Date;

public class BaomingInfoModel implements BaseModel {

    private String fileNumber;
    //正面照
    private String identityFrontalView;
    //反面照
    private String identityReverseView;
    //驾驶学院Id
    private long jiaxiaoId;
    //驾驶学校
    private String jiaxiaoName;
    //备注
    private String remark;

    //	学员归属（1、外地户口，2、本地户口）
    private int studentDistrict;

    //居住证状态（1、无居住证2、有居住证）
    private int residentStatus;

    //	学员性质（1、学生）2、社招）
    private int studentProperty;

    //报名时间
    private Date baomingTime;

    private String identityCardNumber; // 身份证号码

    public String getFileNumber() {
        return fileNumber;
    }

    public void setFileNumber(String fileNumber) {
        this.fileNumber = fileNumber;
    }

    public String getIdentityFrontalView() {
        return identityFrontalView;
    }

    public void setIdentityFrontalView(String identityFrontalView) {
        this.identityFrontalView = identityFrontalView;
    }

    public String getIdentityReverseView() {
        return identityReverseView;
    }

    public void setIdentityReverseView(String identityReverseView) {
        this.identityReverseView = identityReverseView;
    }

    public long getJiaxiaoId() {
        return jiaxiaoId;
    }

    public void setJiaxiaoId(long jiaxiaoId) {
        this.jiaxiaoId = jiaxiaoId;
    }

    public String getJiaxiaoName() {
        return jiaxiaoName;
    }

    public void setJiaxiaoName(String jiaxiaoName) {
        this.jiaxiaoName = jiaxiaoName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getStudentDistrict() {
        return studentDistrict;
    }

    public void setStudentDistrict(int studentDistrict) {
        this.studentDistrict = studentDistrict;
    }

    public int getResidentStatus() {
        return residentStatus;
    }

    public void setResidentStatus(int residentStatus) {
        this.residentStatus = residentStatus;
    }

    public int getStudentProperty() {
        return studentProperty;
    }

    public void setStudentProperty(int studentProperty) {
        this.studentProperty = studentProperty;
    }

    /**
     * The Date is returned and stored as the same reference, so changes made to it on either side
     * show in this model.
     */
    public Date getBaomingTime() {
        return baomingTime;
    }

    public void setBaomingTime(Date baomingTime) {
        this.baomingTime = baomingTime;
    }

    public String getIdentityCardNumber() {
        return identityCardNumber;
    }

    public void setIdentityCardNumber(String identityCardNumber) {
        this.identityCardNumber = identityCardNumber;
    }

    /**
     * Maps 1 to 学生 and 2 to 社招. Any other value, including the default 0 of a field that was never
     * set, returns null, so callers must handle null.
     */
    public String getStudentPropertyChinese() {
        if (studentProperty == 1) {
            return "学生";
        } else if (studentProperty == 2) {
            return "社招";
        }
        return null;
    }

    /**
     * Same scheme: 1 gives 外地, 2 gives 本地 and anything else gives null; for example, a model whose
     * studentDistrict was never set returns null.
     */
    public String getStudentDistrictChinese() {
        if (studentDistrict == 1) {
            return "外地";
        } else if (studentDistrict == 2) {
            return "本地";
        }
        return null;
    }

    /**
     * 1 gives 无居住证 and 2 gives 有居住证; any other code returns null.
     */
    public String getResidentStatusChinese() {
        if (residentStatus == 1) {
            return "无居住证";
        } else if (residentStatus == 2) {
            return "有居住证";
        }
        return null;
    }
}
