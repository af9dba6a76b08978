package cn.callalin.android.mars.coach.business.tools.voice.mvp.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.io.Serializable;

/**
 * 扣分项：所属评判标签、扣分内容、扣的分数和在成绩单中的序号
 */
public class DeductionItemModel implements BaseModel, Serializable {

    private String title;
    private String content;
    private int score;
    private int index;

    public DeductionItemModel(String title, String content, int score) {
        this.title = title;
        this.content = content;
        this.score = score;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public int getScore() {
        return score;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
