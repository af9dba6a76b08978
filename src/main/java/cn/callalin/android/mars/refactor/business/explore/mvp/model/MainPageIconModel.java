/*
 * Describes one icon tile: a title, a link to open, and an icon that is either a remote URL or a
 * local drawable. It also carries optional extras: a badge name, a description, a NEW flag, a red
 * dot and an ad handler. Each constructor fills only a subset; the fields it leaves out stay null,
 * 0 or false until setters fill them.
 */
package cn.callalin.android.mars.refactor.business.explore.mvp.model;

import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * 图标
 */
public class MainPageIconModel implements BaseModel {

    /**
     * actionUrl: 跳转链接
     * badgeName: 徽章
     * iconUrl: 在线图标
     * desc: 描述文字
     * isNew: 是否有 NEW 图标
     * title: 文字描述
     */
    private String actionUrl;
    private String badgeName; // 右上角的 小徽章
    private String iconUrl; // 在线图标
    private int drawableResId; // 本地图标

    private String desc;
    private boolean isNew;
    private String title;
    /**
     * No constructor sets this flag. Only setHasRedDot changes it, and hasRedDot() reads it.
     */
    private boolean hasRedDot;
    private AdItemHandler adContext;

    /**
     * Leaves every field at its default, so all values must come from setters.
     */
    public MainPageIconModel() {

    }

    /**
     * Remote-icon form tied to an ad item; drawableResId stays 0, so renderers must fall back to
     * iconUrl.
     */
    public MainPageIconModel(String title, String actionUrl, String iconUrl, AdItemHandler adItemHandler) {
        this.title = title;
        this.actionUrl = actionUrl;
        this.iconUrl = iconUrl;
        this.adContext = adItemHandler;
    }

    /**
     * Local-icon form with a badge name; iconUrl and adContext stay null.
     */
    public MainPageIconModel(String title, String actionUrl, String badgeName, int drawResId) {
        this.title = title;
        this.actionUrl = actionUrl;
        this.badgeName = badgeName;
        this.drawableResId = drawResId;
    }

    /**
     * Plain local-icon form. The next two constructors add either desc or isNew, and the type of
     * the fourth argument, String or boolean, picks the overload.
     */
    public MainPageIconModel(String title, String actionUrl, int drawResId) {
        this.title = title;
        this.actionUrl = actionUrl;
        this.drawableResId = drawResId;
    }

    public MainPageIconModel(String title, String actionUrl, int drawResId, String desc) {
        this.title = title;
        this.actionUrl = actionUrl;
        this.drawableResId = drawResId;
        this.desc = desc;
    }

    public MainPageIconModel(String title, String actionUrl, int drawResId, boolean isNew) {
        this.title = title;
        this.actionUrl = actionUrl;
        this.drawableResId = drawResId;
        this.isNew = isNew;
    }

    public String getBadgeName() {
        return badgeName;
    }

    public void setBadgeName(String badgeName) {
        this.badgeName = badgeName;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public void setActionUrl(String action) {
        this.actionUrl = action;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public int getDrawableResId() {
        return drawableResId;
    }

    public void setDrawableResId(int drawableResId) {
        this.drawableResId = drawableResId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean hasRedDot() {
        return hasRedDot;
    }

    public void setHasRedDot(boolean hasRedDot) {
        this.hasRedDot = hasRedDot;
    }

    public AdItemHandler getAdContext() {
        return adContext;
    }

    public void setAdContext(AdItemHandler adContext) {
        this.adContext = adContext;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }
}
