/*
 * Plain data holder that pairs a remark with a score, both kept as strings. The setters return
 * this so values can be chained, as in new RecordItemModel().setRemark(r).setScore(s).
 */
package cn.callalin.android.mars.refactor.business.ranking.mvp.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

public class RecordItemModel implements BaseModel {

    /**
     * 备注
     */
    private String remark;

    /**
     * 分数
     */
    private String score;

    /**
     * The no-arg constructor leaves both fields null.
     */
    public RecordItemModel() {
    }

    public RecordItemModel(String remark,
                           String score) {
        this.remark = remark;
        this.score = score;
    }

    public String getRemark() {
        return remark;
    }

    public RecordItemModel setRemark(String remark) {
        this.remark = remark;
        return this;
    }

    public String getScore() {
        return score;
    }

    public RecordItemModel setScore(String score) {
        this.score = score;
        return this;
    }
}
