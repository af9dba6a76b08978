/*
 * Trainer details attached to a coach entry through CoachItemModel.peilianInfo. It is a plain
 * holder with one getter and setter per field. The isPeilian flag has two getter names and two
 * setter names, and all four act on the same field. The provide-car flag is a nullable Boolean
 * that its getter turns into a plain false when it is unset.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.coach.mvp.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.util.List;

public class PeiLianInfoBean implements BaseModel {

    /**
     * Read by both isIsPeilian() and isPeilian(), and written by both setIsPeilian and setPeilian.
     */
    public boolean isPeilian;

    /**
     * 陪练Id
     */
    public int peilianId;
    /**
     * 训练品类
     */
    public String peilianType;
    /**
     * 训练培训时间
     */
    public int peilianTrainingTime;
    /**
     * 陪练车型
     */
    public String peilianCarType;
    /**
     * 陪练品牌
     */
    public String peilianCarBrand;
    public String coachName;

    /**
     * 陪练是否提供车辆（true：提供，false：不提供）
     */
    public Boolean peilianProvideCar;

    /**
     * 陪练简介
     */
    public String peilianIntroduction;
    /**
     * 陪练费用
     */
    public int peilianPrice;

    /**
     * Independent of CoachItemModel.phoneList; getPhoneList returns this list itself.
     */
    public List<String> phoneList; // 教练手机号

    public boolean isMyCoach; // 是否是我的教练

    public String getCoachName() {
        return coachName;
    }

    public String getPeilianCarBrand() {
        return peilianCarBrand;
    }

    public String getPeilianCarType() {
        return peilianCarType;
    }

    public int getPeilianId() {
        return peilianId;
    }

    public String getPeilianIntroduction() {
        return peilianIntroduction;
    }

    public int getPeilianPrice() {
        return peilianPrice;
    }

    public int getPeilianTrainingTime() {
        return peilianTrainingTime;
    }

    public String getPeilianType() {
        return peilianType;
    }

    public List<String> getPhoneList() {
        return phoneList;
    }

    /**
     * Same value as isPeilian(); both read the one field.
     */
    public boolean isIsPeilian() {
        return isPeilian;
    }

    public boolean isMyCoach() {
        return isMyCoach;
    }

    public boolean isPeilian() {
        return isPeilian;
    }

    /**
     * Null counts as false, so a missing value never unboxes into a NullPointerException.
     */
    public boolean isPeilianProvideCar() {
        return peilianProvideCar != null && peilianProvideCar;
    }

    public void setCoachName(String coachName) {
        this.coachName = coachName;
    }

    /**
     * Same effect as setPeilian.
     */
    public void setIsPeilian(boolean peilian) {
        isPeilian = peilian;
    }

    public void setMyCoach(boolean myCoach) {
        isMyCoach = myCoach;
    }

    public void setPeilian(boolean peilian) {
        isPeilian = peilian;
    }

    public void setPeilianCarBrand(String peilianCarBrand) {
        this.peilianCarBrand = peilianCarBrand;
    }

    public void setPeilianCarType(String peilianCarType) {
        this.peilianCarType = peilianCarType;
    }

    public void setPeilianId(int peilianId) {
        this.peilianId = peilianId;
    }

    public void setPeilianIntroduction(String peilianIntroduction) {
        this.peilianIntroduction = peilianIntroduction;
    }

    public void setPeilianPrice(int peilianPrice) {
        this.peilianPrice = peilianPrice;
    }

    public void setPeilianProvideCar(Boolean peilianProvideCar) {
        this.peilianProvideCar = peilianProvideCar;
    }

    public void setPeilianTrainingTime(int peilianTrainingTime) {
        this.peilianTrainingTime = peilianTrainingTime;
    }

    public void setPeilianType(String peilianType) {
        this.peilianType = peilianType;
    }

    /**
     * Stores the caller's list, not a copy.
     */
    public void setPhoneList(List<String> phoneList) {
        this.phoneList = phoneList;
    }
}
