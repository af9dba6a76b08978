/*
 * Serializable bean that MyPageApi.getStudentScoreData returns. It says whether a real score
 * exists and gives the latest score id; until set, these read as false and 0.
 */
package cn.callalin.android.mars.coach.business.mine.http.data;

import java.io.Serializable;

public class StudentScoreData implements Serializable {

    /**
     * 是否有真实成绩
     */
    private boolean hasRealScore;

    /**
     * 最新数据条数id
     */
    private long lastScoreId;

    public boolean isHasRealScore() {
        return hasRealScore;
    }

    public void setHasRealScore(boolean hasRealScore) {
        this.hasRealScore = hasRealScore;
    }

    public long getLastScoreId() {
        return lastScoreId;
    }

    public void setLastScoreId(long lastScoreId) {
        this.lastScoreId = lastScoreId;
    }
}
