/*
 * Carries three counts and a list of enrollment template items as one entry of the main page
 * model. Its ItemType is the one from BaseMainPageModel, not the HEADER/ITEM enum of the
 * enrollment template models.
 */
package cn.callalin.android.mars.coach.business.microschool.coach.mvp.model;

import cn.callalin.android.mars.coach.business.main.model.BaseMainPageModel;

import java.util.List;

public class EnrollmentTemplateData implements BaseMainPageModel {
    /** Its row on the recruiting page, a template list. */
    public ItemType itemType = ItemType.RECRUIT_STUDENT_TEMPLATE;

    @Override
    public ItemType getItemType() {
        return itemType;
    }

    /**
     * Lets an instance be re-tagged, and getItemType then returns whatever was set last instead of
     * the default.
     */
    @Override
    public void setItemType(ItemType itemType) {
        this.itemType = itemType;
    }

    /**
     * These three counts match the fields of EnrollmentTemplateHeaderModel, whose three-argument
     * constructor takes them in this same order.
     */
    public long userCount;
    public long clueCount;
    public long jiaxiaoCount;
    /**
     * Null until assigned, so callers must check it before iterating.
     */
    public List<EnrollmentTemplateItemModel> itemList;

    public long getClueCount() {
        return clueCount;
    }

    public List<EnrollmentTemplateItemModel> getItemList() {
        return itemList;
    }

    public long getJiaxiaoCount() {
        return jiaxiaoCount;
    }

    public long getUserCount() {
        return userCount;
    }

    public void setClueCount(long clueCount) {
        this.clueCount = clueCount;
    }

    public void setItemList(List<EnrollmentTemplateItemModel> itemList) {
        this.itemList = itemList;
    }

    public void setJiaxiaoCount(long jiaxiaoCount) {
        this.jiaxiaoCount = jiaxiaoCount;
    }

    public void setUserCount(long userCount) {
        this.userCount = userCount;
    }
}
