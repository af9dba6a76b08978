/*
 * One entry of an exam scoring standard: a title, the text of the rule, a score, a subject type
 * and an index. It is Serializable, and all its fields are Strings or ints, so it can be put into
 * an Intent or Bundle.
 */
package cn.callalin.android.mars.coach.business.tools.voice.mvp.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.io.Serializable;

/**
 * 考试评分标准 条目
 */
public class LicenseExamScoreStandardItemModel implements BaseModel, Serializable {

    private String title;
    private String standardContent;
    private int score;
    private int typeSubject;
    private int index;

    /**
     * typeSubject is left at 0 here. Neither constructor sets index, so index stays 0 until
     * setIndex is called.
     */
    public LicenseExamScoreStandardItemModel(String title, String standardContent, int score) {
        this.title = title;
        this.standardContent = standardContent;
        this.score = score;
    }

    public LicenseExamScoreStandardItemModel(String title, String standardContent, int score, int typeSubject) {
        this.title = title;
        this.standardContent = standardContent;
        this.score = score;
        this.typeSubject = typeSubject;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStandardContent() {
        return standardContent;
    }

    public void setStandardContent(String standardContent) {
        this.standardContent = standardContent;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getTypeSubject() {
        return typeSubject;
    }

    public void setTypeSubject(int typeSubject) {
        this.typeSubject = typeSubject;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
