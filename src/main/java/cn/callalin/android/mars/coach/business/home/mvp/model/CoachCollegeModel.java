/*
 * Marks a main-page list entry whose item type is always the coach college entrance constant; it
 * carries no other data.
 */
package cn.callalin.android.mars.coach.business.home.mvp.model;

import android.support.annotation.NonNull;

import cn.callalin.android.mars.coach.business.main.model.BaseMainPageModel;

public class CoachCollegeModel implements BaseMainPageModel {

    @NonNull
    @Override
    public ItemType getItemType() {
        return ItemType.HOME_COACH_COLLEGE_ENTRANCE;
    }

    /**
     * The argument is ignored, so getItemType keeps returning the same constant whatever a caller
     * passes.
     */
    @Override
    public void setItemType(@NonNull ItemType itemType) {
    }
}
