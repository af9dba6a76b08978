package taghistory;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.saturn.sdk.model.TagDetailJsonData;

/**
 * The tags the user put on topics lately, newest first, each once.
 */
public class TagHistory {
    public static final int MAX_SIZE = 20;
    private static final String PREFS = "saturn_tag_history";
    private static final String KEY_TAGS = "tags";

    public static synchronized void record(TagDetailJsonData tag) {
        List<TagDetailJsonData> tags = load();
        for (int i = tags.size() - 1; i >= 0; i--) {
            if (tags.get(i).getTagId() == tag.getTagId()) {
                tags.remove(i);
            }
        }
        tags.add(0, tag);
        while (tags.size() > MAX_SIZE) {
            tags.remove(tags.size() - 1);
        }
        prefs().edit().putString(KEY_TAGS, JSON.toJSONString(tags)).apply();
    }

    private static List<TagDetailJsonData> load() {
        String json = prefs().getString(KEY_TAGS, null);
        List<TagDetailJsonData> tags = json == null ? null : JSON.parseArray(json, TagDetailJsonData.class);
        return tags == null ? new ArrayList<TagDetailJsonData>() : tags;
    }

    private static SharedPreferences prefs() {
        return CallalinConfig.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
