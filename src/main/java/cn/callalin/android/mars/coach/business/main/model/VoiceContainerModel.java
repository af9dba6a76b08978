/*
 * Main-page model whose item type is always VOICE; setItemType ignores its argument, so the type
 * never changes.
 */
package cn.callalin.android.mars.coach.business.main.model;

import org.jetbrains.annotations.NotNull;

public class VoiceContainerModel implements BaseMainPageModel {
    @NotNull
    @Override
    public ItemType getItemType() {
        return ItemType.VOICE;
    }

    @Override
    public void setItemType(ItemType type) {

    }
}
