/*
 * Home-page list model for the coach college entrance. Its item type is fixed, and setItemType
 * ignores whatever value it is given.
 */
package cn.callalin.android.mars.refactor.business.home.mvp.model;

import cn.callalin.android.mars.refactor.business.explore.model.BaseMainPageModel;

import org.jetbrains.annotations.NotNull;

public class CoachCollegeModel implements BaseMainPageModel {

    @NotNull
    @Override
    public ItemType getItemType() {
        return ItemType.HOME_COACH_COLLEGE_ENTRANCE;
    }

    @Override
    public void setItemType(@NotNull ItemType itemType) {

    }
}
