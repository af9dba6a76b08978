/*
 * Holds a coach's sparring details as a mutable bean, reached through
 * CoachItemModel.getPeilianInfo. Getters return fields as stored, except isPeilianProvideCar,
 * which turns a missing value into false.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.coach.mvp.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.util.List;

public class PeiLianInfoBean implements BaseModel {

    /**
     * 是否为陪练*
     */
    private boolean isPeilian;

    /**
     * 单次陪练价格*
     */
    private int peilianPrice;

    /**
     * 陪练id*
     */
    private int peilianId;

    /**
     * 培训车型*
     */
    private String peilianType;

    /**
     * 提供车型*
     */
    private String peilianCarType;

    /**
     * 提供车辆*
     */
    private Boolean peilianProvideCar;

    /**
     * 车辆品牌名称*
     */
    private String peilianCarBrand;

    /**
     * 陪练时长*
     */
    private int peilianTrainingTime;

    /**
     * 陪练介绍*
     */
    private String peilianIntroduction;

    /**
     * 教练名称*
     */
    private String coachName;

    /**
     * 电话列表*
     */
    private List<String> phoneList;

    /**
     * The accessors are named isIsPeilian and setIsPeilian after the field; it defaults to false.
     */
    public boolean isIsPeilian() {
        return isPeilian;
    }

    public void setIsPeilian(boolean isPeilian) {
        this.isPeilian = isPeilian;
    }

    /**
     * An unset price, id or training time reads as 0, which cannot be told apart from a real 0.
     */
    public int getPeilianPrice() {
        return peilianPrice;
    }

    public void setPeilianPrice(int peilianPrice) {
        this.peilianPrice = peilianPrice;
    }

    public int getPeilianId() {
        return peilianId;
    }

    public void setPeilianId(int peilianId) {
        this.peilianId = peilianId;
    }

    /**
     * peilianType and peilianCarType are free strings; no allowed values are checked.
     */
    public String getPeilianType() {
        return peilianType;
    }

    public void setPeilianType(String peilianType) {
        this.peilianType = peilianType;
    }

    public String getPeilianCarType() {
        return peilianCarType;
    }

    public void setPeilianCarType(String peilianCarType) {
        this.peilianCarType = peilianCarType;
    }

    /**
     * A null Boolean, as when the value was never set, reads as false, so unset and explicit false
     * look the same to callers.
     */
    public boolean isPeilianProvideCar() {
        return peilianProvideCar == null ? false : peilianProvideCar.booleanValue();
    }

    /**
     * Accepts null; the getter handles it.
     */
    public void setPeilianProvideCar(Boolean peilianProvideCar) {
        this.peilianProvideCar = peilianProvideCar;
    }

    public String getPeilianCarBrand() {
        return peilianCarBrand;
    }

    public void setPeilianCarBrand(String peilianCarBrand) {
        this.peilianCarBrand = peilianCarBrand;
    }

    public int getPeilianTrainingTime() {
        return peilianTrainingTime;
    }

    public void setPeilianTrainingTime(int peilianTrainingTime) {
        this.peilianTrainingTime = peilianTrainingTime;
    }

    public String getPeilianIntroduction() {
        return peilianIntroduction;
    }

    public void setPeilianIntroduction(String peilianIntroduction) {
        this.peilianIntroduction = peilianIntroduction;
    }

    /**
     * coachName is stored here apart from CoachItemModel's name; nothing keeps the two in step.
     */
    public String getCoachName() {
        return coachName;
    }

    public void setCoachName(String coachName) {
        this.coachName = coachName;
    }

    /**
     * Returns the stored list itself, or null when unset; it is distinct from CoachItemModel's
     * phoneList.
     */
    public List<String> getPhoneList() {
        return phoneList;
    }

    public void setPhoneList(List<String> phoneList) {
        this.phoneList = phoneList;
    }
}
