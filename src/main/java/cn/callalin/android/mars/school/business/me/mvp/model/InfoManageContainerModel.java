/*
 * Holds three counts for the info-management screen and reports, through isVerified, whether all
 * three are set.
 */
package cn.callalin.android.mars.school.business.me.mvp.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * 训练场管理-信息管理逻辑层
 */
public class InfoManageContainerModel implements BaseModel {

    public int courseNumber;
    public int trainFieldNumber;
    public int examFieldNumber;

    public int getCourseNumber() {
        return courseNumber;
    }

    public void setCourseNumber(int courseNumber) {
        this.courseNumber = courseNumber;
    }

    public int getTrainFieldNumber() {
        return trainFieldNumber;
    }

    public void setTrainFieldNumber(int trainFieldNumber) {
        this.trainFieldNumber = trainFieldNumber;
    }

    public int getExamFieldNumber() {
        return examFieldNumber;
    }

    public void setExamFieldNumber(int examFieldNumber) {
        this.examFieldNumber = examFieldNumber;
    }

    /**
     * True only when every count is at least 1. For example, counts 2, 1, 0 give false because the
     * exam field count is zero.
     */
    public boolean isVerified() {
        return courseNumber > 0 && trainFieldNumber > 0 && examFieldNumber > 0;
    }
}
