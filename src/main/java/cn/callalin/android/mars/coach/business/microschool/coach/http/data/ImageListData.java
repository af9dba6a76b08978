/*
 * Sorts photos into eight categories, exam and training ones plus a catch-all, each kept as its
 * own list of PhotoModel. Every category is a public field with a matching getter and setter that
 * read or replace the list reference directly, with no copying or validation. Any category never
 * assigned stays null, so code that walks all eight lists must check each one before iterating.
 */
package cn.callalin.android.mars.coach.business.microschool.coach.http.data;

import cn.callalin.android.mars.coach.business.tools.microschool.mvp.model.PhotoModel;
import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.util.List;

/**
 * Implements BaseModel rather than Serializable, unlike the other data classes in this package.
 */
public class ImageListData implements BaseModel {
    public List<PhotoModel> examCarList; // 考试用车
    public List<PhotoModel> examProcedureList; // 考试流程
    public List<PhotoModel> examRoomList; // 考试教室
    public List<PhotoModel> examSiteList; // 考试场地
    public List<PhotoModel> otherTypeList; // 其他
    public List<PhotoModel> trainCarList; // 教学用车
    public List<PhotoModel> trainGateList; // 培训闸道
    public List<PhotoModel> trainSiteList; // 教学场地

    /**
     * Each getter hands back the stored list reference, not a copy, so editing the returned list
     * edits this object.
     */
    public List<PhotoModel> getExamCarList() {
        return examCarList;
    }

    public List<PhotoModel> getExamProcedureList() {
        return examProcedureList;
    }

    public List<PhotoModel> getExamRoomList() {
        return examRoomList;
    }

    public List<PhotoModel> getExamSiteList() {
        return examSiteList;
    }

    public List<PhotoModel> getOtherTypeList() {
        return otherTypeList;
    }

    public List<PhotoModel> getTrainCarList() {
        return trainCarList;
    }

    public List<PhotoModel> getTrainGateList() {
        return trainGateList;
    }

    public List<PhotoModel> getTrainSiteList() {
        return trainSiteList;
    }

    /**
     * Each setter replaces only its own category and leaves the other seven lists untouched.
     */
    public void setExamCarList(List<PhotoModel> examCarList) {
        this.examCarList = examCarList;
    }

    public void setExamProcedureList(List<PhotoModel> examProcedureList) {
        this.examProcedureList = examProcedureList;
    }

    public void setExamRoomList(List<PhotoModel> examRoomList) {
        this.examRoomList = examRoomList;
    }

    public void setExamSiteList(List<PhotoModel> examSiteList) {
        this.examSiteList = examSiteList;
    }

    public void setOtherTypeList(List<PhotoModel> otherTypeList) {
        this.otherTypeList = otherTypeList;
    }

    public void setTrainCarList(List<PhotoModel> trainCarList) {
        this.trainCarList = trainCarList;
    }

    public void setTrainGateList(List<PhotoModel> trainGateList) {
        this.trainGateList = trainGateList;
    }

    public void setTrainSiteList(List<PhotoModel> trainSiteList) {
        this.trainSiteList = trainSiteList;
    }
}
