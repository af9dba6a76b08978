/*
 * Model for one scoring dimension: a display name, this item's score and the average it is
 * compared with. CommentScoreItemPresenter colours and labels a row by how score relates to
 * aveScore. Setters return this.
 */
package cn.callalin.android.mars.refactor.business.comment.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

public class ScoreStat implements BaseModel {
    private String cname;
    private float score;
    /** 平均值 */
    private float aveScore;

    public float getAveScore() {
        return aveScore;
    }

    public ScoreStat setAveScore(float aveScore) {
        this.aveScore = aveScore;
        return this;
    }

    public String getCname() {
        return cname;
    }

    public ScoreStat setCname(String cname) {
        this.cname = cname;
        return this;
    }

    public float getScore() {
        return score;
    }

    public ScoreStat setScore(float score) {
        this.score = score;
        return this;
    }
}
