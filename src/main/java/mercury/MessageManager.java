/*
 * Polls a message server and dispatches what it returns. The shared instance takes the server host
 * from preferences or else starts an InitTask. That task asks SlaveHostApi for the host, stores
 * it, activates the user and opens initLatch; getApiClient waits on that latch while no host is
 * known. onCreate starts a repeating RefreshTask chain at most once while running, requestRefresh
 * runs a single poll, and onDestroy removes the callbacks pending on the main handler. Each poll
 * reads and saves a per-user cursor, updates the sleep interval and reports to weakly held
 * listeners.
 */
package mercury;

import util.Analytics;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.PreferenceUtils;
import cn.callalin.android.core.utils.StringUtils;

import message.MessageDispatcher;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.message.api.data.MessageRootData;
import cn.callalin.android.message.api.data.SlaveInfo;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class MessageManager {
    public static final String PREFS_NAME = "api_manager";
    public static final String ACTION_MESSAGE_COUNT_CHANGED = "cn.callalin.android.mercury.MESSAGE_COUNT_CHANGED";

    public static final int DEFAULT_SLEEP_TIME = 30;
    public static final int RETRY_LIMIT = 1;
    /**
     * Created eagerly, so the constructor's preference read and any InitTask start happen when the
     * class is first used.
     */
    public static MessageManager instance = new MessageManager();

    public String host;
    public AtomicBoolean running;
    /**
     * Seconds between repeating polls, updated from each server reply and read by RefreshTask from
     * its own thread.
     */
    public volatile int sleepTime = DEFAULT_SLEEP_TIME;

    public volatile long lastFetchTime;
    /**
     * Opened only by InitTask. When the host came from preferences nothing counts it down, but
     * getApiClient then never waits because the host is already set.
     */
    public CountDownLatch initLatch = new CountDownLatch(1);
    /**
     * References are weak so registration does not keep listeners alive; cleared references stay
     * in the list and are skipped.
     */
    public List<WeakReference<FetchListener>> listeners  = new LinkedList<WeakReference<FetchListener>>();
    /**
     * Counts retries since the last reset; tryFetchOnce allows one retry, and pollMessages sets
     * the count back to 0.
     */
    public AtomicInteger retryCount = new AtomicInteger();
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public MessageManager() {
        initIfNeed();
        running = new AtomicBoolean(false);
    }

    public static long getLastFetchTime(MessageManager manager) {
        return manager.lastFetchTime;
    }

    public static int getSleepTime(MessageManager manager) {
        return manager.sleepTime;
    }

    public static Handler getMainHandler(MessageManager manager) {
        return manager.mainHandler;
    }

    public static void doFetchMessages(MessageManager manager) throws InternalException, ApiException, HttpException {
        manager.fetchMessages();
    }

    public static CountDownLatch getInitLatch(MessageManager manager) {
        return manager.initLatch;
    }

    public static MessageManager getInstance() {
        return instance;
    }

    /**
     * With no host yet, this blocks until InitTask has run. A host that is still empty afterwards,
     * for example when the slave lookup returned none, gives null, and the poll then skips the
     * request.
     */
    private MessageApi getApiClient() throws InterruptedException {
        if (StringUtils.isEmpty(host)) {
            Analytics.record("core", "");
            initLatch.await();
        }
        if (StringUtils.isNotEmpty(host)) {
            Analytics.record("core", "");
            return new MessageApi(host);
        } else {
            Analytics.record("core", "");
            return null;
        }
    }

    private void initIfNeed() {
        String cachedHost = readStoredHost();
        if (StringUtils.isNotEmpty(cachedHost)) {
            host = cachedHost;
        } else {
            CallalinConfig.execute(new InitTask(this));
        }
    }

    /**
     * Asks the master for a slave host; an empty answer leaves the host and the stored value
     * unchanged. A new host is stored before activation, and a failed activation is only logged,
     * so the host stays in use.
     */
    private void fetchMessages() throws InternalException, ApiException, HttpException {
        SlaveInfo slaveInfo = new SlaveHostApi().getSlaveInfo();
        String slaveHost = slaveInfo.getHost();
        if (StringUtils.isNotEmpty(slaveHost)) {
            host = slaveHost;
        } else {
            return;
        }
        saveHost(slaveHost);
        try {
            getApiClient().activateUser();
        } catch (Exception e) {
            Logger.e("Mercury", e);
        }
    }

    private void saveHost(String slaveHost) {
        PreferenceUtils.putString(PREFS_NAME, "apiHost", slaveHost);
    }

    @NonNull
    private String getCursorKey() {
        AuthUser authUser = AccountManager.getInstance().getCurrentUser();
        // The key includes the user id, so each account resumes from its own cursor and polling
        // while logged out uses a separate key.
        return "cursor" + (authUser != null ? authUser.getCallalinId() : "");
    }

    private String readCursor() {
        return PreferenceUtils.getString(PREFS_NAME, getCursorKey(), "");
    }

    private void saveCursor(String cursor) {
        PreferenceUtils.putString(PREFS_NAME, getCursorKey(), cursor);
    }

    private String readStoredHost() {
        return PreferenceUtils.getString(PREFS_NAME, "apiHost", "");
    }

    private void scheduleTask(boolean repeat) {
        CallalinConfig.execute(new RefreshTask(this, repeat));
    }

    /**
     * Ignores null or already-cleared references and any listener equal to one already registered,
     * so each listener is notified once per poll.
     */
    public void addListener(WeakReference<FetchListener> listener) {
        if (listener == null || listener.get() == null) {
            return;
        }
        for (WeakReference<FetchListener> reference : listeners) {
            FetchListener real = reference.get();
            if (real != null && real.equals(listener.get())) {
                return;
            }
        }
        listeners.add(listener);
    }

    public void requestRefresh() {
        scheduleTask(false);
    }

    /**
     * Exceptions from receiveMessages other than ApiException propagate to the caller as
     * InternalException or HttpException, but the listeners are still told in the finally block.
     */
    public void pollMessages() throws InternalException, HttpException {
        try {
            MessageApi apiClient = getApiClient();
            AuthUser authUser = AccountManager.getInstance().getCurrentUser();
            String callalinId = authUser == null ? null : authUser.getCallalinId();
            if (apiClient != null) {
                MessageRootData data = apiClient.receiveMessages(readCursor());
                if (data == null) {
                    return;
                }
                lastFetchTime = System.currentTimeMillis();
                // The server's sleep time is floored at 10 seconds: a reply of 3 gives 10, and a
                // reply of 45 gives 45.
                sleepTime = data.getSleepTime();
                int DEFAULT_SLEEP_TIME = 10;
                if (sleepTime < DEFAULT_SLEEP_TIME) {
                    sleepTime = DEFAULT_SLEEP_TIME;
                }
                // The new cursor is saved before dispatch, so the next poll continues from it even
                // if dispatch throws.
                saveCursor(data.getCursor());
                MessageDispatcher.getInstance().dispatch(data, callalinId);
            }
            // Also reached when there is no client. A null data reply returns before this line and
            // leaves the count as it was.
            retryCount.set(0);
        } catch (ApiException e) {
            Logger.e("Mercury", e);
            handleApiError(e);
        } catch (InterruptedException e) {
            Logger.e("Mercury", e);
        } finally {
            for (WeakReference<FetchListener> listener : listeners) {
                FetchListener real = listener.get();
                if (real != null) {
                    real.onFinish();
                }
            }
        }
    }

    private void tryFetchOnce() throws HttpException, InternalException {
        // Every attempt is counted: the first retry after a reset makes the count 1 and runs, and
        // a second makes it 2 and is dropped until the count is reset.
        if (retryCount.incrementAndGet() > RETRY_LIMIT) {
            return;
        }
        pollMessages();
    }

    /**
     * Only errors that carry an ApiResponse are handled. Code 404 activates the user again and
     * retries; 302 switches to the host in the reply data, or asks the master again if there is
     * none, then retries. Other codes are ignored, and any failure here is logged.
     */
    private void handleApiError(ApiException e) {
        try {
            int errorCode = e.getErrorCode();
            ApiResponse apiResponse = e.getApiResponse();
            if (apiResponse == null) {
                return;
            }
            switch (errorCode) {
                case 404: {
                    getApiClient().activateUser();
                    tryFetchOnce();
                    break;
                }
                case 302: {
                    String serverHost = apiResponse.getData().getString("host");
                    if (StringUtils.isNotEmpty(serverHost)) {
                        this.host = serverHost;
                        saveHost(serverHost);
                    } else {
                        fetchMessages();
                    }
                    tryFetchOnce();
                    break;
                }
            }
        } catch (Exception e1) {
            Logger.e("Mercury", e1);
        }
    }

    public void onCreate() {
        // compareAndSet stops a second onCreate from starting another repeating chain while
        // running is true.
        if (running.compareAndSet(false, true)) {
            scheduleTask(true);
        }
        Logger.d("Mercury", "ApiManager要开始轮询消息了");
    }

    public void onDestroy() {
        // Clearing running lets a later onCreate start a chain again, and removing all
        // main-handler callbacks drops the pending delayed reschedule.
        running.set(false);
        mainHandler.removeCallbacksAndMessages(null);
        Logger.d("Mercury", "");
    }

    /**
     * Static entry to scheduleTask for other classes in the package.
     */
    public static void schedule(MessageManager manager, boolean repeat) {
        manager.scheduleTask(repeat);
    }
}
