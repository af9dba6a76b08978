/*
 * A list item model that differs only in reporting ItemType.BOTTOM_VIEW as its type.
 */
package cn.callalin.android.mars.coach.business.tools.voice.voicepackage.mvp.model;

/**
 * 底部view的model模型
 */
public class VoicePackageBottomModel extends VoicePackageItemModel {
    @Override
    public ItemType getItemType() {
        return ItemType.BOTTOM_VIEW;
    }
}
