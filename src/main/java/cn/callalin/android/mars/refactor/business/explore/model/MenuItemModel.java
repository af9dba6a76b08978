/*
 * Describes one menu entry: a display name, an action string, and either a local drawable id or a
 * remote image tied to an ad item, plus an optional badge drawable. The ad-based constructor
 * derives the badge from the ad's title. Every setter returns this, so calls can be chained.
 */
package cn.callalin.android.mars.refactor.business.explore.model;

import cn.callalin.android.mars.R;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.ui.framework.mvp.BaseModel;

public class MenuItemModel implements BaseModel {

    private String name;

    private String action;

    /**
     * Local drawable resource id; stays 0 when the item is built from an ad.
     */
    private int resId;

    private String imageUrl;

    private AdItemHandler advertContext;


    // 右上角的徽章图
    private int badgeResId;

    /**
     * Delegates with badgeResId 0, meaning no badge.
     */
    public MenuItemModel(String name, String action, int resId) {
        this(name, action, resId, 0);
    }

    public MenuItemModel(String name, String action, int resId, int badgeResId) {
        this.name = name;
        this.action = action;
        this.resId = resId;
        this.badgeResId = badgeResId;
    }

    /**
     * adItemHandler must not be null, since its title is read at once. Only two fixed titles set a
     * badge, one the hot icon and the other the red dot; any other title leaves badgeResId 0.
     * resId stays 0 in this form, so the image comes from imageUrl.
     */
    public MenuItemModel(String name, String action, String imageUrl, AdItemHandler adItemHandler) {
        this.name = name;
        this.action = action;
        this.imageUrl = imageUrl;
        this.advertContext = adItemHandler;
        if ("招生模版".equals(adItemHandler.getAdTitle())) {
            badgeResId = R.drawable.jiaolian_ic_shouye_hot;
        }
        if ("学员询价".equals(adItemHandler.getAdTitle())) {
            badgeResId = R.drawable.mars__red_dot;
        }
    }

    public String getName() {
        return name;
    }

    public MenuItemModel setName(String name) {
        this.name = name;
        return this;
    }

    public String getAction() {
        return action;
    }

    public MenuItemModel setAction(String action) {
        this.action = action;
        return this;
    }

    public int getResId() {
        return resId;
    }

    public MenuItemModel setResId(int resId) {
        this.resId = resId;
        return this;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public MenuItemModel setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    public AdItemHandler getAdvertContext() {
        return advertContext;
    }

    public MenuItemModel setAdvertContext(AdItemHandler advertContext) {
        this.advertContext = advertContext;
        return this;
    }

    public MenuItemModel setBadgeResId(int badgeResId) {
        this.badgeResId = badgeResId;
        return this;
    }

    public int getBadgeResId() {
        return badgeResId;
    }
}
