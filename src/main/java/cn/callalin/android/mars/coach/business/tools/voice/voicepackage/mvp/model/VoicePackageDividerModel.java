/*
 * A list item model that differs only in reporting ItemType.DIVIDER_VIEW as its type.
 */
package cn.callalin.android.mars.coach.business.tools.voice.voicepackage.mvp.model;

/**
 * 间隔线的model模型
 */
public class VoicePackageDividerModel extends VoicePackageItemModel {
    @Override
    public ItemType getItemType() {
        return ItemType.DIVIDER_VIEW;
    }
}
