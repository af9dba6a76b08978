package cn.callalin.android.mars.school.business.main.askprice;

import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * One entry of the guide to better offers: an icon, a name, an introduction and a button that
 * opens actionUrl.
 */
public class OfferImproveGuideModel implements BaseModel {
    private String iconUrl;
    private String name;
    private String introduction;
    private String buttonText;
    private String actionUrl;

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }
}
