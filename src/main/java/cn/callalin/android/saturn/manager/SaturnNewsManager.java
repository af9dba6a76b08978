/*
 * Keeps a process-wide bit mask of pending news kinds and passes every change to weakly held
 * listeners on the UI thread. init runs once and registers its listener, local-broadcast receivers
 * for login, logout and new-message actions, and a draft-state listener through a_2.
 * notifyNewsReceived sets a kind's bit and notifyNewsDismiss clears it, and each then posts the
 * callbacks. checkNews re-queries the kinds named in a mask unless AccountManager.nW().nY() is
 * null. All state is static, so every caller sees the same bits and listeners.
 */
package cn.callalin.android.saturn.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.saturn.topic.a_2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 小蜜蜂消息
 * <ul>
 * <li>关注消息</li>
 * <li>好友消息</li>
 * </ul>
 */
public class SaturnNewsManager {

    public enum NewsType {
        /**
         * Each kind owns one bit: MESSAGE 1, DRAFT 2, ADD_FRIEND 4, FOLLOWED 8, FRIEND 16, so ALL
         * is their union, 31.
         */
        MESSAGE(1), DRAFT(1 << 1), ADD_FRIEND(1 << 2),
        FOLLOWED(1 << 3), FRIEND(1 << 4), ALL(MESSAGE.id | DRAFT.id | ADD_FRIEND.id | FOLLOWED.id | FRIEND.id);

        private long id;
        /**
         * Enum constants are single instances, so this count is shared process-wide; this class
         * only exposes it through the accessors.
         */
        private int count;

        private NewsType(long id) {
            this.id = id;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public long getId() {
            return id;
        }

    }

    /**
     * Bit mask of the NewsType ids currently pending.
     */
    private static long news;
    private static boolean hadInit;
    /**
     * Weak references let listeners be collected; cleared entries stay in the list and are skipped
     * when notifying.
     */
    private static List<WeakReference<NewsListener>> newsListenerList = new ArrayList<>();
    private static a_2.a draftStateChangeListener = new a_2.a() {
        @Override
        public void onDraftStateChange(String topicId, int updateState) {
            // A positive state marks drafts pending, while zero or a negative value clears the
            // DRAFT bit.
            if (updateState > 0) {
                notifyNewsReceived(NewsType.DRAFT);
            } else {
                notifyNewsDismiss(NewsType.DRAFT);
            }
        }
    };

    private static BroadcastReceiver userLoginLogoutReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("cn.callalin.android.account.ACTION_LOGINED".equalsIgnoreCase(intent.getAction())) {
                // 登录成功
                checkNews();
            }

            if ("cn.callalin.android.account.ACTION_LOGOUT".equalsIgnoreCase(intent.getAction())) {
                // 退出登录
                notifyNewsDismiss(NewsType.ALL);
            }
        }
    };

    public static void init(NewsListener newsListener) {
        // A repeated init returns before adding its listener, so later listeners must go through
        // addListener.
        if (hadInit) {
            return;
        }
        hadInit = true;
        addListener(newsListener);

        registerUserLoginOutAction();

        registerPushNews();
        registerDraftNews();
    }

    private static void registerUserLoginOutAction() {
        IntentFilter userLoginLogoutFilter = new IntentFilter();
        userLoginLogoutFilter.addAction("cn.callalin.android.account.ACTION_LOGOUT");
        userLoginLogoutFilter.addAction("cn.callalin.android.account.ACTION_LOGINED");
        CallalinConfig.getLocalBroadcastManager().registerReceiver(userLoginLogoutReceiver, userLoginLogoutFilter);
    }

    private static void registerDraftNews() {
        a_2.ZM().a(draftStateChangeListener);
    }

    public static void init() {
        init(null);
    }

    public static void addListener(NewsListener newsListener) {
        // Null is ignored, and duplicates are found by identity, so the same listener is held only
        // once.
        if (newsListener != null && !contains(newsListener)) {
            newsListenerList.add(new WeakReference<NewsListener>(newsListener));
        }
    }

    private static boolean contains(NewsListener newsListener) {
        for (WeakReference<NewsListener> newsListenerWeakReference : newsListenerList) {
            if (newsListenerWeakReference.get() == newsListener) {
                return true;
            }
        }
        return false;
    }

    public static void removeListener(NewsListener newsListener) {
        if (newsListener != null) {
            // Iterates over a copy so that removing from the real list cannot disturb the loop,
            // and break removes only the first match.
            for (WeakReference<NewsListener> newsListenerWeakReference : new ArrayList<>(newsListenerList)) {
                if (newsListenerWeakReference.get() == newsListener) {
                    newsListenerList.remove(newsListenerWeakReference);
                    break;
                }
            }
        }
    }

    /**
     * Instance method reading the static mask, so every instance returns the same value.
     */
    public long getNews() {
        return news;
    }

    public static void notifyNewsDismiss(final NewsType type) {
        // For example, with news at 11 (MESSAGE, DRAFT, FOLLOWED), dismissing DRAFT gives 11 & ~2
        // = 9. The bit changes at once on the calling thread, while listeners hear of it later on
        // the UI thread.
        news = news & (~type.getId());

        CallalinConfig.postOnUiThread(new Runnable() {
            @Override
            public void run() {
                Logger.d("news", "notifyNewsDismiss:" + type);

                for (WeakReference<NewsListener> newsListenerWeakReference : newsListenerList) {
                    NewsListener newsListener = newsListenerWeakReference.get();
                    if (newsListener != null) {
                        newsListener.onNewsDismiss(type);
                    }
                }
            }
        });
    }

    public static void notifyNewsReceived(final NewsType type) {
        // For example, 9 | 2 gives 11. Receiving a kind whose bit is already set leaves news
        // unchanged but still notifies listeners.
        news = news | type.getId();

        CallalinConfig.postOnUiThread(new Runnable() {
            @Override
            public void run() {
                Logger.d("news", "notifyNewsReceived:" + type);

                for (WeakReference<NewsListener> newsListenerWeakReference : newsListenerList) {
                    NewsListener newsListener = newsListenerWeakReference.get();
                    if (newsListener != null) {
                        newsListener.onNewsReceive(type);
                    }
                }
            }
        });
    }


    public static void checkNews() {
        // Passing ALL's id, 31, makes every branch of the mask check run.
        checkNews(NewsType.ALL.getId());
    }

    public static void checkNews(long newsTypes) {
        if (AccountManager.nW().nY() == null) {
            return;
        }

        // 查询消息
        if ((newsTypes & NewsType.MESSAGE.getId()) == NewsType.MESSAGE.getId()) {
            updateMessageNews();
        }

        if ((newsTypes & NewsType.DRAFT.getId()) == NewsType.DRAFT.getId()) {
            updateDraftNews();
        }

        // 查询扫一扫添加朋友
        if ((newsTypes & NewsType.ADD_FRIEND.getId()) == NewsType.ADD_FRIEND.getId()) {
            ScanManager.getInstance().hadNews(true);
        }

        // 关注的人
        // 我关注
        if (((newsTypes & NewsType.FOLLOWED.getId()) == NewsType.FOLLOWED.getId()) ||
                ((newsTypes & NewsType.FRIEND.getId()) == NewsType.FRIEND.getId())) {
            FollowCountManager.getInstance().checkCount();
        }
    }

    private static void updateDraftNews() {
        int possibleDraftCount = a_2.ZM().ZO();
        // Whatever a_2.ZM().ZO() returns decides the DRAFT bit, with a positive value setting it
        // and zero or less clearing it.
        if (possibleDraftCount > 0) {
            notifyNewsReceived(NewsType.DRAFT);
        } else {
            notifyNewsDismiss(NewsType.DRAFT);
        }
    }

    @Deprecated
    private static void updateMessageNews() {
    }

    private static void registerPushNews() {
        CallalinConfig.getLocalBroadcastManager().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Every matching broadcast sets MESSAGE, whatever the intent carries.
                notifyNewsReceived(NewsType.MESSAGE);
            }
        }, new IntentFilter("cn.callalin.android.saturn.ACTION_NEW_MESSAGE_RECEIVED"));
    }

    /**
     * Callbacks are posted to the UI thread and receive the single kind that changed, or ALL on
     * logout.
     */
    public interface NewsListener {
        void onNewsReceive(NewsType newsType);

        void onNewsDismiss(NewsType newsType);
    }
}
