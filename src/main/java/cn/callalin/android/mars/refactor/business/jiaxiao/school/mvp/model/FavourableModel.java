/*
 * Carries a MarketCampaign list and an isSchool flag as a BaseModel with no logic; until they are
 * set, the list is null and the flag is false.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.school.mvp.model;

import cn.callalin.android.mars.refactor.business.jiaxiao.model.MarketCampaign;
import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.util.List;

public class FavourableModel implements BaseModel {

    private List<MarketCampaign> marketCampaignList;
    private boolean isSchool;

    public List<MarketCampaign> getMarketCampaignList() {
        return marketCampaignList;
    }

    /**
     * Keeps the caller's list itself, not a copy.
     */
    public void setMarketCampaignList(List<MarketCampaign> marketCampaignList) {
        this.marketCampaignList = marketCampaignList;
    }

    public boolean isSchool() {
        return isSchool;
    }

    public void setSchool(boolean school) {
        isSchool = school;
    }
}
