/*
 * Plain data holder for one icon entry: a title and an action URL, then either a drawable resource
 * or a remote icon URL with an ad handler, plus an optional description, badge, red dot, new flag
 * and free-form extra data. Each constructor fills title and actionUrl and one combination of the
 * other fields. Every field a constructor skips keeps its Java default of null, 0 or false, and
 * all fields stay public and settable afterwards.
 */
package cn.callalin.android.mars.coach.business.main.mvp.model;

import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.ui.framework.mvp.BaseModel;

public class MainPageIconModel implements BaseModel {

    public String title;
    public String actionUrl;
    public String desc;
    /**
     * No constructor sets this, so it changes only through setShowRedDot or direct field access.
     */
    public boolean showRedDot;
    /**
     * Left at 0 by the no-argument constructor and by the iconUrl constructor.
     */
    public int drawableResId;
    public boolean isNew;
    public Object extraData;
    public String badgeName;
    public String iconUrl;
    public AdItemHandler adContext;

    public MainPageIconModel() {
    }

    public MainPageIconModel(String title, String actionUrl, int drawableResId) {
        this.title = title;
        this.actionUrl = actionUrl;
        this.drawableResId = drawableResId;
    }

    /**
     * A String fourth argument binds here rather than to the Object overload, because String is
     * the more specific type. For example, new MainPageIconModel(t, u, id, "x") sets desc, and a
     * caller must cast "x" to Object to store it in extraData.
     */
    public MainPageIconModel(String title, String actionUrl, int drawableResId, String desc) {
        this.title = title;
        this.actionUrl = actionUrl;
        this.drawableResId = drawableResId;
        this.desc = desc;
    }

    public MainPageIconModel(String title, String actionUrl, int drawableResId, boolean isNew) {
        this.title = title;
        this.actionUrl = actionUrl;
        this.drawableResId = drawableResId;
        this.isNew = isNew;
    }

    public MainPageIconModel(String title, String actionUrl, int drawableResId, Object extraData) {
        this.title = title;
        this.actionUrl = actionUrl;
        this.drawableResId = drawableResId;
        this.extraData = extraData;
    }

    /**
     * Told apart from the desc overload only by argument order: here the String comes third and
     * the int comes last.
     */
    public MainPageIconModel(String title, String actionUrl, String badgeName, int drawableResId) {
        this.title = title;
        this.actionUrl = actionUrl;
        this.badgeName = badgeName;
        this.drawableResId = drawableResId;
    }

    /**
     * Leaves drawableResId at 0, so this form pairs a remote icon with its ad handler instead of a
     * local drawable.
     */
    public MainPageIconModel(String title, String actionUrl, String iconUrl, AdItemHandler adContext) {
        this.title = title;
        this.actionUrl = actionUrl;
        this.iconUrl = iconUrl;
        this.adContext = adContext;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public boolean isShowRedDot() {
        return showRedDot;
    }

    public void setShowRedDot(boolean showRedDot) {
        this.showRedDot = showRedDot;
    }

    public int getDrawableResId() {
        return drawableResId;
    }

    public void setDrawableResId(int drawableResId) {
        this.drawableResId = drawableResId;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    public Object getExtraData() {
        return extraData;
    }

    public void setExtraData(Object extraData) {
        this.extraData = extraData;
    }

    public String getBadgeName() {
        return badgeName;
    }

    public void setBadgeName(String badgeName) {
        this.badgeName = badgeName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public AdItemHandler getAdContext() {
        return adContext;
    }

    public void setAdContext(AdItemHandler adContext) {
        this.adContext = adContext;
    }
}
