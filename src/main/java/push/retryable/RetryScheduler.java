/*
 * Runs stored retryable requests on one background thread and removes each one once it is
 * delivered or expired. flushPending queues a full pass over every stored record, but only while
 * the network is connected. executeImmediately sends a request that was never stored, after
 * queuing such a pass. Each attempted record is announced through a local broadcast carrying its
 * id and outcome.
 */
package push.retryable;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.NetworkUtils;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.push.retryable.model.HttpRetryRequest;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import push.retryable.db.RetryRequestDao;

public class RetryScheduler {

    public static final String TAG = "e";

    /**
     * Retryable API 执行进度
     */
    public static final String ACTION_PROGRESS = "__action_retryable_api_progress";

    /**
     * The id extra is a long and the result extra is a boolean, as put by broadcastProgress.
     */
    public static final String EXTRA_REQUEST_ID = "__extra_request_id";
    public static final String EXTRA_REQUEST_RESULT = "__extra_request_result";

    /**
     * Volatile so the double-checked locking in getInstance never exposes a half-built scheduler.
     */
    public static volatile RetryScheduler instance;

    /**
     * A single thread runs passes and immediate sends one at a time in submission order, so two
     * passes never touch the store at once.
     */
    public ExecutorService executor = Executors.newSingleThreadExecutor();

    private void submitPendingTask() {
        executor.submit(new PendingRetryTask());
    }

    /**
     * When offline the request is dropped, because it was never stored and nothing will retry it.
     */
    public static void executeImmediately(HttpRetryRequest request) {
        if (!NetworkUtils.isNetworkConnected()) {
            return;
        }
        // Queues the stored backlog first, so older records go out before this one on the single
        // thread.
        flushPending();
        getInstance().executor.submit(() -> {
            boolean result = RetryRequestRestorer.restore(request).execute();
            Logger.d(TAG, "跳过重试机制的入库 " + request.getPathParams() + " => " + result);
        });
    }

    public static RetryScheduler getInstance() {
        if (instance == null) {
            synchronized (RetryScheduler.class) {
                if (instance == null) {
                    instance = new RetryScheduler();
                }
            }
        }
        return instance;
    }

    /**
     * Each connected call queues one more full pass; repeated calls queue repeated passes.
     */
    public static void flushPending() {
        if (NetworkUtils.isNetworkConnected()) {
            getInstance().submitPendingTask();
        }
    }

    private class PendingRetryTask implements Runnable {

        private void broadcastProgress(long id, boolean success) {
            Intent intent = new Intent(ACTION_PROGRESS);
            intent.putExtra(EXTRA_REQUEST_ID, id);
            intent.putExtra(EXTRA_REQUEST_RESULT, success);
            LocalBroadcastManager.getInstance(CallalinConfig.getContext()).sendBroadcast(intent);
        }

        @Override
        public void run() {
            // Records are handled in the order loadAll returns them, which decides which record of
            // a group goes first.
            List<HttpRetryRequest> requestList = RetryRequestDao.getInstance().loadAll();
            if (CollectionUtils.isEmpty(requestList)) {
                return;
            }
            // Once a request of a group fails, later requests of that group wait for the next run
            Set<String> unArriveSet = new HashSet<>();
            for (HttpRetryRequest request : requestList) {
                RetryRequestRestorer.RestoredRetryRequest restored = RetryRequestRestorer.restore(request);
                // Expired records are deleted without being sent, and no progress is broadcast for
                // them.
                if (!restored.isUnexpired()) {
                    Logger.d(TAG, "请求已经失效:" + request.getId() + " " + request.getPathParams());
                    RetryRequestDao.getInstance().delete(request.getId());
                    continue;
                }
                // Suppose records A1, A2 and B1 belong to groups A, A and B. If A1 fails, A2 is
                // skipped this pass but B1 still runs. Records with a null group share one entry
                // in the set.
                if (unArriveSet.contains(request.getRequestGroup())) {
                    continue;
                }
                boolean execute = restored.execute();
                // A true result includes server ApiExceptions, so those records are removed too.
                if (execute) {
                    Logger.d(TAG, "执行成功删除记录:" + request.getId() + " " + request.getPathParams());
                    RetryRequestDao.getInstance().delete(request.getId());
                } else {
                    Logger.d(TAG, "请求不可达:" + request.getId() + " " + request.getPathParams());
                    unArriveSet.add(request.getRequestGroup());
                }
                // Progress is broadcast only for records that were actually sent.
                broadcastProgress(request.getId(), execute);
            }
        }
    }
}
