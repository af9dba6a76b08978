package cn.callalin.android.mars.coach.business.tools.voice.biaobing;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.util.List;

/**
 * The coach's standard-bearer score records: the total and one item per score earned.
 */
public class BiaobingScoreRecordModel implements BaseModel {
    private List<ItemModel> itemList;
    private int totalScore;

    public List<ItemModel> getItemList() {
        return itemList;
    }

    public void setItemList(List<ItemModel> itemList) {
        this.itemList = itemList;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    /**
     * One score earned: what for, when (ms), and how much.
     */
    public static class ItemModel implements BaseModel {
        public String desc;
        public long createTime;
        public int score;
    }
}
