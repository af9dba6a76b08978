/*
 * Base click listener that drops clicks arriving within 300 ms of the last accepted one, runs the
 * subclass's doClick and reports the returned ClickLog under the listener's group name. A subclass
 * decides per click whether to log by returning a ClickLog or null.
 */
package cn.callalin.android.mars.refactor.common;

import android.view.View;

import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.StatisticUtils;

/**
 * 具备log上报和统计的自定义OnClickListener
 */

public abstract class MarsLogClickListener implements View.OnClickListener {
    private static final String TAG = "CLICK";
    private static final long MIN_CLICK_INTERVAL = 300; // 最小点击间隔
    /**
     * Per-instance state, so one listener shared by several views debounces clicks across all of
     * them.
     */
    private long lastClickTime;
    private String groupName;

    public MarsLogClickListener(String groupName) {
        this.groupName = groupName;
        this.lastClickTime = 0;
    }

    public MarsLogClickListener() {
        this(LogHelper.DEFAULT_GROUP_NAME);
    }

    @Override
    public final void onClick(View v) {
        long time = System.currentTimeMillis();
        // Example: a click accepted at 1000 ms, then one at 1200 ms is dropped (200 < 300) without
        // moving lastClickTime, so one at 1310 ms is accepted. If the clock moves back, the
        // difference goes negative and clicks stay dropped until it reaches 300.
        if (time - lastClickTime < MIN_CLICK_INTERVAL) {
            return;
        }
        // Set before doClick runs, so a click whose handler throws still starts the 300 ms window.
        lastClickTime = time;
        logClick(doClick(v));
    }

    private void logClick(ClickLog clickLog) {
        if (clickLog == null) {
            return;
        }
        Logger.d(TAG, "eventName=" + clickLog.getEvent() + " logProperties=" + clickLog.getProperties());
        StatisticUtils.onEvent(groupName, clickLog.getEvent(), clickLog.getProperties(), 0);
    }

    // 使用者需要在该方法告知打点相关信息
    protected abstract ClickLog doClick(View v);
}
