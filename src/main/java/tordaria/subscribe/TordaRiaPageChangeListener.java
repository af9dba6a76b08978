/*
 * Reacts to page changes on the page's ViewPager. It tells the activity which tab was chosen, logs
 * a view event for some tabs and shows the ad container only on the all tab.
 */
package tordaria.subscribe;

import android.support.v4.view.ViewPager;
import android.view.View;

import cn.callalin.android.qichetoutiao.lib.AppResources;
import cn.callalin.android.qichetoutiao.lib.entity.TordaRiaEntity2;
import cn.callalin.android.qichetoutiao.lib.util.EventUtil;
import cn.callalin.android.qichetoutiao.lib.tordaria.TordaRiaPageActivity;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;

public class TordaRiaPageChangeListener implements ViewPager.OnPageChangeListener {
    private final TordaRiaPageActivity activity;
    private final TordaRiaEntity2 entity;

    public TordaRiaPageChangeListener(TordaRiaPageActivity activity, TordaRiaEntity2 entity) {
        this.activity = activity;
        this.entity = entity;
    }

    /**
     * Scroll callbacks are left empty; only the final selection is acted on.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // tabKeys must line up with the pager positions. TordaRiaPagerAdapter reads the same list.
        String tab = activity.tabKeys.get(position);
        // saturn and express pass null with -1, all passes the entity with 0, and video passes the
        // entity with 1; any other key selects nothing.
        if ("saturn".equals(tab)) {
            TordaRiaPageActivity.selectTab(activity, null, -1);
            EventUtil.onEvent("自媒体页面-社区-点击总次数");
        } else if ("all".equals(tab)) {
            EventUtil.onEvent("自媒体页面-全部-页面PV");
            TordaRiaPageActivity.selectTab(activity, entity, 0);
        } else if ("video".equals(tab)) {
            TordaRiaPageActivity.selectTab(activity, entity, 1);
            EventUtil.onEvent("自媒体页面-视频-页面PV");
        } else if ("express".equals(tab)) {
            TordaRiaPageActivity.selectTab(activity, null, -1);
        }

        // On the all tab the container is shown and, if its tag holds an AdItemHandler, that
        // handler is told it is visible. Every other tab, including unknown keys, hides the
        // container.
        if ("all".equals(tab)) {
            TordaRiaPageActivity.getAdContainer(activity).setVisibility(View.VISIBLE);
            if (TordaRiaPageActivity.getAdContainer(activity).getTag(AppResources.ResourceIds.toutiao__picture_last_ad) != null
                    && TordaRiaPageActivity.getAdContainer(activity).getTag(AppResources.ResourceIds.toutiao__picture_last_ad) instanceof AdItemHandler) {
                ((AdItemHandler) TordaRiaPageActivity.getAdContainer(activity).getTag(AppResources.ResourceIds.toutiao__picture_last_ad)).onVisible();
            }
        } else {
            TordaRiaPageActivity.getAdContainer(activity).setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
