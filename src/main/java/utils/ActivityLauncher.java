package utils;

import cn.callalin.android.qichetoutiao.lib.search.SearchActivity;
import cn.callalin.android.qichetoutiao.lib.search.entity.SearchHotEntity;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import navigation.ArticleNavigator;
import searchkit.SurpriseItemClickListener;

/**
 * A tapped hot word is searched; the ad in the last place opens its own address instead.
 */
public class ActivityLauncher extends SurpriseItemClickListener {

    public ActivityLauncher(SearchActivity activity) {
        super(activity);
    }

    @Override
    public void onItemClick(SearchHotEntity item) {
        if (item.tag instanceof AdItemHandler) {
            AdItemHandler ad = (AdItemHandler) item.tag;
            ad.fireClickStatistic();
            ArticleNavigator.open(ad.getClickUrl());
        } else {
            super.onItemClick(item);
        }
    }
}
