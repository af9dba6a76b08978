package api;

import cn.callalin.android.qichetoutiao.lib.util.EventUtil;

/**
 * Statistics of the we-media (tordaria) pages.
 */
public class TordaRiaStatistics {

    /** An article of this we-media was opened from its page. */
    public static void recordTordaRiaView(String tordaRiaId) {
        EventUtil.postEvent("自媒体页面-文章点击", tordaRiaId);
    }
}
