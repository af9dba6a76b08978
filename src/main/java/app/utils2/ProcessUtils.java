/*
 * Process and threading helpers. One finds the current process's name by matching its pid against
 * the process list from ActivityManager. The other builds a single-thread executor with an
 * unbounded queue.
 */
package app.utils2;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ProcessUtils {
    /**
     * 线程池的核心线程数
     */
    public static final int CORE_POOL_SIZE = 1;
    /**
     * 线程池中空闲线程存活时间
     */
    public static final int KEEP_ALIVE_SECONDS = 10;

    /**
     * 获取当前进程的名称，找不到时返回包名
     */
    public static String getCurrentProcessName(Context context) {
        // The package name is the result whenever the service, the list or a matching pid is
        // missing.
        String currentProcessName = context.getPackageName();
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager != null) {
            List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfoList = activityManager.getRunningAppProcesses();
            if (runningAppProcessInfoList != null) {
                for (ActivityManager.RunningAppProcessInfo processInfo : runningAppProcessInfoList) {
                    // Null entries are skipped, and the first entry with a matching pid wins.
                    if (processInfo != null && processInfo.pid == pid) {
                        currentProcessName = processInfo.processName;
                        break;
                    }
                }
            }
        }
        return currentProcessName;
    }

    /**
     * 创建单线程的线程池
     */
    public static ThreadPoolExecutor createExecutor() {
        // Core and maximum are both 1, so tasks run one at a time in submission order. The
        // unbounded queue means the pool never grows past one thread and never rejects for lack of
        // room. The keep-alive applies only to threads above the core size, so the single thread
        // stays alive.
        return new ThreadPoolExecutor(
                CORE_POOL_SIZE,
                CORE_POOL_SIZE,
                KEEP_ALIVE_SECONDS, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>());
    }
}
