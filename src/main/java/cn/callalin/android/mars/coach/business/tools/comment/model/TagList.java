/*
 * Holds three nested lists of TagStat, one per score field, each an outer list of inner lists; the
 * lists are stored as given, returned unchanged, and the setters chain.
 */
package cn.callalin.android.mars.coach.business.tools.comment.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.io.Serializable;
import java.util.List;

public class TagList implements Serializable, BaseModel {

    /**
     * Outer list of groups, each group a list of tags; either level can be null if it was never
     * set.
     */
    public List<List<TagStat>> score1;
    public List<List<TagStat>> score2;
    public List<List<TagStat>> score3;

    public List<List<TagStat>> getScore1() {
        return score1;
    }

    public List<List<TagStat>> getScore2() {
        return score2;
    }

    public List<List<TagStat>> getScore3() {
        return score3;
    }

    public TagList setScore1(List<List<TagStat>> score1) {
        this.score1 = score1;
        return this;
    }

    public TagList setScore2(List<List<TagStat>> score2) {
        this.score2 = score2;
        return this;
    }

    public TagList setScore3(List<List<TagStat>> score3) {
        this.score3 = score3;
        return this;
    }

}
