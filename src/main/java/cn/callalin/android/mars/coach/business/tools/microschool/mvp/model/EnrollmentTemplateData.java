/*
 * Holds a page of enrollment-template data: three counters and the list of item models. The
 * counters have the same names and types as the three values taken by the
 * EnrollmentTemplateHeaderModel constructor. The item list stays null unless it is set.
 */
package cn.callalin.android.mars.coach.business.tools.microschool.mvp.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.util.List;

public class EnrollmentTemplateData implements BaseModel {
    private long userCount;
    private long clueCount;
    private long jiaxiaoCount;
    /**
     * Holds only ITEM entries, so a list that mixes in headers must be built outside this class.
     */
    private List<EnrollmentTemplateItemModel> itemList;

    public long getUserCount() {
        return userCount;
    }

    public void setUserCount(long userCount) {
        this.userCount = userCount;
    }

    public long getClueCount() {
        return clueCount;
    }

    public void setClueCount(long clueCount) {
        this.clueCount = clueCount;
    }

    public long getJiaxiaoCount() {
        return jiaxiaoCount;
    }

    public void setJiaxiaoCount(long jiaxiaoCount) {
        this.jiaxiaoCount = jiaxiaoCount;
    }

    public List<EnrollmentTemplateItemModel> getItemList() {
        return itemList;
    }

    public void setItemList(List<EnrollmentTemplateItemModel> itemList) {
        this.itemList = itemList;
    }
}
