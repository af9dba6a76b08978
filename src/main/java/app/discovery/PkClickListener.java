/*
 * Turns a click on the PK view into a click on its marquee view and records the fixed carousel
 * click events.
 */
package app.discovery;

import android.view.View;

import cn.callalin.android.qichetoutiao.lib.discovery.views.PkView;
import cn.callalin.android.qichetoutiao.lib.util.EventUtil;

public class PkClickListener implements View.OnClickListener {
    public final PkView pkView;

    public PkClickListener(PkView pkView) {
        this.pkView = pkView;
    }

    @Override
    public void onClick(View v) {
        // performClick runs whatever click handling the marquee view has, so one tap acts on the
        // marquee as well.
        PkView.getMarqueeView(pkView).performClick();
        EventUtil.onEvent("发现-押宝轮播切换-点击PV");
        // The UV cache key is deleted right after the PV event is logged.
        EventUtil.deleteCacheKey("发现-押宝轮播切换-点击UV");
    }
}
