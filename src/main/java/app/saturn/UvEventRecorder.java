/*
 * Stores each event name's history in a separate private preferences file as one JSON string, a
 * list of EventRecord entries that each hold a key, a creation time and a lifetime in seconds. The
 * stat methods pick an event name and pass it, with a lookback window, a hit count, an expiry and
 * an optional follow-up Runnable, to executeEventAsync, which wraps them in a StatTask. loadEvents
 * and saveEvents convert between the stored string and the list; addEvent appends a record,
 * removeExpiredEvents prunes by age and queryEventsWithinDays filters by calendar day.
 */
package app.saturn;

import android.content.Context;
import android.content.SharedPreferences;

import cn.callalin.android.core.config.CallalinConfig;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.Logger;

/**
 * Records UV events per name in SharedPreferences as a JSON list and sends the stat work through
 * CallalinConfig.execute.
 */
public class UvEventRecorder {

    /**
     * Event names handed to the stat calls below; most carry a uu- prefix.
     */
    public static final String commentNormalPostStat = "uu-评论普通帖";
    public static final String commentQuestionPostStat = "uu-评论问答帖";
    public static final String publishNormalPostStat = "uu-发普通帖";
    public static final String publishQuestionPostStat = "uu-发问答帖";
    public static final String messageEntersCommunityStat = "点击消息进入社区UV";
    public static final String topicNormalPostStat = "uu-浏览-话题详情页-普通帖";
    public static final String topicHelpPostStat = "uu-浏览-话题详情页-求助帖";
    public static final String topicPkPostStat = "uu-浏览-话题详情页-PK帖";
    public static final String questionDetailStat = "uu-浏览-问答详情页";
    public static final String carFriendHomeStat = "uu-浏览-车友圈主页";
    public static final String tabPageStat = "uu-浏览-标签页";
    /**
     * Key under which each per-event preferences file stores its JSON list.
     */
    public static final String eventJsonKey = "__record_json_event__";

    public static final String firstBrowseStat = "uu-首次浏览";
    public static final String allBrowseStat = "uu-所有浏览";
    public static final String allInteractionStat = "uu-所有互动";
    public static final String likeStat = "uu-点赞";
    public static final String voteStat = "uu-投票";

    /**
     * Thirty days in seconds, 30 × 24 × 60 × 60 = 2592000; serves as the default expiry in
     * executeEvent and as EventRecord's default lifetime.
     */
    public static final long defaultExpireSeconds = 30 * 24 * 60 * 60L;

    public static void statAllInteraction() {
        executeEventAsync(allInteractionStat, 0, 1, -1, null, null);
    }

    public static void statAllBrowse() {
        executeEventAsync(allBrowseStat, 0, 1, -1, null, null);
    }

    public static void statFirstBrowse() {
        // Passes Integer.MAX_VALUE as the lookback window; in queryEventsWithinDays such a window
        // admits every matching record from the current calendar year.
        executeEventAsync(firstBrowseStat, Integer.MAX_VALUE, 1, -1, null, null);
    }

    public static void statLike() {
        submitEvent(likeStat, new LikeStat());
    }

    public static void statVote() {
        submitEvent(voteStat, new VoteStat());
    }


    public static void executeEventAsync(String eventName, int queryEventWithDays, int hit, long expireDays, Map<String,
            Object> params, Runnable statEvent) {
        final StatTask task = new StatTask(eventName, queryEventWithDays, hit, expireDays, params, statEvent);

        CallalinConfig.execute(task);
    }

    public static void submitEvent(String eventName, Runnable statEvent) {
        executeEvent(eventName, null, statEvent);
    }

    /**
     * Fills in a zero-day lookback, hit 1 and the 2592000-second default expiry.
     */
    public static void executeEvent(String eventName, Map<String, Object> params, Runnable statEvent) {
        executeEventAsync(eventName, 0, 1, defaultExpireSeconds, params, statEvent);
    }

    /**
     * 发布帖子
     */
    public static void statPublishPost(int mType) {
        String event;
        // Either branch uses the same PublishNormalPostStat Runnable; only the event name differs.
        if (AskTypeChecker.isAskType(mType)) {
            event = publishQuestionPostStat;
        } else {
            event = publishNormalPostStat;
        }

        submitEvent(event, new PublishNormalPostStat());
    }

    /**
     * 评论帖子
     */
    public static void statCommentPost(int mType) {
        String event;
        // Either branch uses the same CommentQuestionPostStat Runnable; only the event name
        // differs.
        if (AskTypeChecker.isAskType(mType)) {
            event = commentQuestionPostStat;
        } else {
            event = commentNormalPostStat;
        }

        submitEvent(event, new CommentQuestionPostStat());
    }

    /**
     * 浏览话题详情页
     */
    public static void statTopicDetail(int mType) {
        String event;
        // The first matching check wins; a type matching none returns early, so neither the detail
        // event nor statFirstBrowse is recorded.
        if (AskTypeChecker.isNormalTopic(mType)) {
            event = topicNormalPostStat;
        } else if (AskTypeChecker.isHelpTopic(mType)) {
            event = topicHelpPostStat;
        } else if (AskTypeChecker.isPkTopic(mType)) {
            event = topicPkPostStat;
        } else if (AskTypeChecker.isAskType(mType)) {
            event = questionDetailStat;
        } else {
            return;
        }

        submitEvent(event, new QuestionDetailStat());

        statFirstBrowse();
    }

    public static void statCarFriendHome() {
        submitEvent(carFriendHomeStat, new CarFriendHomeStat());

        statFirstBrowse();
    }

    public static void statTabPage() {
        submitEvent(tabPageStat, new TabPageStat());
        statFirstBrowse();
    }

    public static void statMessageEntersCommunity() {
        // This event has no follow-up Runnable.
        submitEvent(messageEntersCommunityStat, null);
    }

    public static SharedPreferences getEventPrefs(String eventName) {
        Context ctx = CallalinConfig.getContext();
        // Each event name gets its own private file, named by prefixing _saturn_UV_event_.
        return ctx.getSharedPreferences("_saturn_UV_event_" + eventName, Context.MODE_PRIVATE);
    }

    public static List<EventRecord> loadEvents(String eventName) {
        SharedPreferences prefs = getEventPrefs(eventName);
        String json = prefs.getString(eventJsonKey, null);
        // Missing and unparseable JSON both give null, which callers treat like an empty list.
        if (json == null) {
            return null;
        }
        try {
            return JSON.parseArray(json, EventRecord.class);
        } catch (Exception e) {
            return null;
        }
    }

    public static void saveEvents(List<EventRecord> list, String eventName) {
        SharedPreferences prefs = getEventPrefs(eventName);
        // An empty or null list stores null, which SharedPreferences treats as removing the key;
        // apply writes to disk asynchronously.
        String value = CollectionUtils.isEmpty(list)
                ? null
                : JSON.toJSONString(list);
        prefs.edit().putString(eventJsonKey, value).apply();
    }

    /**
     * jsonKey selects the preferences file, and eventName is compared case-insensitively with each
     * record's key.
     */
    public static List<EventRecord> queryEventsWithinDays(int withinDays, String eventName, String jsonKey) {
        try {
            List<EventRecord> list = loadEvents(jsonKey);
            if (CollectionUtils.isEmpty(list)) {
                return null;
            }

            List<EventRecord> result = new ArrayList<>();
            Calendar calendar = Calendar.getInstance();
            final int day = calendar.get(Calendar.DAY_OF_YEAR);
            final int year = calendar.get(Calendar.YEAR);
            for (EventRecord EventRecord : list) {
                calendar = Calendar.getInstance();
                calendar.clear();
                calendar.setTimeInMillis(EventRecord.getEventTime());
                final int theDay = calendar.get(Calendar.DAY_OF_YEAR);
                final int theYear = calendar.get(Calendar.YEAR);

                // Keeps current-year records whose day of year is at most withinDays before today:
                // on day 100 with withinDays 7, a record from day 95 (difference 5) stays and one
                // from day 90 does not. Last year's records drop out even when only a day old, and
                // future days give a negative difference and stay.
                if (day - theDay <= withinDays && year == theYear && eventName.equalsIgnoreCase(EventRecord.getKey())) {
                    result.add(EventRecord);
                }
            }

            // Gives an empty list when records exist but none match, whereas a missing list or any
            // exception gives null.
            return result;
        } catch (Exception e) {
            return null;
        }
    }


    /**
     * Alias for queryEventsWithinDays; its third argument selects the preferences file, not the
     * event.
     */
    public static List<EventRecord> getRecentEvents(int withinDays, String eventName, String eventJsonKey) {
        return queryEventsWithinDays(withinDays, eventName, eventJsonKey);
    }

    public static EventRecord recordEvent(String eventName, String eventJsonKey, long expireDays) {
        return addEvent(eventName, eventJsonKey, expireDays);
    }

    public static void clearExpiredEvents(String eventJsonKey) {
        removeExpiredEvents(eventJsonKey);
    }

    public static void removeExpiredEvents(String eventJsonKey) {
        List<EventRecord> list = loadEvents(eventJsonKey);
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        final long current = System.currentTimeMillis();
        // Iterates over a copy so that matching records can be removed from list during the loop.
        for (EventRecord EventRecord : new ArrayList<>(list)) {
            // Removes a record once its age in whole seconds reaches its lifetime; a lifetime of
            // zero or less never expires. With the 2592000-second default, a record 30 days old is
            // removed.
            if ((current - EventRecord.getEventTime()) / 1000 >= EventRecord.getExpireSeconds() && EventRecord.getExpireSeconds() > 0) {
                list.remove(EventRecord);

                Date date = new Date(EventRecord.getEventTime());
                logMessage("移除过期记录：" + EventRecord.getKey() + "，时间：" + date);
            }
        }

        // Saves even when nothing was removed; an emptied list clears the stored key.
        saveEvents(list, eventJsonKey);
    }

    /**
     * Appends without checking for an existing record with the same key, so repeated calls grow
     * the list until removeExpiredEvents prunes it.
     */
    public static EventRecord addEvent(String eventName, String eventJsonKey, long expireDays) {
        List<EventRecord> list = loadEvents(eventJsonKey);
        if (CollectionUtils.isEmpty(list)) {
            list = new ArrayList<>();
        }

        EventRecord EventRecord = new EventRecord();
        EventRecord.setEventTime(System.currentTimeMillis());
        EventRecord.setKey(eventName);
        // The value stored here is read as seconds by removeExpiredEvents, which compares it with
        // elapsed seconds.
        EventRecord.setExpireSeconds(expireDays);
        list.add(EventRecord);

        saveEvents(list, eventJsonKey);
        return EventRecord;
    }

    /**
     * Data holder that fastjson fills through the no-argument constructor and setters; a JSON
     * entry without an expiry keeps the 2592000-second default.
     */
    static class EventRecord {
        public long expireSeconds = defaultExpireSeconds;
        public long eventTime;
        public String key;

        public EventRecord() {
        }

        public long getExpireSeconds() {
            return expireSeconds;
        }

        public long getEventTime() {
            return eventTime;
        }

        public String getKey() {
            return key;
        }

        public void setExpireSeconds(long expireSeconds) {
            this.expireSeconds = expireSeconds;
        }

        public void setEventTime(long eventTime) {
            this.eventTime = eventTime;
        }

        public void setKey(String key) {
            this.key = key;
        }
    }

    public static void logMessage(String message) {
        log(message);
    }

    public static void log(String message) {
        // A null message is logged as empty text.
        Logger.e("Saturn dd event", message == null ? "" : message);
    }

}
