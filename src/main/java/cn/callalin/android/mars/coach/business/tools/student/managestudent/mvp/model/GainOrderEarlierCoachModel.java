/*
 * One entry in a GainOrderModel list: a baoming id, the entry's own contact time, and the offering
 * user's avatar and name. The fields are public with plain getters and setters and no checks, so
 * the long fields default to 0 and the Strings to null.
 */
package cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

public class GainOrderEarlierCoachModel implements BaseModel {
    public long baomingId;
    public long contactTime;// 时间戳
    public String offerUserAvatar;
    public String offerUserName;

    public long getBaomingId() {
        return baomingId;
    }

    public long getContactTime() {
        return contactTime;
    }

    public String getOfferUserAvatar() {
        return offerUserAvatar;
    }

    public String getOfferUserName() {
        return offerUserName;
    }

    public void setBaomingId(long baomingId) {
        this.baomingId = baomingId;
    }

    public void setContactTime(long contactTime) {
        this.contactTime = contactTime;
    }

    public void setOfferUserAvatar(String offerUserAvatar) {
        this.offerUserAvatar = offerUserAvatar;
    }

    public void setOfferUserName(String offerUserName) {
        this.offerUserName = offerUserName;
    }
}
