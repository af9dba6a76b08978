package cn.callalin.android.mars.coach.business.welfare.mvp.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * Whether the main page pops the welfare activity's picture, and where a tap on it leads.
 */
public class WelfareDialogPopControlModel implements BaseModel {
    public boolean popup;
    public String imageUrl;
    public String actionUrl;

    public boolean isPopup() {
        return popup;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getActionUrl() {
        return actionUrl;
    }
}
