/*
 * Handles clicks on items of a horizontal header list whose data are HomeHeaderEntity objects. An
 * item tagged with an ad handler only fires that handler's click statistic. Any other item is
 * opened through the article navigator, and two analytics events for the discovery channel are
 * logged.
 */
package app.discovery;

import android.view.View;

import cn.callalin.android.qichetoutiao.lib.discovery.views.AdAndCarView;
import cn.callalin.android.qichetoutiao.lib.entity.HomeHeaderEntity;
import cn.callalin.android.qichetoutiao.lib.news.views.CommonHorizontalView;
import cn.callalin.android.qichetoutiao.lib.util.EventUtil;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;

import navigation.ArticleNavigator;

public class HeaderClickListener implements CommonHorizontalView.OnItemClickListener {
    public final AdAndCarView adAndCarView;

    public HeaderClickListener(AdAndCarView adAndCarView) {
        this.adAndCarView = adAndCarView;
    }

    @Override
    public void onItemClick(Object itemData, View itemView, int position) {
        HomeHeaderEntity entity = (HomeHeaderEntity) itemData;
        // Ad items take this branch only, so they are neither opened nor counted by the channel
        // events below.
        if (entity.tag != null && entity.tag instanceof AdItemHandler) {
            ((AdItemHandler) entity.tag).fireClickStatistic();
        } else {
            if (entity != null) {
                // -300L is passed to the navigator unchanged as a fixed argument.
                ArticleNavigator.open(entity, -300L);
                EventUtil.onEvent(String.format("头条-%s频道-点击模块功能的总点击量", "发现"));
                // Title and position are joined with no separator, e.g. title "Cars" at position 2
                // gives "Cars2" inside the event name.
                EventUtil.onEvent(String.format("头条-%s频道-%s点击总量", "发现", entity.title + position));
            }
        }
    }
}
