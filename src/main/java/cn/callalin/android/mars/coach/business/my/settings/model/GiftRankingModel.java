/*
 * Holds one gift-ranking row: coach ids, name and avatar, city, jiaxiaoName, gift count, rank text
 * and an isSelf flag, each behind a plain getter and setter.
 */
package cn.callalin.android.mars.coach.business.my.settings.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.io.Serializable;

public class GiftRankingModel implements Serializable, BaseModel {
    public String cityName;
    public String coachAvatar;
    /**
     * Two identifiers sit side by side, this numeric one and the String coachCallalinId; neither
     * is derived from the other here.
     */
    public long coachId;
    public String coachCallalinId;
    public String coachName;
    public long giftCount;
    public String jiaxiaoName;
    /**
     * Kept as text, so sorting on it is lexical: "10" sorts before "2"; parse it first to get
     * numeric order.
     */
    public String rank;
    /**
     * With the field named isSelf and accessors isSelf() and setSelf(), a serializer that maps by
     * field sees the name isSelf while one that maps by accessor sees self, so both sides must
     * agree on the name.
     */
    public boolean isSelf;

    public String getCityName() {
        return cityName;
    }

    public String getCoachAvatar() {
        return coachAvatar;
    }

    public long getCoachId() {
        return coachId;
    }

    public String getCoachCallalinId() {
        return coachCallalinId;
    }

    public String getCoachName() {
        return coachName;
    }

    public long getGiftCount() {
        return giftCount;
    }

    public String getJiaxiaoName() {
        return jiaxiaoName;
    }

    public String getRank() {
        return rank;
    }

    public boolean isSelf() {
        return isSelf;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCoachAvatar(String coachAvatar) {
        this.coachAvatar = coachAvatar;
    }

    public void setCoachId(long coachId) {
        this.coachId = coachId;
    }

    public void setCoachCallalinId(String coachCallalinId) {
        this.coachCallalinId = coachCallalinId;
    }

    public void setCoachName(String coachName) {
        this.coachName = coachName;
    }

    public void setGiftCount(long giftCount) {
        this.giftCount = giftCount;
    }

    public void setJiaxiaoName(String jiaxiaoName) {
        this.jiaxiaoName = jiaxiaoName;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public void setSelf(boolean self) {
        isSelf = self;
    }
}
