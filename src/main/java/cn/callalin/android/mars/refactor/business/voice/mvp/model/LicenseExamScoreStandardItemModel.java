/*
 * Carries one scoring-standard entry as plain mutable fields: a title, the standard text, a score
 * and a subject flag. It implements Serializable as well as BaseModel, unlike
 * LicenseExamScoreStandardModel, so entries can be written with Java serialization.
 */
package cn.callalin.android.mars.refactor.business.voice.mvp.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.io.Serializable;

public class LicenseExamScoreStandardItemModel implements BaseModel, Serializable {

    /* 标题 **/
    private String title;

    /* 标准 **/
    private String standardContent;

    /* 得分 **/
    private int score;

    /* 科目标记 **/
    private int typeSubject;

    /**
     * Leaves typeSubject at its default of 0; use the four-argument constructor or setTypeSubject
     * to mark a subject.
     */
    public LicenseExamScoreStandardItemModel(String title, String standardContent, int score) {
        this.title = title;
        this.standardContent = standardContent;
        this.score = score;
    }

    public LicenseExamScoreStandardItemModel(String title, String standardContent, int score,int typeSubject) {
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
}
