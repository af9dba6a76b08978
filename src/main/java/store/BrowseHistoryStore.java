package store;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.core.utils.PreferenceUtils;
import cn.callalin.android.saturn.core.topiclist.mvp.model.ChannelHistoryModel;

/**
 * The channels the user has looked at, kept in the preferences as a JSON list, latest first.
 */
public class BrowseHistoryStore {
    private static final String PREFS_NAME = "saturn_browse_history";
    private static final String KEY = "channels";

    public static List<ChannelHistoryModel> list() {
        List<ChannelHistoryModel> list = JSON.parseArray(PreferenceUtils.getString(PREFS_NAME, KEY, "[]"), ChannelHistoryModel.class);
        return list == null ? new ArrayList<ChannelHistoryModel>() : list;
    }

    public static void delete(long id) {
        List<ChannelHistoryModel> list = list();
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).getId() == id) {
                list.remove(i);
            }
        }
        PreferenceUtils.putString(PREFS_NAME, KEY, JSON.toJSONString(list));
    }

    public static void clear() {
        PreferenceUtils.putString(PREFS_NAME, KEY, "[]");
    }
}
