/*
 * Holds a list of market campaigns and an isSchool flag as a plain MVP model. It does no work of
 * its own, and the list stays null until setMarketCampaignList is called or the field is written
 * directly.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.mvp.model;

import cn.callalin.android.mars.coach.business.microschool.jiaxiao.model.MarketCampaign;
import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.util.List;

public class FavourableModel implements BaseModel {
    public List<MarketCampaign> marketCampaignList;
    public boolean isSchool;

    public List<MarketCampaign> getMarketCampaignList() {
        return marketCampaignList;
    }

    public boolean isSchool() {
        return isSchool;
    }

    public void setMarketCampaignList(List<MarketCampaign> marketCampaignList) {
        this.marketCampaignList = marketCampaignList;
    }

    public void setSchool(boolean school) {
        isSchool = school;
    }
}
