/*
 * Keeps a map from event name to a list of EventHandler callbacks and runs those callbacks
 * directly on the thread that calls dispatch. A shared instance comes from getInstance, which the
 * nested holder class creates on first use, though the public constructor also allows separate
 * instances. addListener appends to the list for a name, creating it on first use. dispatch walks
 * a copy of that list. Removal can drop a whole name, one handler from every list, or everything
 * at once.
 */
package app.events;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 系统事件管理器
 * <p>
 * 接收事件和通知事件为同一线程
 *
 */
public class EventBus {
    public static final String HOME_HOME = "HOME_HOME";
    // 事件注册名称
    public static final String EVENT_HOME_NEWS = "EVENT_HOME_NEWS";
    public static final String EVENT_HOME_NEW_DISCOVERY = "EVENT_HOME_NEW_DISCOVERY";
    public static final String EVENT_HOME_PERSONAL = "EVENT_HOME_PERSONAL";
    public static final String EVENT_HOME_VIDEO = "EVENT_HOME_VIDEO";
    public static final String EVENT_SUBSCRIBE = "event_subscribe";
    // 我要报名
    public static final String EVENT_I_WANT_SIGN_UP = "EVENT_I_WANT_SIGN_UP";

    /**
     * [ 事件注册名称：[ 事件回调 ] ]
     */
    public final Map<String, List<EventHandler>> listeners = new HashMap<String, List<EventHandler>>();

    /**
     * 管理器构造函数
     */
    public EventBus() { }

    /**
     * 获取系统事件管理实例
     */
    public static EventBus getInstance() {
        // The holder class is initialized by the JVM only when this line first touches it, so the
        // shared EventBus is created lazily and exactly once without explicit locking.
        return EventBus.InstanceHolder.manager;
    }

    /**
     * 清空监听器
     */
    public void clearListeners() {
        // After this every dispatch finds no list and returns early until listeners are added
        // again.
        listeners.clear();
    }

    /**
     * 销毁指定事件注册
     *
     * @param eventName 事件名称
     */
    public void unregister(String eventName) {
        listeners.remove(eventName);
    }

    /**
     * 销毁指定事件监听模块
     *
     * @param handler 监听回调
     */
    public void removeListener(EventHandler handler) {
        // Scans every registered name, so a handler added under several names is taken out of
        // each. List.remove drops only the first match, so a handler added twice under one name
        // stays once. An emptied list stays in the map, and dispatch then returns early for that
        // name.
        Iterator iter = listeners.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            List<EventHandler> list = (List<EventHandler>) entry.getValue();
            if (CollectionUtils.isNotEmpty(list) == true
                    && list.contains(handler) == true) {
                list.remove(handler);
            }
        }
    }

    /**
     * 增加事件监听
     *
     * @param eventName 事件名称
     * @param handler 监听回调
     */
    public void addListener(String eventName, EventHandler handler) {
        // A null or empty name, or a null handler, is ignored silently. Duplicates are not
        // checked, so adding the same handler twice under one name makes it run twice per
        // dispatch.
        if (StringUtils.isNotEmpty(eventName) == false || handler == null) {
            return;
        }
        List<EventHandler> hLit = listeners.get(eventName);
        if (hLit == null) {
            hLit = new ArrayList<EventHandler>();
            listeners.put(eventName, hLit);
        }
        hLit.add(handler);
    }

    /**
     * 事件派发
     *
     * @param eventName 事件名称
     */
    public void dispatch(String eventName) {
        if (StringUtils.isNotEmpty(eventName) == false) {
            return;
        }
        List<EventHandler> hList = listeners.get(eventName);
        // A name with no list, or with an empty one, dispatches nothing.
        if (CollectionUtils.isNotEmpty(hList) == false) {
            return;
        }
        // Iterates over a copy so a handler that adds or removes listeners inside onEvent does not
        // break the loop with a ConcurrentModificationException. Such changes take effect from the
        // next dispatch.
        for (EventHandler handler : new ArrayList<EventHandler>(hList)) {
            if (null != handler) {
                handler.onEvent(eventName);
            }
        }
    }

    /**
     * Holder idiom: this nested class is loaded only when getInstance first reads it.
     */
    private static final class InstanceHolder {
        public static final EventBus manager = new EventBus();
    }
}
