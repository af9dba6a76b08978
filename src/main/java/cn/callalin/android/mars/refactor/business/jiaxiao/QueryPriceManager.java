/*
 * A single instance holds the user's inquiry status and cooperation type in key-value caches and
 * pushes status changes to weakly held listeners. Until init() registers the login listener, only
 * explicit updateStatus calls change the status. A successful login requests the status from the
 * server and stores it; a logout resets it to NONE. updateStatus writes the cache before
 * notifying, and notifications run on the main thread, directly or posted. A source tag,
 * defaulting to SOURCE_OTHERS, is kept alongside.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao;

import android.support.annotation.NonNull;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.utils.ToastUtils;
import cn.callalin.android.mars.refactor.business.jiaxiao.http.GetQueryPriceStatusRequestBuilder;
import cn.callalin.android.mars.refactor.business.jiaxiao.mvp.model.InquiryStatusData;
import cn.callalin.android.ui.framework.http.exception.RequestException;

import login.LoginListener;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import cache.KeyValueCache;
import callback.DataCallback;

/**
 * 描述：填报询价单管理
 */
public class QueryPriceManager {
    /**
     * Each cache holds one entry under these keys.
     */
    private static final String STATUS_KEY = "status";
    private static final String COOPERATION_KEY = "cooperation";

    /**
     * Values accepted by setSource.
     */
    public static final String SOURCE_NEW_USER_PROCESS = "new-user-process";
    public static final String SOURCE_HOMEPAGE_ENTRANCE = "homepage-entrance";
    public static final String SOURCE_SCHOOL_HOMEPAGE_BOTTOM_BUTTON = "school-homepage-bottombutton";
    public static final String SOURCE_SCHOOL_HOMEPAGE_CLASS_BUTTON = "school-homepage-classbutton";
    public static final String SOURCE_SCHOOL_CLASSLIST_BUTTON = "school-classlist-button";
    public static final String SOURCE_COACH_HOMEPAGE_BOTTOM_BUTTON = "coach-homepage-bottombutton";
    public static final String SOURCE_COACH_HOMEPAGE_CLASS_BUTTON = "coach-homepage-classbutton";
    public static final String SOURCE_COACH_CLASSLIST_BUTTON = "coach-classlist-button";

    public static final String SOURCE_INQUIRE_KBH = "inquire-kbh";
    public static final String SOURCE_INQUIRE_JLJ = "inquire-jlj";
    public static final String SOURCE_INQUIRE_GMD = "inquire-gmd";
    public static final String SOURCE_INQUIRE_YJS = "inquire-yjs";
    public static final String SOURCE_INQUIRE_NBK = "inquire-nbk";
    public static final String SOURCE_INQUIRE_COACH_RANK = "inquire-jiaolianRank";
    public static final String SOURCE_INQUIRE_SCHOOL_RANK = "inquire-jiaxiaoRank";

    public static final String SOURCE_MYPAGE_JUMP_CLUE = "mypage-jump-clue";
    public static final String SOURCE_HOMEPAGE_RECOMMEND = "homepage-recommend";

    public static final String SOURCE_XUECHELIUCHENG_BUTTON = "xuecheliucheng-botton";

    public static final String SOURCE_OTHERS = "others";


    /**
     * Null until setSource is called. getSource substitutes SOURCE_OTHERS for null.
     */
    private String source;

    public interface OnQueryStatusChangeListener {
        void onStatusChanged(@NonNull InquiryStatus status);
    }

    /**
     * Weak references let listeners be collected without unregistering; cleared entries are
     * dropped during notifyListeners. WeakReference uses identity equality, so adding the same
     * listener twice stores two entries and notifies it twice.
     */
    private final Set<WeakReference<OnQueryStatusChangeListener>> listeners = new HashSet<>();
    private final KeyValueCache<InquiryStatus> statusCache = new KeyValueCache.Builder<>(InquiryStatus.class).build();
    private final KeyValueCache<Integer> cooperationCache = new KeyValueCache.Builder<>(Integer.class).build();

    /**
     * Seeds defaults only where a key is absent, so any value already in a cache is kept.
     */
    private QueryPriceManager() {
        initDefaults();
    }

    /**
     * The holder class is initialized on first access, so the instance is created lazily and
     * exactly once under JVM class-initialization rules.
     */
    public static QueryPriceManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private void initDefaults() {
        if (statusCache.get(STATUS_KEY) == null)
            statusCache.put(STATUS_KEY, InquiryStatus.NONE);
        if (cooperationCache.get(COOPERATION_KEY) == null)
            cooperationCache.put(COOPERATION_KEY, 0);
    }

    public void init() {
        AccountManager.getInstance().addLoginListener(loginListener);
    }

    /**
     * The cache is written first, so a listener calling getStatus sees the new value.
     */
    public void updateStatus(InquiryStatus status) {
        statusCache.put(STATUS_KEY, status);
        notifyListeners(status);
    }

    public InquiryStatus getStatus() {
        return statusCache.get(STATUS_KEY);
    }

    /**
     * Unboxes the cached Integer, which initDefaults seeds with 0.
     */
    public int getCooperationType() {
        return cooperationCache.get(COOPERATION_KEY);
    }

    public QueryPriceManager setCooperationType(int cooperationType) {
        cooperationCache.put(COOPERATION_KEY, cooperationType);
        return this;
    }

    public void addStatusListener(OnQueryStatusChangeListener listener) {
        synchronized (listeners) {
            listeners.add(new WeakReference<>(listener));
        }
    }

    /**
     * Failures are ignored, so the previously cached status and cooperation type stay in place.
     */
    private void requestStatus() {
        GetQueryPriceStatusRequestBuilder builder = new GetQueryPriceStatusRequestBuilder();
        builder.setDataCallback(new DataCallback<InquiryStatusData>() {
            @Override
            public void onSuccess(@NonNull InquiryStatusData inquiryStatusData) {
                handleStatusData(inquiryStatusData);
            }

            @Override
            public void onFailure(RequestException e) {
            }

            public void handleStatusData(@NonNull InquiryStatusData inquiryStatusData) {
                InquiryStatus inquiryStatus = InquiryStatus.parseByInquiryStatusData(inquiryStatusData);
                updateStatus(inquiryStatus);
                // Runs after updateStatus has notified, so a listener invoked synchronously still
                // reads the previous cooperation type.
                setCooperationType(inquiryStatusData.getCooperationType());
            }
        }).build().execute();
    }

    /**
     * Holds the lock for the whole pass, which lets the iterator remove entries safely. Off the
     * main thread, each live listener is captured strongly in a posted Runnable, so it is kept
     * alive until that Runnable runs.
     */
    private void notifyListeners(InquiryStatus status) {
        synchronized (listeners) {
            for (Iterator<WeakReference<OnQueryStatusChangeListener>> iterator = listeners.iterator(); iterator.hasNext(); ) {
                final OnQueryStatusChangeListener listener = iterator.next().get();
                if (listener != null) {
                    if (ToastUtils.isMainThread()) {
                        listener.onStatusChanged(status);
                    } else {
                        ToastUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onStatusChanged(status);
                            }
                        });
                    }
                } else {
                    // The referent was collected, so the entry is pruned.
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Kept in a field so the same instance is handed to AccountManager by init().
     */
    private final LoginListener loginListener = new LoginListener() {
        @Override
        public void onLoginSucceed(@NonNull AuthUser authUser) {
            requestStatus();
        }

        @Override
        public void onLogout(@NonNull AuthUser authUser) {
            updateStatus(InquiryStatus.NONE);
        }
    };

    public void setSource(String source) {
        this.source = source;
    }

    public String getSource() {
        return source == null ? SOURCE_OTHERS : source;
    }

    private static class InstanceHolder {
        private static final QueryPriceManager INSTANCE = new QueryPriceManager();
    }
}
