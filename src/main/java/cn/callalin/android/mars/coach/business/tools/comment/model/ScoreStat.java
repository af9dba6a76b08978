/*
 * Holds one named score next to an average score, both floats, and implements BaseModel so a
 * presenter can bind it; CommentScoreItemPresenter picks the item's text and colour by comparing
 * the two.
 */
package cn.callalin.android.mars.coach.business.tools.comment.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

public class ScoreStat implements BaseModel {
    public float score;
    public String cname;
    /**
     * Used as the divisor when the percentage difference is computed, so a value of 0 changes
     * which text is shown.
     */
    public float aveScore;

    public float getAveScore() {
        return aveScore;
    }

    public String getCname() {
        return cname;
    }

    public float getScore() {
        return score;
    }

    public ScoreStat setAveScore(float aveScore) {
        this.aveScore = aveScore;
        return this;
    }

    public ScoreStat setCname(String cname) {
        this.cname = cname;
        return this;
    }

    public ScoreStat setScore(float score) {
        this.score = score;
        return this;
    }
}
