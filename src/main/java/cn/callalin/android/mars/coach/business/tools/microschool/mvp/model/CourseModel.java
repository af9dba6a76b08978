/*
 * Describes one course. Most fields are plain getters and setters, but the pick-up type is stored
 * boxed and read through getPickUpType, which maps a missing value to -1. getPickUpTypeString then
 * turns the code into a fixed label. The two description strings are declared partway down the
 * class and sit beside the numeric fields they describe.
 */
package cn.callalin.android.mars.coach.business.tools.microschool.mvp.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * 课程管理对象
 */
public class CourseModel implements BaseModel {


    /**
     * The course's id; it defaults to 0 when never set.
     */
    private long jiaxiaoCourseId;

    private String type;//课程类型
    /**
     * The price and the other int fields default to 0 when absent, with no range checks.
     */
    private int price;  //课程价格
    private int trainingTime; //学时数
    private int studentsPerCar;//用车人数
    private int chargeMode; //收费模式
    private int courseClass; //课程类别

    private String courseClassName;//课程类别名称

    private String remark;  //备注

    /**
     * Boxed so that an absent value stays null; this is also why the setter takes an Integer while
     * the getter returns an int.
     */
    private Integer pickUpType; //接送方式 0：教练接送 1：班车接送  2：自行前往

    private String description;//课程描述

    /**
     * An int as stored, with no time conversion in this class.
     */
    private int examEndTime;// 考试截止时间


    public long getJiaxiaoCourseId() {
        return jiaxiaoCourseId;
    }

    public void setJiaxiaoCourseId(long jiaxiaoCourseId) {
        this.jiaxiaoCourseId = jiaxiaoCourseId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getTrainingTime() {
        return trainingTime;
    }

    public void setTrainingTime(int trainingTime) {
        this.trainingTime = trainingTime;
    }

    private String trainingTimeDesc;//计时描述
    private String studentsPerCarDesc;//每车人数描述

    public String getTrainingTimeDesc() {
        return trainingTimeDesc;
    }

    public void setTrainingTimeDesc(String trainingTimeDesc) {
        this.trainingTimeDesc = trainingTimeDesc;
    }

    public int getStudentsPerCar() {
        return studentsPerCar;
    }

    public void setStudentsPerCar(int studentsPerCar) {
        this.studentsPerCar = studentsPerCar;
    }

    public String getStudentsPerCarDesc() {
        return studentsPerCarDesc;
    }

    public void setStudentsPerCarDesc(String studentsPerCarDesc) {
        this.studentsPerCarDesc = studentsPerCarDesc;
    }

    public int getChargeMode() {
        return chargeMode;
    }

    public void setChargeMode(int chargeMode) {
        this.chargeMode = chargeMode;
    }

    /**
     * Unboxes with a fallback, so callers never hit a NullPointerException: null gives -1, and 2
     * gives 2.
     */
    public int getPickUpType() {
        return pickUpType == null ? -1 : pickUpType;
    }

    public int getCourseClass() {
        return courseClass;
    }

    public void setCourseClass(int courseClass) {
        this.courseClass = courseClass;
    }

    public String getCourseClassName() {
        return courseClassName;
    }

    public void setCourseClassName(String courseClassName) {
        this.courseClassName = courseClassName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Only 0, 1 and 2 have labels. Any other code, including the -1 returned for a null pick-up
     * type, leaves the label as the empty string.
     */
    public String getPickUpTypeString() {
        String pickUpTypeString = "";
        switch (getPickUpType()) {
            case 0:
                pickUpTypeString = "教练接送";
                break;
            case 1:
                pickUpTypeString = "班车接送";
                break;
            case 2:
                pickUpTypeString = "自行前往";
                break;
        }
        return pickUpTypeString;
    }

    public void setPickUpType(Integer pickUpType) {
        this.pickUpType = pickUpType;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getExamEndTime() {
        return examEndTime;
    }

    public void setExamEndTime(int examEndTime) {
        this.examEndTime = examEndTime;
    }
}
