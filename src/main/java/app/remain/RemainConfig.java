/*
 * Holds the remain groups and the time of the next refresh from remote JSON. Callers check
 * isExpired, then pass the parsed group array to updateRemote. updateRemote replaces the groups
 * and sets the next update time to now plus the given delay. findGroup then maps an event to the
 * first group that lists it.
 */
package app.remain;

import cn.callalin.android.core.utils.Logger;

import android.support.annotation.Nullable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 关于用户残留率的配置
 */
public class RemainConfig {
    public static final String TAG = "remain_stat";
    // 下次远程更新时间，单位Ms
    // 设置成默认值-1的原因：
    // 防止首次调用isExpired函数返回false
    public long updateTimeMs = -1;
    public List<RemainGroup> groups = new ArrayList<>();

    public boolean isExpired() {
        return isUpdatedBefore(System.currentTimeMillis());
    }

    /**
     * Strict comparison: when updateTimeMs equals time, the config is not yet expired.
     */
    public boolean isUpdatedBefore(long time) {
        return updateTimeMs < time;
    }

    @Nullable
    public RemainGroup findGroup(String eventId, String eventName) {
        // Groups are searched in list order, so an event listed in several groups resolves to the
        // first one.
        for (RemainGroup group : groups) {
            if (group.containsEvent(eventId, eventName)) {
                return group;
            }
        }
        return null;
    }

    public void updateRemote(long updateDelay, JSONArray groups) {
        long now = System.currentTimeMillis();
        applyRemote(now, updateDelay, groups);
    }

    public void applyRemote(long nowMs, long updateDelay, JSONArray groups) {
        // The update time is left as it was, so an expired config stays expired and the next check
        // tries again.
        if (groups == null) {
            // null的情况，不进行任何处理
            Logger.d(TAG, "新远程配置为null，不重置残留率配置以及更新时间");
            return;
        }
        replaceGroups(groups);
        setUpdateTime(nowMs + updateDelay);
    }

    public void setUpdateTime(long time) {
        updateTimeMs = time;
    }

    public List<RemainGroup> getGroups() {
        return groups;
    }

    public void setGroups(List<RemainGroup> groups) {
        this.groups = groups;
    }

    public void replaceGroups(JSONArray groups) {
        // Clears the current list in place, so a list passed to setGroups or taken from getGroups
        // also sees the change.
        this.groups.clear();
        for (int i = 0; i < groups.size(); i++) {
            JSONObject obj = groups.getJSONObject(i);
            this.groups.add(RemainGroup.fromJson(obj));
        }
    }
}
