package cn.callalin.android.saturn.core.data;

import android.util.Pair;

import cn.callalin.android.mars.core.util.MarsRemoteConfigUtils;

/**
 * The community's settings from the remote configuration.
 */
public class SaturnRemoteConfig {
    public static final String KEY_NEW_TOPIC_TAG_MIN = "saturn_new_topic_tag_min";
    public static final String KEY_NEW_TOPIC_TAG_MAX = "saturn_new_topic_tag_max";

    /** How many tags a new topic may carry, both bounds inclusive: 0 to 5 unless configured. */
    public static Pair<Integer, Integer> getNewTopicTagCountRange() {
        return new Pair<>(MarsRemoteConfigUtils.getInteger(KEY_NEW_TOPIC_TAG_MIN, 0),
                MarsRemoteConfigUtils.getInteger(KEY_NEW_TOPIC_TAG_MAX, 5));
    }
}
