package cn.callalin.android.saturn.core.data;

import android.content.Context;
import android.content.SharedPreferences;

import cn.callalin.android.core.config.CallalinConfig;

/**
 * What the community keeps on the device: the side the user chose in a two-sided topic.
 */
public class SaturnData {
    private static final String PREFS = "saturn_data";
    private static final String KEY_FIRST_CHOICE = "first_choice_topic_";

    /** Records the side (1 or 2) chosen in the topic; written at once unless async is set. */
    public static void setFirstChoiceTopic(String topicId, int choice, boolean async) {
        SharedPreferences.Editor editor = CallalinConfig.getContext()
                .getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt(KEY_FIRST_CHOICE + topicId, choice);
        if (async) {
            editor.apply();
        } else {
            editor.commit();
        }
    }
}
