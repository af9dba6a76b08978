/*
 * Reports remain events for events that belong to a configured group. The last date each group was
 * seen is kept in SharedPreferences, keyed by group name. On the first use on a new day, it sends
 * a "remain" event named after the group and the day gap. Events go to
 * StatisticsManager.EventRecorder and to the listener registered in EventListeners, if any.
 */
package app.remain;

import utils.DateUtils2;
import cn.callalin.android.core.utils.Logger;

import android.content.Context;
import android.content.SharedPreferences;

import app.stat.StatisticsManager;

import app.event.EventListener;
import app.event.EventListeners;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RemainRecorder {
    /**
     * Event Category
     */
    public static final String CATEGORY_REMAIN = "remain";
    /**
     * 日志Tag
     */
    public static final String TAG = "RemainEvent";

    /**
     * 用于保存各分组上次使用日期的
     */
    public static final String PREFS_NAME = "remain_data.db";
    /**
     * Dates are stored and compared in this day-only pattern; this one static formatter is shared
     * by all instances.
     */
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    public final SharedPreferences prefs;
    public final RemainConfig config;
    public final StatisticsManager.EventRecorder recorder;

    public RemainRecorder(RemainConfig config, SharedPreferences prefs, StatisticsManager.EventRecorder recorder) {
        this.config = config;
        this.prefs = prefs;
        this.recorder = recorder;
    }

    public static RemainRecorder create(Context context, RemainConfig config) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        StatisticsManager.EventRecorder recorder = new StatisticsManager.EventRecorder(context.getApplicationContext());
        return new RemainRecorder(config, prefs, recorder);
    }

    private void notifyListeners(String eventCategory, String eventAction) {
        // The statistics recorder always gets the event; the global listener gets it only when one
        // is set.
        recorder.onEvent(eventCategory, eventAction);
        EventListener listener = EventListeners.getListener();
        if (listener != null) {
            listener.onEvent(eventCategory, eventAction);
        }
    }

    public void recordNow(String eventId, String eventName) {
        long val = System.currentTimeMillis();
        recordAt(eventId, eventName, val);
    }

    /**
     * 记录用户残留率
     *
     * @param eventName 自定义的事件名称
     */
    public void recordAt(String eventId, String eventName, long val) {
        RemainGroup group = config.findGroup(eventId, eventName);
        if (group == null) {
            // 如果没有此分组的配置信息，则忽略
            return;
        }
        String dateStr = prefs.getString(group.getGroupName(), null);
        Date date = new Date(val);
        String currDateStr = DATE_FORMAT.format(date);
        // First time a group is seen: the date is saved, and saving also sends the day-0 event.
        if (dateStr == null) {
             saveDate(group, currDateStr);
             return;
        }
        Date theDate;
        try {
            theDate = DATE_FORMAT.parse(dateStr);
        } catch (ParseException e) {
            // 保存的日期格式错误时才会走到这一步
            Logger.i(TAG, "之前保存的日期格式错误：" + dateStr);
            // Returns without saving, so the unparseable value stays and later calls for this
            // group also stop here until it is overwritten.
            return;
        }

        // Example: a group with retainDays 7 last seen 2 days ago sends "<group>_0" from saveDate,
        // then "<group>_2". A gap of 10 days sends only "<group>_0", because notifyRemain drops
        // gaps over 7.
        int dayDiff = DateUtils2.daysBetween(theDate, date);
        if (dayDiff == 0) {
            // 同一天，忽略
            return;
        }

        saveDate(group, currDateStr);
        notifyRemain(group, dayDiff);
    }

    public void saveDate(RemainGroup group, String dateStr) {
        // 最后应用时间会被置0，所以需要在最后应用时间被置0前发送统计事件
        notifyRemain(group, 0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(group.getGroupName(), dateStr);
        editor.apply();
    }

    public void notifyRemain(RemainGroup group, int days) {
        // Gaps below zero or above retainDays send nothing; gaps from 0 up to retainDays inclusive
        // are reported.
        if (days < 0 || days > group.getRetainDays()) {
            return;
        }
        notifyListeners(CATEGORY_REMAIN, String.format("%s_%s", group.getGroupName(), days));
    }
}
