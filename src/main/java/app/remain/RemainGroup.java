/*
 * Describes one remain group: a name, the number of days it is tracked and the events that belong
 * to it, read from JSON keys gName, rDays and eList (eId, eName). Membership checks go through
 * eventKeys, a set of strings built from the events. Events must therefore be assigned through
 * setEvents, or rebuildKeys called after the list changes, for containsEvent to see them.
 */
package app.remain;

import cn.callalin.android.core.utils.CollectionUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 残留组
 */
public class RemainGroup {
    public String groupName;
    public int retainDays;
    public List<EventKey> events;
    public Set<String> eventKeys = new HashSet<>();

    /**
     * eList must be present; getIntValue gives 0 for a missing rDays.
     */
    public static RemainGroup fromJson(JSONObject jsonObject) {
        RemainGroup group = new RemainGroup();
        group.setGroupName(jsonObject.getString("gName"));
        group.setRetainDays(jsonObject.getIntValue("rDays"));

        JSONArray jsonArray = jsonObject.getJSONArray("eList");
        List<EventKey> list = new ArrayList<>();
        for (int i = 0; i < jsonArray.size(); i++) {
            JSONObject obj = jsonArray.getJSONObject(i);
            list.add(new EventKey(obj.getString("eId"), obj.getString("eName")));
        }
        group.setEvents(list);

        return group;
    }

    public static String buildKey(String eventId, String eventName) {
        String flag = eventId;
        // Example: ("open", "home") gives "open_home_4". The eventId length suffix keeps ("a_b",
        // "c") → "a_b_c_3" apart from ("a", "b_c") → "a_b_c_1".
        return String.format("%s_%s_%s", eventId, eventName, flag.length());
    }

    public void setEvents(List<EventKey> events) {
        this.events = events;
        rebuildKeys();
    }

    @Override
    public boolean equals(Object val) {
        if (val instanceof RemainGroup) {
            RemainGroup other = (RemainGroup) val;
            // groupName and events must be non-null on this side; events are compared element by
            // element through EventKey.equals.
            return this.groupName.equals(other.getGroupName())
                    && this.retainDays == other.getRetainDays()
                    && this.events.equals(other.getEvents());
        }
        return false;
    }

    public List<EventKey> getEvents() {
        return events;
    }

    public String getGroupName() {
        return groupName;
    }

    public int getRetainDays() {
        return retainDays;
    }

    public void rebuildKeys() {
        this.eventKeys.clear();
        for (EventKey eventKey : events) {
            this.eventKeys.add(buildKey(eventKey.eventId, eventKey.eventName));
        }
    }

    public void setRetainDays(int retainDays) {
        this.retainDays = retainDays;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public boolean containsEvent(String eventId, String eventName) {
        // Returns false before eventKeys is consulted when the event list is empty.
        if (CollectionUtils.isEmpty(events)) {
            return false;
        }
        String key = buildKey(eventId, eventName);
        return eventKeys.contains(key);
    }
}
