/*
 * Thread body of a SelectorLoop: runs its select loop and, if the loop throws, closes the loop and
 * reports the exception.
 */
package net.ixvevel;

import logger.Log2;
import support.AsyncUtils;
import support.ErrorListener;

/**
 * Loop循环任务
 */
public class LooperTask implements Runnable {
    public final SelectorLoop loop;

    public final ErrorListener listener;

    /**
     * 构造一个新的实例.
     * 
     * @param looper the looper
     */
    public LooperTask(SelectorLoop looper, ErrorListener listener) {
        this.loop = looper;
        this.listener = listener;
    }

    /* (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run() {
        try {
            SelectorLoop.runLoop(this.loop);
        } catch (Exception e) {
            Log2.error("完蛋了，SelectorLooper退出了", e);
            // Closing marks the loop closed so later register calls return false; the listener is
            // told only after that.
            AsyncUtils.closeQuietly(loop);
            listener.onException(e);
        }
    }
}
