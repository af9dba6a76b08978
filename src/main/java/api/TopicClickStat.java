package api;

import cn.callalin.android.qichetoutiao.lib.util.EventUtil;

/**
 * Counts taps on a news subject's list.
 */
public class TopicClickStat {

    public static void onTopicItemClick(String topicId) {
        EventUtil.onEvent("专题页-列表点击总量");
    }
}
