/*
 * Main-page section title entry with the fixed TITLE item type: a main title, a smaller subtitle,
 * right-hand text with its action URL, and flags for a coin mark, a new icon and a right arrow.
 * The String constructors chain down to the six-argument one, each supplying null or false for
 * what it leaves out. The setters accept any CharSequence.
 */
package cn.callalin.android.mars.coach.business.main.mvp.model;

import android.support.annotation.NonNull;

import cn.callalin.android.mars.coach.business.main.model.BaseMainPageModel;

public class TitleModel implements BaseMainPageModel {

    /**
     * 左侧主要标题
     */
    public CharSequence title;
    /**
     * 左侧次要标题: 在标题右侧，字体较小, 并且颜色较为浅一些.
     */
    public CharSequence subTitle;
    /**
     * 显示在最右侧的文字
     */
    public CharSequence rightText;
    /**
     * rightText点击时跳转的Action Url
     */
    public String rightTextAction;
    /**
     * 是否show刷币小红包
     */
    public boolean showGainCoinsMark;
    /**
     * 是否显示新图标
     */
    public boolean showNewIcon;
    /**
     * 是否显示最右侧箭头
     * <p>
     *     如果设置为true且rightText存在, 则在文字右侧显示箭头
     * </p>
     * <p>
     *     如果设置为true且rightText为空, 显示到箭头(右浮动)
     * </p>
     */
    public boolean showRightTextArrow = true;

    /**
     * Leaves every field null or false except showRightTextArrow, which keeps its initial value of
     * true. No constructor changes that flag; only the setter or the field can.
     */
    public TitleModel() {
    }

    /**
     * Delegates with rightText null, then with rightTextAction null and both flags false. For
     * example, new TitleModel("A", "B") yields rightText null, showGainCoinsMark false,
     * showNewIcon false and showRightTextArrow true.
     */
    public TitleModel(String title, String subTitle) {
        this(title, subTitle, null);
    }

    public TitleModel(String title, String subTitle, String rightText) {
        this(title, subTitle, rightText, null, false);
    }

    public TitleModel(String title, String subTitle, String rightText, String rightTextAction, boolean showGainCoinsMark) {
        this(title, subTitle, rightText, rightTextAction, showGainCoinsMark, false);
    }

    /**
     * Takes Strings but stores them in CharSequence fields, so styled text can only be set later
     * through the setters or the fields.
     */
    public TitleModel(String title, String subTitle, String rightText, String rightTextAction, boolean showGainCoinsMark, boolean showNewIcon) {
        this.title = title;
        this.subTitle = subTitle;
        this.rightText = rightText;
        this.rightTextAction = rightTextAction;
        this.showGainCoinsMark = showGainCoinsMark;
        this.showNewIcon = showNewIcon;
    }

    @Override
    @NonNull
    public ItemType getItemType() {
        return ItemType.TITLE;
    }

    /**
     * Ignores its argument, so the type stays TITLE.
     */
    @Override
    public void setItemType(ItemType type) {
        // Do Nothing
    }

    public CharSequence getTitle() {
        return title;
    }

    public void setTitle(CharSequence title) {
        this.title = title;
    }

    public CharSequence getRightText() {
        return rightText;
    }

    public void setRightText(CharSequence rightText) {
        this.rightText = rightText;
    }

    public String getRightTextAction() {
        return rightTextAction;
    }

    public void setRightTextAction(String rightTextAction) {
        this.rightTextAction = rightTextAction;
    }

    public boolean isShowGainCoinsMark() {
        return showGainCoinsMark;
    }

    public void setShowGainCoinsMark(boolean showGainCoinsMark) {
        this.showGainCoinsMark = showGainCoinsMark;
    }

    public CharSequence getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(CharSequence subTitle) {
        this.subTitle = subTitle;
    }

    public boolean isShowRightTextArrow() {
        return showRightTextArrow;
    }

    public void setShowRightTextArrow(boolean showRightTextArrow) {
        this.showRightTextArrow = showRightTextArrow;
    }

    public boolean isShowNewIcon() {
        return showNewIcon;
    }

    public void setShowNewIcon(boolean showNewIcon) {
        this.showNewIcon = showNewIcon;
    }
}
