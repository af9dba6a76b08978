/*
 * Plain holder of coin, money, gift, inquiry and score figures plus message strings. It is filled
 * through setters and read through getters, with no checks or derived values. Unlike the gift
 * models it implements only BaseModel, not Serializable, so it cannot go through Java
 * serialization or where a Serializable is required.
 */
package cn.callalin.android.mars.refactor.business.settings.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

public class MySettingJifenSummaryModel implements BaseModel {

    /**
     * Numeric fields default to 0 until set, so an unset count reads the same as a real zero.
     */
    private int coin;
    private int overdueCoin;
    /**
     * This is kept as a raw string; no date parsing happens here.
     */
    private String overdueDate;
    private int todayCoin;
    /**
     * money and score are float, so they hold about seven significant digits and may not store
     * decimal values exactly.
     */
    private float money;
    private int giftCount;
    private int payInquiryCount;
    private float score;
    /**
     * The message strings are null until set.
     */
    private String certificationMessage;
    private String scoreMessage;
    private String scoreActivityMessage;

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
