/*
 * Order-gain result pairing a top-level contact time with a list of GainOrderEarlierCoachModel
 * entries, each of which carries its own contact time. getItemList hands back the stored list
 * itself, which is null if never set.
 */
package cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.util.List;

public class GainOrderModel implements BaseModel {
    public long contactTime;
    public List<GainOrderEarlierCoachModel> itemList;

    public long getContactTime() {
        return contactTime;
    }

    public List<GainOrderEarlierCoachModel> getItemList() {
        return itemList;
    }

    public void setContactTime(long contactTime) {
        this.contactTime = contactTime;
    }

    public void setItemList(List<GainOrderEarlierCoachModel> itemList) {
        this.itemList = itemList;
    }
}
