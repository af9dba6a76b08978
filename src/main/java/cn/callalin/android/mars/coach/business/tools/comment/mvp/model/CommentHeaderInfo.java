/*
 * Aggregates the header data for a comment list: overall score, rating count, per-item score
 * stats, tag stats, info stats, a second tag list and a second count. CommentListHeaderPresenter
 * reads the score, the rating count and the three lists scoreStatList, tagStatList and
 * infoStatList to fill the header; totalTagList and myDianpingCount are not read there. The
 * setters return this so a header can be built in one chain.
 */
package cn.callalin.android.mars.coach.business.tools.comment.mvp.model;

import cn.callalin.android.mars.coach.business.tools.comment.model.InfoStat;
import cn.callalin.android.mars.coach.business.tools.comment.model.ScoreStat;
import cn.callalin.android.mars.coach.business.tools.comment.model.TagStat;
import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.io.Serializable;
import java.util.List;

public class CommentHeaderInfo implements Serializable, BaseModel {

    /**
     * Shown through String.valueOf, so 4.5f appears as 4.5 and 4f appears as 4.0.
     */
    public float score;
    /**
     * Used both for the rating count text and as the count of the ALL entry that the presenter
     * adds.
     */
    public int dianpingCount;
    /**
     * The presenter inserts an extra entry at index 0 of this list itself, so the list has to be
     * mutable and is changed by binding.
     */
    public List<InfoStat> infoStatList;
    public List<ScoreStat> scoreStatList;
    public List<TagStat> tagStatList;
    public List<TagStat> totalTagList;
    public int myDianpingCount;

    public int getDianpingCount() {
        return dianpingCount;
    }

    public List<InfoStat> getInfoStatList() {
        return infoStatList;
    }

    public int getMyDianpingCount() {
        return myDianpingCount;
    }

    public float getScore() {
        return score;
    }

    public List<ScoreStat> getScoreStatList() {
        return scoreStatList;
    }

    public List<TagStat> getTagStatList() {
        return tagStatList;
    }

    public List<TagStat> getTotalTagList() {
        return totalTagList;
    }

    public CommentHeaderInfo setDianpingCount(int dianpingCount) {
        this.dianpingCount = dianpingCount;
        return this;
    }

    public CommentHeaderInfo setInfoStatList(List<InfoStat> infoStatList) {
        this.infoStatList = infoStatList;
        return this;
    }

    public CommentHeaderInfo setMyDianpingCount(int myDianpingCount) {
        this.myDianpingCount = myDianpingCount;
        return this;
    }

    public CommentHeaderInfo setScore(float score) {
        this.score = score;
        return this;
    }

    public CommentHeaderInfo setScoreStatList(List<ScoreStat> scoreStatList) {
        this.scoreStatList = scoreStatList;
        return this;
    }

    public CommentHeaderInfo setTagStatList(List<TagStat> tagStatList) {
        this.tagStatList = tagStatList;
        return this;
    }

    public CommentHeaderInfo setTotalTagList(List<TagStat> totalTagList) {
        this.totalTagList = totalTagList;
        return this;
    }
}
