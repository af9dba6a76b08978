/*
 * Data holder for a summary with coin, money, gift and paid inquiry counts, a score, three message
 * strings, the coins about to expire with their date, and today's coin count. It computes nothing:
 * each getter returns exactly what its setter stored, with numbers at zero and strings null until
 * set.
 */
package cn.callalin.android.mars.coach.business.mine.settings.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

public class MySettingJifenSummaryModel implements BaseModel {
    private int coin;
    /**
     * A float cannot hold most decimal amounts, such as 0.1, exactly, unlike the integer cent
     * fields in the gift models, so a displayed value needs rounding.
     */
    private float money;
    private int giftCount;
    private int payInquiryCount;
    /**
     * Also a float, so a score like 4.8 is stored as its nearest float value.
     */
    private float score;
    private String certificationMessage;
    private String scoreMessage;
    private String scoreActivityMessage;
    private int overdueCoin;    // 即将过期的厘米数
    /**
     * Kept as a raw string; no date parsing or format check happens here.
     */
    private String overdueDate; // 过期日期
    private int todayCoin;

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public float getMoney() {
        return money;
    }

    public void setMoney(float money) {
        this.money = money;
    }

    public int getGiftCount() {
        return giftCount;
    }

    public void setGiftCount(int giftCount) {
        this.giftCount = giftCount;
    }

    public int getPayInquiryCount() {
        return payInquiryCount;
    }

    public void setPayInquiryCount(int payInquiryCount) {
        this.payInquiryCount = payInquiryCount;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public String getCertificationMessage() {
        return certificationMessage;
    }

    public void setCertificationMessage(String certificationMessage) {
        this.certificationMessage = certificationMessage;
    }

    public String getScoreMessage() {
        return scoreMessage;
    }

    public void setScoreMessage(String scoreMessage) {
        this.scoreMessage = scoreMessage;
    }

    public String getScoreActivityMessage() {
        return scoreActivityMessage;
    }

    public void setScoreActivityMessage(String scoreActivityMessage) {
        this.scoreActivityMessage = scoreActivityMessage;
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

    public int getTodayCoin() {
        return todayCoin;
    }

    public void setTodayCoin(int todayCoin) {
        this.todayCoin = todayCoin;
    }
}
