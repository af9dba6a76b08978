/*
 * Keeps the current inquiry status and cooperation type in key-value caches under fixed keys, and
 * tells registered listeners whenever the status changes. A single lazily created instance seeds
 * the defaults NONE and 0 on construction. Once init has run, logout resets the status to NONE and
 * login fetches the status from the server, which then updates both caches. Listeners are held
 * through weak references and dead ones are pruned during notification. Callbacks are delivered on
 * the main thread, either directly or by posting.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao;

import cn.callalin.android.core.utils.ToastUtils;

import cache.KeyValueCache;

import android.support.annotation.NonNull;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.http.GetQueryPriceStatusRequestBuilder;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.mvp.model.InquiryStatusData;
import cn.callalin.android.ui.framework.http.callback.RequestCallback;
import cn.callalin.android.ui.framework.http.exception.RequestException;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import resource.SplashAd;

/**
 * 询价状态管理
 */
public class QueryPriceManager {

    /**
     * getSource returns this value whenever no source has been set.
     */
    public static final String OTHERS = "others";
    public static final String STATUS_KEY = "status";
    public static final String COOPERATION_KEY = "cooperation";

    // 询价来源
    public static final String SOURCE_SCHOOL_HOMEPAGE_BOTTOM_BUTTON = "school-homepage-bottombutton";
    public static final String SOURCE_SCHOOL_HOMEPAGE_CLASS_BUTTON = "school-homepage-classbutton";
    public static final String SOURCE_SCHOOL_CLASS_LIST_BUTTON = "school-classlist-button";
    public static final String SOURCE_COACH_HOMEPAGE_CLASS_BUTTON = "coach-homepage-classbutton";
    public static final String SOURCE_COACH_CLASS_LIST_BUTTON = "coach-classlist-button";

    /**
     * The instance is created when getInstance first touches this holder class, and the JVM runs
     * that class initialisation once.
     */
    private static class InstanceHolder {
        public static final QueryPriceManager instance = new QueryPriceManager();

        public InstanceHolder() {}
    }

    /**
     * Guarded by synchronizing on the set itself. WeakReference keeps identity equality, so adding
     * the same listener twice stores two entries and notifies it twice.
     */
    public final Set<WeakReference<OnQueryStatusChangeListener>> listeners = new HashSet<>();
    public final KeyValueCache<InquiryStatus> statusCache = new KeyValueCache.Builder<>(InquiryStatus.class).build();
    public final KeyValueCache<Integer> cooperationCache = new KeyValueCache.Builder<>(Integer.class).build();

    public String source;

    /**
     * Writes a default only when a key reads null, so an existing cached value is kept. This lets
     * getCooperationType unbox a value on its first call.
     */
    private void initDefaultValues() {
        InquiryStatus status = statusCache.get(STATUS_KEY);
        if (status == null) {
            statusCache.put(STATUS_KEY, InquiryStatus.NONE);
        }
        Integer cooperationType = cooperationCache.get(COOPERATION_KEY);
        if (cooperationType == null) {
            cooperationCache.put(COOPERATION_KEY, 0);
        }
    }

    private QueryPriceManager() {
        initDefaultValues();
    }

    public static QueryPriceManager getInstance() {
        return QueryPriceManager.InstanceHolder.instance;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * 注册账号监听
     */
    public void init() {
        // Nothing reacts to login or logout until this registers the listener below.
        AccountManager.getInstance().addAccountListener(listener);
    }

    /**
     * Logout clears the status locally, while login asks the server for it.
     */
    public final SplashAd listener = new SplashAd() {
        @Override
        public void onLogout(@NonNull AuthUser authUser) {
            updateStatus(InquiryStatus.NONE);
        }

        @Override
        public void onLogin(@NonNull AuthUser authUser) {
            requestStatus();
        }
    };

    /**
     * 更新报价状态
     *
     * @param status 报价状态
     */
    public void updateStatus(InquiryStatus status) {
        // The cache is written before notifying, so a listener that reads the cache during its
        // callback sees the new status.
        statusCache.put(STATUS_KEY, status);
        notifyListeners(status);
    }

    public String getSource() {
        return source != null ? source : OTHERS;
    }

    public QueryPriceManager setCooperationType(int cooperationType) {
        cooperationCache.put(COOPERATION_KEY, cooperationType);
        return this;
    }

    public int getCooperationType() {
        // Relies on the default 0 seeded in the constructor so the Integer has a value to unbox.
        return cooperationCache.get(COOPERATION_KEY);
    }

    /**
     * 获取状态
     */
    private void  requestStatus() {
        // On success the status is stored and listeners are notified before the cooperation type
        // is stored. A listener called directly on the main thread therefore still reads the
        // previous cooperation type.
        new GetQueryPriceStatusRequestBuilder().setCallback(new RequestCallback<InquiryStatusData>() {
            @Override
            public void onSuccess(@NonNull InquiryStatusData statusData) {
                InquiryStatus inquiryStatus = InquiryStatus.parseByInquiryStatusData(statusData);
                updateStatus(inquiryStatus);
                setCooperationType(statusData.getCooperationType());
            }

            // On failure the cached status and cooperation type stay as they were.
            @Override
            public void onFailure(RequestException e) {

            }
        }).build().execute();
    }

    private void notifyListeners(final InquiryStatus status) {
        synchronized (listeners) {
            Iterator<WeakReference<OnQueryStatusChangeListener>> iterator = listeners.iterator();
            while (iterator.hasNext()) {
                // A null referent means the listener was garbage collected. It is removed through
                // the iterator so the set can change while being iterated.
                final OnQueryStatusChangeListener listener = iterator.next().get();
                if (listener != null) {
                    if (ToastUtils.isMainThread()) {
                        listener.onStatusChanged(status);
                    } else {
                        // The posted runnable captures the status and runs later, after the lock
                        // has been released.
                        ToastUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onStatusChanged(status);
                            }
                        });
                    }
                } else {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * 添加监听者
     */
    public void addListener(QueryPriceManager.OnQueryStatusChangeListener listener) {
        synchronized (listeners) {
            // Entries are never removed explicitly, only pruned after their listener is collected.
            listeners.add(new WeakReference<>(listener));
        }
    }

    public interface OnQueryStatusChangeListener {
        /**
         * 报价状态改变
         */
        void onStatusChanged(@NonNull InquiryStatus newStatus);
    }

}
