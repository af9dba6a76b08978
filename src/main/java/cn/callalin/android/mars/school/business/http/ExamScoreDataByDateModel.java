/*
 * Holds one exam subject's score-ratio data for three windows (today, the last 7 days and the last
 * 30 days), each as a list of RatioDataModel. The fields are public and also reachable through
 * getters and setters; a window that is never set stays null.
 */
package cn.callalin.android.mars.school.business.http;

import java.io.Serializable;
import java.util.List;

public class ExamScoreDataByDateModel implements Serializable {

    /**
     当日学员考试成绩分析数据
     */
    public List<RatioDataModel> day0;

    /**
     最近7天学员考试成绩分析数据
     */
    public List<RatioDataModel> day7;

    /**
     最近30天学员考试成绩分析数据
     */
    public List<RatioDataModel> day30;

    public List<RatioDataModel> getDay0() {
        return day0;
    }

    public List<RatioDataModel> getDay30() {
        return day30;
    }

    public List<RatioDataModel> getDay7() {
        return day7;
    }

    public void setDay0(List<RatioDataModel> day0) {
        this.day0 = day0;
    }

    public void setDay30(List<RatioDataModel> day30) {
        this.day30 = day30;
    }

    public void setDay7(List<RatioDataModel> day7) {
        this.day7 = day7;
    }

}
