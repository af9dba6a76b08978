/*
 * Aggregate data for the top of a comment list, read by CommentListHeaderPresenter. dianpingCount
 * feeds the rating-count text and the count of the added all-reviews indicator, score supplies the
 * overall figure, scoreStatList gives one row per ScoreStat, tagStatList fills the tags view and
 * infoStatList the indicator tabs. Setters return this, so the header can be built in one chained
 * expression.
 */
package cn.callalin.android.mars.refactor.business.comment.mvp.model;

import cn.callalin.android.mars.refactor.business.comment.model.InfoStat;
import cn.callalin.android.mars.refactor.business.comment.model.ScoreStat;
import cn.callalin.android.mars.refactor.business.comment.model.TagStat;
import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.io.Serializable;
import java.util.List;

public class CommentHeaderInfo implements BaseModel, Serializable {
    private int dianpingCount;
    /**
     * When this list is not empty, the presenter inserts an extra entry at index 0, so the list
     * passed to setInfoStatList must support add; a fixed-size or unmodifiable list would throw
     * UnsupportedOperationException.
     */
    private List<InfoStat> infoStatList;
    private int myDianpingCount;
    /**
     * A float, so the presenter shows it through String.valueOf: 4.5 prints as "4.5" and 4 prints
     * as "4.0".
     */
    private float score;
    private List<ScoreStat> scoreStatList;
    private List<TagStat> tagStatList;
    /** 总的标签 */
    private List<TagStat> totalTagList;

    public int getDianpingCount() {
        return dianpingCount;
    }

    public CommentHeaderInfo setDianpingCount(int dianpingCount) {
        this.dianpingCount = dianpingCount;
        return this;
    }

    public List<InfoStat> getInfoStatList() {
        return infoStatList;
    }

    public CommentHeaderInfo setInfoStatList(List<InfoStat> infoStatList) {
        this.infoStatList = infoStatList;
        return this;
    }

    public int getMyDianpingCount() {
        return myDianpingCount;
    }

    public CommentHeaderInfo setMyDianpingCount(int myDianpingCount) {
        this.myDianpingCount = myDianpingCount;
        return this;
    }

    public float getScore() {
        return score;
    }

    public CommentHeaderInfo setScore(float score) {
        this.score = score;
        return this;
    }

    public List<ScoreStat> getScoreStatList() {
        return scoreStatList;
    }

    public CommentHeaderInfo setScoreStatList(List<ScoreStat> scoreStatList) {
        this.scoreStatList = scoreStatList;
        return this;
    }

    public List<TagStat> getTagStatList() {
        return tagStatList;
    }

    public CommentHeaderInfo setTagStatList(List<TagStat> tagStatList) {
        this.tagStatList = tagStatList;
        return this;
    }

    public List<TagStat> getTotalTagList() {
        return totalTagList;
    }

    public CommentHeaderInfo setTotalTagList(List<TagStat> totalTagList) {
        this.totalTagList = totalTagList;
        return this;
    }
}
