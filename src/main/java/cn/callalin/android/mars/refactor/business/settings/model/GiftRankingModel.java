/*
 * Serializable row for one coach in a gift ranking. It is shared by GiftRankingListModel and by
 * GiftSummaryModel's top list. All fields are plain values with getters and setters and no checks.
 */
package cn.callalin.android.mars.refactor.business.settings.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.io.Serializable;

public class GiftRankingModel implements BaseModel, Serializable {

    /**
     * The rank is stored as text rather than a number, so no arithmetic or numeric ordering
     * happens on it here.
     */
    private String rank;
    /**
     * This is a long, so counts beyond the int range fit without overflow.
     */
    private long giftCount;
    private long coachId;
    private String coachAvatar;
    private String coachName;
    private String coachCallalinId;
    private String cityName;
    private String jiaxiaoName;
    /**
     * It is read and written through isSelf() and setSelf(), which is the boolean property naming
     * for a property called self.
     */
    private boolean isSelf;

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public long getGiftCount() {
        return giftCount;
    }

    public void setGiftCount(long giftCount) {
        this.giftCount = giftCount;
    }

    public long getCoachId() {
        return coachId;
    }

    public void setCoachId(long coachId) {
        this.coachId = coachId;
    }

    public String getCoachAvatar() {
        return coachAvatar;
    }

    public void setCoachAvatar(String coachAvatar) {
        this.coachAvatar = coachAvatar;
    }

    public String getCoachCallalinId() {
        return coachCallalinId;
    }

    public void setCoachCallalinId(String coachCallalinId) {
        this.coachCallalinId = coachCallalinId;
    }

    public String getCoachName() {
        return coachName;
    }

    public void setCoachName(String coachName) {
        this.coachName = coachName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getJiaxiaoName() {
        return jiaxiaoName;
    }

    public void setJiaxiaoName(String jiaxiaoName) {
        this.jiaxiaoName = jiaxiaoName;
    }

    public boolean isSelf() {
        return isSelf;
    }

    public void setSelf(boolean self) {
        isSelf = self;
    }
}
