/*
 * Runs one jifen event for the logged-in user. It counts that user's recent local records of the
 * event and stops once the count reaches maxCount. Otherwise it prunes expired records, stores a
 * new record and then posts a JifenEvent to EventBus. All storage work goes through
 * SaturnJifenManager, and an optional EventFilter can shape the stored record and veto the post.
 * SaturnJifenManager builds these tasks and queues them on CallalinConfig's executor.
 */
package app.saturn;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.jifen.lib.data.JifenEvent;

import java.util.List;

import cn.callalin.android.core.utils.CollectionUtils;
import jifen.EventBus;

public class JifenEventTask implements Runnable {
    public final SaturnJifenManager manager;
    public final String eventName;
    public final int intervalDays;
    public final int maxCount;
    public final SaturnJifenManager.EventFilter filter;

    public JifenEventTask(SaturnJifenManager manager, String eventName, int intervalDays, int maxCount, SaturnJifenManager.EventFilter filter) {
        this.manager = manager;
        this.eventName = eventName;
        this.intervalDays = intervalDays;
        this.maxCount = maxCount;
        this.filter = filter;
    }

    @Override
    public void run() {
        // Locking on the shared manager makes the read-count-write sequence atomic across tasks,
        // so two tasks for the same event cannot both see a count under maxCount and both store a
        // record.
        synchronized (manager) {
            AuthUser authUser = AccountManager.getInstance().getCurrentUser();
            if (authUser == null) {
                manager.log("未登陆，主动放弃提交积分事件[" + eventName + "]");
                return;
            }

            List<SaturnJifenManager.EventRecord> eventRecords = manager.findRecentRecords(
                    intervalDays,
                    eventName,
                    authUser.getCallalinId()
            );

            // findRecentRecords returns null when nothing is stored, which counts as zero.
            // Example: with maxCount 1, intervalDays 0 and one record already made today, size is
            // 1, so the task stops.
            int size = CollectionUtils.isEmpty(eventRecords)
                    ? 0
                    : eventRecords.size();
            if (size >= maxCount) {
                manager.log("[" + eventName + "]事件时间间隔" + intervalDays + "天，" +
                        "本地记录数量" + size + "，大于等于限制" + maxCount + "，" +
                        "主动放弃提交积分事件[" + eventName + "]");
                return;
            }

            // 清理过期事件
            manager.cleanExpiredRecords(authUser.getCallalinId());

            // 保存事件
            SaturnJifenManager.EventRecord saveRecord = new SaturnJifenManager.EventRecord();
            // The filter receives a fresh record that it may fill or replace, and returning null
            // means skip. saveRecord then stamps the current time and uses the event name as key,
            // overwriting those fields.
            saveRecord = filter != null
                    ? manager.saveRecord(
                    filter.createRecord(authUser.getCallalinId(), eventName, saveRecord),
                    eventName,
                    authUser.getCallalinId()
            )
                    : manager.saveRecord(
                    saveRecord,
                    eventName,
                    authUser.getCallalinId()
            );
            if (saveRecord == null) {
                manager.log("[" + eventName + "]事件时间间隔" + intervalDays + "天，" +
                        "本地记录数量" + size + "，根据过滤器["
                        + filter + "]要求，不存储，" +
                        "并放弃积分事件[" + eventName + "]");
                return;
            }

            // 判断是否需要提交
            boolean shouldPost = filter != null
                    ? filter.shouldSave(
                    authUser.getCallalinId(),
                    eventName,
                    eventRecords,
                    saveRecord
            )
                    : true;
            // shouldPost is decided from eventRecords, which were found before this record was
            // saved, plus the saved record itself. Without a filter, every stored record is
            // posted.
            if (shouldPost) {
                JifenEvent jifenEvent = new JifenEvent();
                jifenEvent.setEventName(eventName);
                EventBus.getInstance().postEvent(jifenEvent);
                manager.log("提交积分事件[" + eventName + "]，" +
                        "事件间隔" + intervalDays +
                        "天，限制数量：" + maxCount +
                        "，本地记录数量：" + size
                );
            } else {
                manager.log("[" + eventName + "]事件时间间隔" + intervalDays + "天，" +
                        "本地记录数量" + size + "，根据过滤器["
                        + filter + "]要求，主动放弃提交积分事件[" + eventName + "]");
            }
        }
    }
}
