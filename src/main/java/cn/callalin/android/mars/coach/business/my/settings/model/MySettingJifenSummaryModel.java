/*
 * Holds one jifen summary: several coin counts, a gift count, money and score as floats, an
 * inquiry count, an overdue date string and several display messages. Each field is public with a
 * plain getter and setter that neither validate a value nor relate it to another.
 */
package cn.callalin.android.mars.coach.business.my.settings.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

public class MySettingJifenSummaryModel implements BaseModel {
    public String certificationMessage;
    /**
     * coin, overdueCoin and todayCoin are set independently; no rule among them is kept here.
     */
    public int coin;
    public int giftCount;
    /**
     * A float, so decimal amounts are not exact: 0.1f is stored as 0.100000001490116..., and sums
     * drift, so round when formatting or comparing.
     */
    public float money;
    public int overdueCoin;
    /**
     * Plain text; nothing here parses it or checks its format.
     */
    public String overdueDate;
    public int payInquiryCount;
    /**
     * A float like money, so the same rounding caution applies.
     */
    public float score;
    public String scoreActivityMessage;
    public String scoreMessage;
    public int todayCoin;

    public String getCertificationMessage() {
        return certificationMessage;
    }

    public int getCoin() {
        return coin;
    }

    public int getGiftCount() {
        return giftCount;
    }

    public float getMoney() {
        return money;
    }

    public int getOverdueCoin() {
        return overdueCoin;
    }

    public String getOverdueDate() {
        return overdueDate;
    }

    public int getPayInquiryCount() {
        return payInquiryCount;
    }

    public float getScore() {
        return score;
    }

    public String getScoreActivityMessage() {
        return scoreActivityMessage;
    }

    public String getScoreMessage() {
        return scoreMessage;
    }

    public int getTodayCoin() {
        return todayCoin;
    }


    public void setCertificationMessage(String certificationMessage) {
        this.certificationMessage = certificationMessage;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public void setGiftCount(int giftCount) {
        this.giftCount = giftCount;
    }

    public void setMoney(float money) {
        this.money = money;
    }

    public void setOverdueCoin(int overdueCoin) {
        this.overdueCoin = overdueCoin;
    }

    public void setOverdueDate(String overdueDate) {
        this.overdueDate = overdueDate;
    }

    public void setPayInquiryCount(int payInquiryCount) {
        this.payInquiryCount = payInquiryCount;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public void setScoreActivityMessage(String scoreActivityMessage) {
        this.scoreActivityMessage = scoreActivityMessage;
    }

    public void setScoreMessage(String scoreMessage) {
        this.scoreMessage = scoreMessage;
    }

    public void setTodayCoin(int todayCoin) {
        this.todayCoin = todayCoin;
    }
}
