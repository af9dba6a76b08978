/*
 * Groups TagStat entries under three fields, score1 to score3, each a list whose elements are
 * themselves lists of TagStat. Implementing BaseModel lets a presenter's bind accept it, and
 * Serializable lets it be serialized like the other comment models; setters return this for
 * chaining.
 */
package cn.callalin.android.mars.refactor.business.comment.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.io.Serializable;
import java.util.List;

public class TagList implements BaseModel, Serializable {

    private List<List<TagStat>> score1;
    private List<List<TagStat>> score2;
    private List<List<TagStat>> score3;

    public TagList() {
    }

    public List<List<TagStat>> getScore1() {
        return score1;
    }

    public TagList setScore1(List<List<TagStat>> score1) {
        this.score1 = score1;
        return this;
    }

    public List<List<TagStat>> getScore2() {
        return score2;
    }

    public TagList setScore2(List<List<TagStat>> score2) {
        this.score2 = score2;
        return this;
    }

    public List<List<TagStat>> getScore3() {
        return score3;
    }

    public TagList setScore3(List<List<TagStat>> score3) {
        this.score3 = score3;
        return this;
    }
}
