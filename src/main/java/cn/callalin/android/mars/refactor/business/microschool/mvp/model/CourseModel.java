/*
 * Describes one course with its name, type, price, training time, students per car, charge mode,
 * pick-up type and description, exposed through getters and setters. Pick-up type is the only
 * field with logic: it is stored as a nullable Integer, read back as an int with -1 for unset, and
 * turned into a display label.
 */
package cn.callalin.android.mars.refactor.business.microschool.mvp.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

public class CourseModel implements BaseModel {
    private long jiaxiaoCourseId;
    private String name;
    private String type;
    private int price;
    private int trainingTime;
    private String trainingTimeDesc;
    private int studentsPerCar;
    private String studentsPerCarDesc;
    private int chargeMode;
    /**
     * Kept as Integer rather than int so that "not given" stays distinct from code 0.
     */
    private Integer pickUpType;
    private String description;

    public CourseModel() {
    }

    public long getJiaxiaoCourseId() {
        return jiaxiaoCourseId;
    }

    public void setJiaxiaoCourseId(long jiaxiaoCourseId) {
        this.jiaxiaoCourseId = jiaxiaoCourseId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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
     * Returns -1 when the value is null, which avoids the NullPointerException that unboxing null
     * would throw.
     */
    public int getPickUpType() {
        return pickUpType == null ? -1 : pickUpType;
    }

    /**
     * Maps codes 0, 1 and 2 to the coach pick-up, shuttle-bus pick-up and self-travel labels.
     * There is no default branch, so -1 (unset) or any other code, say 5, leaves the empty string.
     */
    public String getPickUpTypeString() {
        String str = "";
        switch (getPickUpType()) {
            case 0:
                str = "教练接送";
                break;
            case 1:
                str = "班车接送";
                break;
            case 2:
                str = "自行前往";
                break;
        }
        return str;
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
}
