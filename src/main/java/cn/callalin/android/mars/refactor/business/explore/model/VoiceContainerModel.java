/*
 * A list item with no data that always reports ItemType.VOICE; setItemType ignores its argument.
 */
package cn.callalin.android.mars.refactor.business.explore.model;

import org.jetbrains.annotations.NotNull;

public class VoiceContainerModel implements BaseMainPageModel{

    @NotNull
    @Override
    public ItemType getItemType() {
        return ItemType.VOICE;
    }

    @Override
    public void setItemType(ItemType type) {

    }
}
