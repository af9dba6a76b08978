// Stand-in for the maker's points (jifen) service: one line of the user's points history.
package cn.callalin.android.jifen.lib.data;

import cn.callalin.android.ui.framework.mvp.BaseModel;

public class JifenHistory implements BaseModel {

    private String note;
    private long createTime;
    private int score;

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
