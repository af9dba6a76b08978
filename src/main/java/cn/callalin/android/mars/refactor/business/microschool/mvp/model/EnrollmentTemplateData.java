/*
 * Main-page entry that bundles a user count, a clue count and the list of enrollment-template
 * items; it is Serializable and implements BaseMainPageModel.
 */
package cn.callalin.android.mars.refactor.business.microschool.mvp.model;

import cn.callalin.android.mars.refactor.business.explore.model.BaseMainPageModel;

import java.io.Serializable;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class EnrollmentTemplateData implements BaseMainPageModel, Serializable {

    private long userCount;
    private long clueCount;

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

    public List<EnrollmentTemplateItemModel> getItemList() {
        return itemList;
    }

    public void setItemList(List<EnrollmentTemplateItemModel> itemList) {
        this.itemList = itemList;
    }

    /**
     * Reports RECRUIT_STUDENT_TEMPLATE whatever the object's state.
     */
    @NotNull
    @Override
    public ItemType getItemType() {
        return ItemType.RECRUIT_STUDENT_TEMPLATE;
    }

    /**
     * Has an empty body, so the type cannot be changed and getItemType keeps returning the fixed
     * value.
     */
    @Override
    public void setItemType(ItemType itemType) {

    }
}
