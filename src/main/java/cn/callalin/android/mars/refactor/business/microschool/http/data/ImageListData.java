/*
 * Holds photo lists split into eight separate categories, with one plain getter and setter per
 * list. It implements Serializable so instances can go through Java serialization, which succeeds
 * only if each list and its PhotoModel elements are serializable too. Each getter hands back the
 * exact list reference its setter stored, so a change made through either side is seen by both.
 */
package cn.callalin.android.mars.refactor.business.microschool.http.data;

import cn.callalin.android.mars.refactor.business.microschool.mvp.model.PhotoModel;

import java.io.Serializable;
import java.util.List;

public class ImageListData implements Serializable {

    /**
     * Every list stays null until its setter runs, so a caller reading a category that was never
     * filled must handle null rather than assume an empty list.
     */
    private List<PhotoModel> trainCarList;
    private List<PhotoModel> trainSiteList;
    private List<PhotoModel> trainGateList;
    private List<PhotoModel> examCarList;
    private List<PhotoModel> examProcedureList;
    private List<PhotoModel> examRoomList;
    private List<PhotoModel> examSiteList;
    private List<PhotoModel> otherTypeList;

    /**
     * Returns the stored reference itself; no copy is made here.
     */
    public List<PhotoModel> getTrainCarList() {
        return trainCarList;
    }

    public void setTrainCarList(List<PhotoModel> trainCarList) {
        this.trainCarList = trainCarList;
    }

    public List<PhotoModel> getTrainSiteList() {
        return trainSiteList;
    }

    public void setTrainSiteList(List<PhotoModel> trainSiteList) {
        this.trainSiteList = trainSiteList;
    }

    public List<PhotoModel> getTrainGateList() {
        return trainGateList;
    }

    public void setTrainGateList(List<PhotoModel> trainGateList) {
        this.trainGateList = trainGateList;
    }

    public List<PhotoModel> getExamCarList() {
        return examCarList;
    }

    public void setExamCarList(List<PhotoModel> examCarList) {
        this.examCarList = examCarList;
    }

    public List<PhotoModel> getExamProcedureList() {
        return examProcedureList;
    }

    public void setExamProcedureList(List<PhotoModel> examProcedureList) {
        this.examProcedureList = examProcedureList;
    }

    public List<PhotoModel> getExamRoomList() {
        return examRoomList;
    }

    public void setExamRoomList(List<PhotoModel> examRoomList) {
        this.examRoomList = examRoomList;
    }

    public List<PhotoModel> getExamSiteList() {
        return examSiteList;
    }

    public void setExamSiteList(List<PhotoModel> examSiteList) {
        this.examSiteList = examSiteList;
    }

    public List<PhotoModel> getOtherTypeList() {
        return otherTypeList;
    }

    public void setOtherTypeList(List<PhotoModel> otherTypeList) {
        this.otherTypeList = otherTypeList;
    }

}
