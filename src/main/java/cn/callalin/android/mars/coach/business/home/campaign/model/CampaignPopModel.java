package cn.callalin.android.mars.coach.business.home.campaign.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * Whether the campaign page pops up at start, which kind it is and the page it shows.
 */
public class CampaignPopModel implements BaseModel {
    public boolean showAble;
    public String type;
    public String url;

    public boolean isShowAble() {
        return showAble;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}
