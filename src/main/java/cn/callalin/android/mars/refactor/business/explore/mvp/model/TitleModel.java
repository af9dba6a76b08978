/*
 * Section heading list item of fixed type TITLE. It holds a title, a subtitle, optional right-hand
 * text with its own action, and flags for a gain-coins mark and a NEW icon.
 */
package cn.callalin.android.mars.refactor.business.explore.mvp.model;

import cn.callalin.android.mars.refactor.business.explore.model.BaseMainPageModel;

import org.jetbrains.annotations.NotNull;

public class TitleModel implements BaseMainPageModel {

    private String title;
    private String subTitle;
    private String rightText;
    private String rightTextAction;
    private boolean showGainCoinsMark; // 是否显示赚取金币的标签
    private boolean showNewIcon;

    /**
     * Leaves every field null or false, so setters must fill them.
     */
    public TitleModel() {
    }

    /**
     * The constructors chain toward the six-argument form and fill each omitted value with null or
     * false. For example, TitleModel("A", "B") yields rightText null, rightTextAction null and
     * both flags false.
     */
    public TitleModel(String title, String subTitle) {
        this(title, subTitle, null);
    }

    public TitleModel(String title, String subTitle, String rightText) {
        this(title, subTitle, rightText, null, false);
    }

    /**
     * action is stored as rightTextAction and showMark as showGainCoinsMark; showNewIcon is false.
     */
    public TitleModel(String title, String subTitle, String rightText, String action, boolean showMark) {
        this(title, subTitle, rightText, action, showMark, false);
    }

    public TitleModel(String title, String subTitle, String rightText, String action, boolean showMark, boolean showNew) {
        this.title = title;
        this.subTitle = subTitle;
        this.rightText = rightText;
        this.rightTextAction = action;
        this.showGainCoinsMark = showMark;
        this.showNewIcon = showNew;
    }

    public String getRightTextAction() {
        return rightTextAction;
    }

    public void setRightTextAction(String rightTextAction) {
        this.rightTextAction = rightTextAction;
    }

    public String getRightText() {
        return rightText;
    }

    public void setRightText(String rightText) {
        this.rightText = rightText;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isShowGainCoinsMark() {
        return showGainCoinsMark;
    }

    public void setShowGainCoinsMark(boolean showGainCoinsMark) {
        this.showGainCoinsMark = showGainCoinsMark;
    }

    public boolean isShowNewIcon() {
        return showNewIcon;
    }

    public void setShowNewIcon(boolean showNewIcon) {
        this.showNewIcon = showNewIcon;
    }

    @NotNull
    @Override
    public ItemType getItemType() {
        return ItemType.TITLE;
    }

    /**
     * Does nothing, so getItemType always returns TITLE, whatever is passed.
     */
    @Override
    public void setItemType(ItemType type) {

    }
}
