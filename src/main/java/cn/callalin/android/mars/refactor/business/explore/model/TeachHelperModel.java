/*
 * A marker list item with no data whose type is always TEACH_HELPER; setItemType ignores its
 * argument.
 */
package cn.callalin.android.mars.refactor.business.explore.model;

import org.jetbrains.annotations.NotNull;

// 教学助手模块
public class TeachHelperModel implements BaseMainPageModel{
    @NotNull
    @Override
    public ItemType getItemType() {
        return ItemType.TEACH_HELPER;
    }

    @Override
    public void setItemType(ItemType type) {

    }
}
