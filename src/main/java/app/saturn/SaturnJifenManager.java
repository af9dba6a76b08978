/*
 * Singleton that keeps per-user local records of jifen events and turns Saturn publish and share
 * events into JifenEvents on EventBus. init registers the event names and subscribes this instance
 * to SaturnEventBus. The onEventMainThread handlers then queue JifenEventTasks, which call back
 * into findRecentRecords, cleanExpiredRecords, saveRecord and log while holding this object's
 * lock. Records are stored as a JSON array in a separate SharedPreferences file for each user id,
 * and the whole array is read and rewritten on every change.
 */
package app.saturn;

import android.content.Context;
import android.content.SharedPreferences;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.jifen.lib.data.JifenEvent;
import cn.callalin.android.saturn.core.event.PublishReplySuccessEvent;
import cn.callalin.android.saturn.core.event.PublishTopicSuccessEvent;
import cn.callalin.android.saturn.core.event.SaturnEventBus;
import cn.callalin.android.saturn.core.event.ShareTopicSuccessEvent;
import cn.callalin.android.saturn.sdk.provider.TaskDoneProvider;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import app.saturn.bridge.SaturnFacade;
import jump.handler.JifenRouter;
import jifen.EventBus;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.ToastUtils;

public class SaturnJifenManager {
    public static final String EVENT_SCFBHT = "scfbht";
    public static final String EVENT_BCGRJJ0 = "bcgrjj0";
    public static final String EVENT_FBHT = "fbht";
    public static final String EVENT_JLZSQFT = "jlzsqft";
    public static final String EVENT_BJGRZL0 = "bjgrzl0";
    public static final String EVENT_JRFB3CPL = "jrfb3cpl";
    public static final String EVENT_FXHT = "fxht";
    public static final String EVENT_CYHD3GWT = "cyhd3gwt";
    public static final String EVENT_JLCYHDWT = "jlcyhdwt";
    public static final String EVENT_ZSQLTW = "zsqltw";
    public static final String EVENT_TXSCHT = "txscht";
    public static final String EVENT_SSSR = "sssr";
    public static final String EVENT_RQHT = "rqht";
    public static final String EVENT_RXZT = "rxzt";
    public static final String EVENT_HTJJ = "htjj";
    public static final String EVENT_CNZJDA = "cnzjda";
    public static final String RECORD_JSON_KEY = "__record_json__";
    /**
     * Records older than 30 days, that is 2,592,000 seconds, are dropped by cleanExpiredRecords.
     */
    public static final long EXPIRY_SECONDS = 30 * 86400L;
    public static SaturnJifenManager instance = new SaturnJifenManager();
    /**
     * Set by init so that repeat calls do nothing.
     */
    public boolean init;

    public static SaturnJifenManager getInstance() {
        return instance;
    }

    /**
     * Called only from init, so the names are registered once while init stays true.
     */
    private void registerAllEvents() {
        EventBus.getInstance().registerEvent(EVENT_BJGRZL0);
        EventBus.getInstance().registerEvent(EVENT_SCFBHT);
        EventBus.getInstance().registerEvent(EVENT_FBHT);
        EventBus.getInstance().registerEvent(EVENT_JRFB3CPL);
        EventBus.getInstance().registerEvent(EVENT_FXHT);
        EventBus.getInstance().registerEvent(EVENT_CYHD3GWT);
        EventBus.getInstance().registerEvent(EVENT_ZSQLTW);
        EventBus.getInstance().registerEvent(EVENT_BCGRJJ0);
        EventBus.getInstance().registerEvent(EVENT_JLZSQFT);
        EventBus.getInstance().registerEvent(EVENT_JLCYHDWT);
        EventBus.getInstance().registerEvent(EVENT_RQHT);
        EventBus.getInstance().registerEvent(EVENT_RXZT);
        EventBus.getInstance().registerEvent(EVENT_HTJJ);
        EventBus.getInstance().registerEvent(EVENT_CNZJDA);
    }

    /**
     * Schedules with no filter, so every record is stored and posted while the count is under
     * maxCount.
     */
    void scheduleJifen(String eventName, int intervalDays, int maxCount) {
        scheduleJifenOf(eventName, intervalDays, maxCount, null);
    }

    /**
     * The task runs on CallalinConfig's executor. A null filter means store every event and always
     * post.
     */
    private void scheduleJifenOf(String eventName, int intervalDays, int maxCount, EventFilter filter) {
        CallalinConfig.execute(new JifenEventTask(this, eventName, intervalDays, maxCount, filter));
    }

    /**
     * Keeps records of eventName, matched case-insensitively, from the current calendar year whose
     * day of year is at most interval days before today. Example: interval 0 keeps only today's
     * records, and interval 6 on day 100 keeps days 94 to 100. Returns null when nothing is stored
     * at all, but an empty list when records exist and none match.
     */
    List<EventRecord> findRecentRecords(int interval, String eventName, final String callalinId) {
        List<EventRecord> records = loadRecords(callalinId);
        if (CollectionUtils.isEmpty(records)) {
            return null;
        }

        List<EventRecord> result = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        int nowYear = calendar.get(Calendar.YEAR);
        int nowDay = calendar.get(Calendar.DAY_OF_YEAR);
        for (EventRecord record : records) {
            calendar = Calendar.getInstance();
            calendar.clear();
            calendar.setTimeInMillis(record.getEventTime());
            int year = calendar.get(Calendar.YEAR);
            int day = calendar.get(Calendar.DAY_OF_YEAR);
            if ((nowDay - day) <= interval
                    && nowYear == year
                    && eventName.equalsIgnoreCase(record.getKey())) {
                result.add(record);
            }
        }

        return result;
    }

    /**
     * Appends the record to the stored list and rewrites the list. A null record returns null with
     * nothing written, which is how a createRecord refusal from a filter flows back to
     * JifenEventTask. The record's time and key are overwritten here.
     */
    EventRecord saveRecord(EventRecord record, String eventName, String callalinId) {
        List<EventRecord> list = loadRecords(callalinId);
        if (CollectionUtils.isEmpty(list)) {
            list = new ArrayList<>();
        }

        if (record == null) {
            return null;
        }

        record.setEventTime(System.currentTimeMillis());
        record.setKey(eventName);
        list.add(record);
        saveRecords(list, callalinId);
        return record;
    }

    /**
     * An empty list is written as null, which SharedPreferences treats as removing the key, so
     * loadRecords then returns null. apply updates the in-memory value at once and writes to disk
     * asynchronously.
     */
    private void saveRecords(List<EventRecord> list, String callalinId) {
        SharedPreferences preference = getPrefs(callalinId);
        preference.edit()
                .putString(RECORD_JSON_KEY, CollectionUtils.isEmpty(list) ? null : JSON.toJSONString(list))
                .apply();
    }

    /**
     * All messages go out at error level under a single tag; a null message becomes an empty
     * string.
     */
    void log(String content) {
        Logger.e("Saturn jinfen", content == null ? "" : content);
    }

    // 每次调用自动清理已经过期的积分任务数据，根据过期时间清理
    void cleanExpiredRecords(String authUserCallalinId) {
        List<EventRecord> records = loadRecords(authUserCallalinId);
        if (CollectionUtils.isEmpty(records)) {
            return;
        }
        long nowTime = System.currentTimeMillis();
        // Iterating over a copy lets records be removed from the original list without a
        // ConcurrentModificationException. Example: a record 31 days old is 2,678,400 seconds old,
        // which is at least EXPIRY_SECONDS, so it is removed.
        for (EventRecord record : new ArrayList<>(records)) {
            if (((nowTime - record.getEventTime()) / 1000) >= EXPIRY_SECONDS) {
                records.remove(record);
                Date date = new Date(record.getEventTime());
                log("移除过期记录："
                        + record.getKey()
                        + "，时间："
                        + date);
            }
        }
        // The list is saved even when nothing expired, rewriting the same content.
        saveRecords(records, authUserCallalinId);
    }

    /**
     * Returns null for a missing key or for JSON that fastjson cannot parse; parse errors are
     * logged rather than thrown.
     */
    private List<EventRecord> loadRecords(String callalinId) {
        SharedPreferences preference = getPrefs(callalinId);
        String content = preference.getString(RECORD_JSON_KEY, null);
        if (content == null) {
            return null;
        }

        try {
            return JSON.parseArray(content, EventRecord.class);
        } catch (Exception e) {
            SaturnLog.printError(e);
            return null;
        }
    }

    /**
     * Each user id gets its own preferences file, so records from different accounts never mix.
     */
    private SharedPreferences getPrefs(String callalinId) {
        return CallalinConfig.getContext()
                .getSharedPreferences("_saturn_jf_ev_" + callalinId, Context.MODE_PRIVATE);
    }

    /**
     * Posts straight to EventBus with no local record, count limit or login check.
     */
    public void postFirstEvent() {
        JifenEvent jifenEvent = new JifenEvent();
        jifenEvent.setEventName(EVENT_TXSCHT);
        EventBus.getInstance().postEvent(jifenEvent);
    }

    /**
     * Same direct post as postFirstEvent, but for EVENT_SSSR.
     */
    public void postSecondEvent() {
        JifenEvent jifenEvent = new JifenEvent();
        jifenEvent.setEventName(EVENT_SSSR);
        EventBus.getInstance().postEvent(jifenEvent);
    }

    /**
     * Route handlers, event names and the SaturnEventBus subscription are each set up once; init
     * becomes true only after all three steps.
     */
    public void init() {
        if (init) {
            return;
        }
        JifenRouter.registerHandlers();
        registerAllEvents();
        SaturnEventBus.register(this);
        init = true;
    }

    // 话题发布事件
    public void onEventMainThread(PublishTopicSuccessEvent event) {
        // The task-done provider is optional. Without it, only the TopicPublishedTask runs, three
        // seconds later through ToastUtils.postDelayed.
        TaskDoneProvider taskDoneProvider = SaturnFacade.getInstance().getConfig().taskDoneProvider;
        if (taskDoneProvider != null) {
            CallalinConfig.execute(new VideoCommentDataLoader(this, taskDoneProvider));
        }
        ToastUtils.postDelayed(new TopicPublishedTask(this, event), 3000L);
    }

    // 回复发布事件
    public void onEventMainThread(PublishReplySuccessEvent event) {
        // Events without draft data are ignored, since both the ask-type check and the task type
        // need the draft entity.
        if (event == null || event.getDraftData() == null || event.getDraftData().getDraftEntity() == null) {
            return;
        }

        TaskDoneProvider.TaskType taskType;
        if (AskTypeChecker.isAskType(event.getDraftData().getDraftEntity().getPublishTopicType())) {
            taskType = TaskDoneProvider.TaskType.PUBLISH_ASK_COMMENT;
            EventFilter filter = new ReplyEventFilter(this, event);
            // Both ask events share one ReplyEventFilter. Interval 0 limits the records the filter
            // sees to today's, and Integer.MAX_VALUE effectively turns the count limit off.
            scheduleJifenOf(EVENT_CYHD3GWT, 0, Integer.MAX_VALUE, filter);
            scheduleJifenOf(EVENT_JLCYHDWT, 0, Integer.MAX_VALUE, filter);
        } else {
            taskType = TaskDoneProvider.TaskType.PUBLISH_COMMENT;
            scheduleJifen(EVENT_JRFB3CPL, 0, Integer.MAX_VALUE);
        }
        TaskDoneProvider taskDoneProvider = SaturnFacade.getInstance().getConfig().taskDoneProvider;
        if (taskDoneProvider != null) {
            CallalinConfig.execute(new TaskDoneNotifier(this, taskDoneProvider, taskType));
        }

    }

    // 话题转发事件
    public void onEventMainThread(ShareTopicSuccessEvent event) {
        scheduleJifen(EVENT_FXHT, 0, Integer.MAX_VALUE);
    }

    /**
     * JifenEventTask calls createRecord before storing and shouldSave after storing; shouldSave
     * decides whether the JifenEvent is posted.
     */
    interface EventFilter {
        // 是否需要提交积分事件
        boolean shouldSave(String callalinId,
                           String eventName,
                           List<EventRecord> localRecords,
                           EventRecord saveRecord);

        // 创建存储数据，返回null表示不需要存储
        EventRecord createRecord(String callalinId,
                                 String eventName,
                                 EventRecord saveRecord);
    }

    /**
     * One stored record: key is the event name, eventTime is epoch milliseconds set by saveRecord,
     * and extra is free for filters to use. Its public getters and setters let fastjson write and
     * read it as part of the stored JSON array.
     */
    public static class EventRecord {
        public String key;
        public long eventTime;
        public String extra;

        public long getEventTime() {
            return eventTime;
        }

        public String getExtra() {
            return extra;
        }

        public String getKey() {
            return key;
        }

        public void setEventTime(long eventTime) {
            this.eventTime = eventTime;
        }

        public void setExtra(String extra) {
            this.extra = extra;
        }

        public void setKey(String key) {
            this.key = key;
        }
    }
}
