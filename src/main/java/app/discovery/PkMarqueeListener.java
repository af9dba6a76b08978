/*
 * Records the carousel click events when the PK view's marquee is clicked. It does the same event
 * work as PkClickListener without forwarding a click.
 */
package app.discovery;

import cn.callalin.android.qichetoutiao.lib.discovery.views.PkView;
import cn.callalin.android.qichetoutiao.lib.search.views.MarqueeView;
import cn.callalin.android.qichetoutiao.lib.util.EventUtil;

public class PkMarqueeListener implements MarqueeView.OnMarqueeClickListener {
    public final PkView pkView;

    public PkMarqueeListener(PkView pkView) {
        this.pkView = pkView;
    }

    @Override
    public void onMarqueeClick() {
        EventUtil.onEvent("发现-押宝轮播切换-点击PV");
        // The events match PkClickListener's: a PV event is logged, then the UV cache key is
        // deleted.
        EventUtil.deleteCacheKey("发现-押宝轮播切换-点击UV");
    }
}
