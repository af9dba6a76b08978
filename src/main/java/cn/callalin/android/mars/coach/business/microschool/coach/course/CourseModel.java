/*
 * Holds one course as read from or sent to the course endpoints, exposed through public fields and
 * accessors. Most numeric choices are paired with a display string, such as courseClass with
 * courseClassName or trainingTime with trainingTimeDesc. pickUpType is the only boxed field:
 * getPickUpType turns null into -1, and getPickUpTypeString turns the code into a Chinese label.
 * Being Serializable lets it go into an Intent or Bundle extra.
 */
package cn.callalin.android.mars.coach.business.microschool.coach.course;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.io.Serializable;

public class CourseModel implements BaseModel, Serializable {
    public String type;
    public int courseClass;
    public String courseClassName;
    public String remark;
    public int price;
    public int originPrice;
    public int trainingTime;
    public String trainingTimeDesc;
    public int studentsPerCar;
    public String studentsPerCarDesc;
    /**
     * Boxed so that a missing value stays null instead of defaulting to 0, which would read as
     * code 0 (教练接送, coach pick-up).
     */
    public Integer pickUpType;
    public int chargeMode;
    public int examEndTime;
    public int carTypeCode;
    public String carTypeDesc;
    public boolean concessionalCourse;
    public String description;
    /**
     * forTheCrowds, makeAppointment and specialService start at 1, not 0. A freshly constructed
     * model therefore reports 1 for each of them until a setter or deserialization changes it.
     */
    public int forTheCrowds = 1;
    public String crowdsName;
    public int makeAppointment = 1;
    public String appointmentName;
    public int specialService = 1;
    public String specialServiceName;
    public long jiaxiaoCourseId;
    public String discountedStr;

    public String getType() {
        return type;
    }

    public int getCourseClass() {
        return courseClass;
    }

    public String getCourseClassName() {
        return courseClassName;
    }

    public String getRemark() {
        return remark;
    }

    public int getPrice() {
        return price;
    }

    public int getOriginPrice() {
        return originPrice;
    }

    public int getTrainingTime() {
        return trainingTime;
    }

    public String getTrainingTimeDesc() {
        return trainingTimeDesc;
    }

    public int getStudentsPerCar() {
        return studentsPerCar;
    }

    public String getStudentsPerCarDesc() {
        return studentsPerCarDesc;
    }



    public int getChargeMode() {
        return chargeMode;
    }

    public int getCarTypeCode() {
        return carTypeCode;
    }

    public String getCarTypeDesc() {
        return carTypeDesc;
    }

    public boolean isConcessionalCourse() {
        return concessionalCourse;
    }

    public String getDescription() {
        return description;
    }

    public int getForTheCrowds() {
        return forTheCrowds;
    }

    public String getCrowdsName() {
        return crowdsName;
    }

    public int getMakeAppointment() {
        return makeAppointment;
    }

    public String getAppointmentName() {
        return appointmentName;
    }

    public int getSpecialService() {
        return specialService;
    }

    public String getSpecialServiceName() {
        return specialServiceName;
    }


    public long getJiaxiaoCourseId() {
        return jiaxiaoCourseId;
    }

    public String getDiscountedStr() {
        return discountedStr;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setCourseClass(int courseClass) {
        this.courseClass = courseClass;
    }

    public void setCourseClassName(String courseClassName) {
        this.courseClassName = courseClassName;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setOriginPrice(int originPrice) {
        this.originPrice = originPrice;
    }

    public void setTrainingTime(int trainingTime) {
        this.trainingTime = trainingTime;
    }

    public void setTrainingTimeDesc(String trainingTimeDesc) {
        this.trainingTimeDesc = trainingTimeDesc;
    }

    public void setStudentsPerCar(int studentsPerCar) {
        this.studentsPerCar = studentsPerCar;
    }

    public void setStudentsPerCarDesc(String studentsPerCarDesc) {
        this.studentsPerCarDesc = studentsPerCarDesc;
    }

    /**
     * Returns -1 when pickUpType is null, so this int getter never throws a NullPointerException
     * while unboxing. -1 matches no case in getPickUpTypeString.
     */
    public int getPickUpType() {
        if (pickUpType == null) {
            return -1;
        }
        return pickUpType;
    }

    /**
     * Maps 0 to coach pick-up, 1 to shuttle bus and 2 to getting there on your own. Any other
     * code, including the -1 that stands for null, gives an empty string; for example, pickUpType
     * 5 yields "".
     */
    public String getPickUpTypeString() {
        String label;
        switch (getPickUpType()) {
            case 0:
                label = "教练接送";
                break;
            case 1:
                label = "班车接送";
                break;
            case 2:
                label = "自行前往";
                break;
            default:
                label = "";
                break;
        }
        return label;
    }

    /**
     * Accepts null, which is how the model records an unset pick-up rule.
     */
    public void setPickUpType(Integer pickUpType) {
        this.pickUpType = pickUpType;
    }

    public void setChargeMode(int chargeMode) {
        this.chargeMode = chargeMode;
    }

    /**
     * The default of 0 is a value that CourseApi leaves out when posting, because it sends
     * examEndTime only when it is positive.
     */
    public int getExamEndTime() {
        return examEndTime;
    }

    public void setExamEndTime(int examEndTime) {
        this.examEndTime = examEndTime;
    }

    public void setCarTypeCode(int carTypeCode) {
        this.carTypeCode = carTypeCode;
    }

    public void setCarTypeDesc(String carTypeDesc) {
        this.carTypeDesc = carTypeDesc;
    }

    public void setConcessionalCourse(boolean concessionalCourse) {
        this.concessionalCourse = concessionalCourse;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setForTheCrowds(int forTheCrowds) {
        this.forTheCrowds = forTheCrowds;
    }

    public void setCrowdsName(String crowdsName) {
        this.crowdsName = crowdsName;
    }

    public void setMakeAppointment(int makeAppointment) {
        this.makeAppointment = makeAppointment;
    }

    public void setAppointmentName(String appointmentName) {
        this.appointmentName = appointmentName;
    }

    public void setSpecialService(int specialService) {
        this.specialService = specialService;
    }

    public void setSpecialServiceName(String specialServiceName) {
        this.specialServiceName = specialServiceName;
    }

    public void setJiaxiaoCourseId(long jiaxiaoCourseId) {
        this.jiaxiaoCourseId = jiaxiaoCourseId;
    }

    public void setDiscountedStr(String discountedStr) {
        this.discountedStr = discountedStr;
    }
}
