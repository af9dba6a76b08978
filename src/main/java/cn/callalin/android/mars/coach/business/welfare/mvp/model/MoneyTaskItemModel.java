package cn.callalin.android.mars.coach.business.welfare.mvp.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * One way to earn money on the welfare page: its texts, icons and the page its button opens.
 */
public class MoneyTaskItemModel implements BaseModel {
    public String title;
    public String desc;
    public String icon;
    public String earnText;
    public String buttonText;
    public String actionUrl;
    public String recommendIcon;
    public String recommendDesc;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getIcon() {
        return icon;
    }

    public String getEarnText() {
        return earnText;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public String getRecommendIcon() {
        return recommendIcon;
    }

    public String getRecommendDesc() {
        return recommendDesc;
    }
}
