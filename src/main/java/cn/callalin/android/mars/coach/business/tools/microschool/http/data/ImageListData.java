/*
 * Holds the photo lists for a school, one list of PhotoModel per photo category: three training
 * categories, four exam categories and a catch-all list. It carries no logic beyond plain getters
 * and setters, so each list comes out exactly as it was set, and stays null if it never was. As a
 * BaseModel, it can be handed to the MVP layer as a model.
 */
package cn.callalin.android.mars.coach.business.tools.microschool.http.data;

import cn.callalin.android.mars.coach.business.tools.microschool.mvp.model.PhotoModel;
import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.util.List;

public class ImageListData implements BaseModel {

    /**
     * Each of the eight lists is independent; callers must check for null before iterating,
     * because nothing here creates an empty list by default.
     */
    private List<PhotoModel> trainCarList;
    private List<PhotoModel> trainSiteList;
    private List<PhotoModel> trainGateList;
    private List<PhotoModel> examCarList;
    private List<PhotoModel> examProcedureList;
    private List<PhotoModel> examRoomList;
    private List<PhotoModel> examSiteList;
    /**
     * Kept apart from the seven named categories so that photos of any other kind still have
     * somewhere to go.
     */
    private List<PhotoModel> otherTypeList;//其余类型

    /**
     * Returns the stored reference itself, so changes a caller makes to the list show up in this
     * object; the same holds for every getter below.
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
