/*
 * Holds one campaign entry: display strings such as name, description, privilege text, icon and
 * image URLs, an integer id and type, an original price, login and remaining-time flags, and a
 * remaining-time value. The three constants name values 1 to 3 that activityType may hold, but
 * nothing in the class compares against them or rejects other numbers. All fields are public, and
 * setters mix chaining and void returns.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

public class MarketCampaign implements BaseModel {
    /**
     * activityType is a plain int defaulting to 0, which matches none of these constants, so an
     * unset campaign falls outside all three cases.
     */
    public static final int LIMIT_TIME = 1;
    public static final int FREE_TRY_LEARN = 2;
    public static final int GROUP_BUYING = 3;

    public String actionImage;
    public String actionUrl;
    public String activityDesc;
    public int activityId;
    public String activityPrivilege;
    public int activityType;
    public String backgroundUrl;
    public String icon;
    public boolean isRemainingTime;
    public boolean mustLogin;
    public String name;
    public int originPrice;
    /**
     * remainingTime and isRemainingTime are independent: setting remainingTime to 3600 does not
     * set the flag, and no unit for the value is fixed in this class.
     */
    public long remainingTime;
    public String shortPrivilege;

    public String getActionImage() {
        return actionImage;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public String getActivityDesc() {
        return activityDesc;
    }

    public int getActivityId() {
        return activityId;
    }

    public String getActivityPrivilege() {
        return activityPrivilege;
    }

    public int getActivityType() {
        return activityType;
    }

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public int getOriginPrice() {
        return originPrice;
    }

    public long getRemainingTime() {
        return remainingTime;
    }

    public String getShortPrivilege() {
        return shortPrivilege;
    }

    /**
     * The getter is isIsRemainingTime and the setter is setIsRemainingTime, so bean-style tools
     * derive the property name isRemainingTime, matching the field; compare the pay-after-learning
     * pair in JiaXiaoDetail.
     */
    public boolean isIsRemainingTime() {
        return isRemainingTime;
    }

    public boolean isMustLogin() {
        return mustLogin;
    }

    public MarketCampaign setActionImage(String actionImage) {
        this.actionImage = actionImage;
        return this;
    }

    public MarketCampaign setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
        return this;
    }

    public MarketCampaign setActivityDesc(String activityDesc) {
        this.activityDesc = activityDesc;
        return this;
    }

    public MarketCampaign setActivityId(int activityId) {
        this.activityId = activityId;
        return this;
    }

    public MarketCampaign setActivityPrivilege(String activityPrivilege) {
        this.activityPrivilege = activityPrivilege;
        return this;
    }

    /**
     * setActivityType, setBackgroundUrl, setOriginPrice and setShortPrivilege return void, so a
     * chain of the other setters must end before any of them.
     */
    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    public void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }

    public MarketCampaign setIcon(String icon) {
        this.icon = icon;
        return this;
    }

    public MarketCampaign setIsRemainingTime(boolean isRemainingTime) {
        this.isRemainingTime = isRemainingTime;
        return this;
    }

    public MarketCampaign setMustLogin(boolean mustLogin) {
        this.mustLogin = mustLogin;
        return this;
    }

    public MarketCampaign setName(String name) {
        this.name = name;
        return this;
    }

    public void setOriginPrice(int originPrice) {
        this.originPrice = originPrice;
    }

    public MarketCampaign setRemainingTime(long remainingTime) {
        this.remainingTime = remainingTime;
        return this;
    }

    public void setShortPrivilege(String shortPrivilege) {
        this.shortPrivilege = shortPrivilege;
    }
}
