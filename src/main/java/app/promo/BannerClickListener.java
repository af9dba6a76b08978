/*
 * Handles a banner tap by logging a click event, calling UrlRouter.navigate with null, and
 * triggering the owner's rule. It then moves the container down by its measured height.
 */
package app.promo;

import android.view.View;

import cn.callalin.android.core.activity.UrlRouter;
import cn.callalin.android.qichetoutiao.lib.util.EventUtil;

public class BannerClickListener implements View.OnClickListener {
    private final BannerPromo owner;

    public BannerClickListener(BannerPromo owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        EventUtil.onEvent("每日精选-列表加载-点击总次数");
        UrlRouter.navigate(null);
        owner.showPromo();
        BannerPromo.getContainer(owner).setTranslationY(BannerPromo.getContainer(owner).getMeasuredHeight());
    }
}
