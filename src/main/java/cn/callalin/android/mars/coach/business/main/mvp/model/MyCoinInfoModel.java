/*
 * Holds coin-related figures: the accumulated score, the ask-price count, the overdue coin amount
 * and date, the activity text and a day count. All are public fields with plain getters and
 * setters.
 */
package cn.callalin.android.mars.coach.business.main.mvp.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

public class MyCoinInfoModel implements BaseModel {
    /**
     * 累计获得阳光币个数
     */
    public int score;
    /**
     * 为贵教练增加询价次数
     */
    public int askPrice;
    /**
     * 过期阳光币数量
     */
    public int overdueCoin;
    /**
     * 即将过期阳光币的日期
     */
    public String overdueDate;
    /**
     * 阳光币活动文案
     */
    public String scoreActivityMessage;

    public int days;

    public MyCoinInfoModel() {
    }

    /**
     * Takes days first and then score, the reverse of the order the fields are declared in; every
     * other field keeps 0 or null. For example, new MyCoinInfoModel(7, 120) gives days 7, score
     * 120, overdueCoin 0 and overdueDate null.
     */
    public MyCoinInfoModel(int days, int score) {
        this.days = days;
        this.score = score;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getAskPrice() {
        return askPrice;
    }

    public void setAskPrice(int askPrice) {
        this.askPrice = askPrice;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public int getOverdueCoin() {
        return overdueCoin;
    }

    public void setOverdueCoin(int overdueCoin) {
        this.overdueCoin = overdueCoin;
    }

    public String getOverdueDate() {
        return overdueDate;
    }

    public void setOverdueDate(String overdueDate) {
        this.overdueDate = overdueDate;
    }

    public String getScoreActivityMessage() {
        return scoreActivityMessage;
    }

    public void setScoreActivityMessage(String scoreActivityMessage) {
        this.scoreActivityMessage = scoreActivityMessage;
    }
}
