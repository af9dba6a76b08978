/*
 * Serializable row of a gift ranking, holding rank text, a gift count, the coach id, avatar, name
 * and coachCallalinId, cityName, jiaxiaoName and a self flag. Every member is a bare accessor with
 * no validation, so strings stay null and numbers zero until set.
 */
package cn.callalin.android.mars.coach.business.mine.settings.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.io.Serializable;

public class GiftRankingModel implements BaseModel, Serializable {
    /**
     * Held as a String rather than a number, so sorting rows by it compares text, and "10" sorts
     * before "9".
     */
    private String rank;
    private long giftCount;
    private long coachId;
    private String coachAvatar;
    private String coachName;
    private String coachCallalinId;
    private String cityName;
    private String jiaxiaoName;
    /**
     * The accessors follow the boolean bean pattern, so tools that read getters see a property
     * named self, while the field itself is named isSelf.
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
