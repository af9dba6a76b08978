/*
 * Runs one Selector on its own thread and dispatches each ready key to the Connection attached to
 * it. Other threads do not register channels directly: register queues the request and wakes the
 * selector, and the loop thread carries out queued registrations after each select, passing the
 * new key to the optional callback. start launches the thread; close stops the loop, wakes and
 * interrupts the thread, and makes later register calls return false. When the loop ends, normally
 * or by exception, the channel of each key, each still-queued channel and the selector are closed.
 */
package net.ixvevel;

import logger.Log2;
import support.AsyncUtils;
import support.ErrorListener;

import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.nio.channels.ClosedChannelException;
import java.nio.channels.SelectableChannel;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.util.Iterator;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Selector循环类.
 */
public class SelectorLoop implements Closeable {
    /**
     * 注册事件回调
     */
    public interface RegisterCallback {
        public void onRegistered(SelectionKey key);
    }

    /**
     * A registration request waiting for the loop thread to carry it out.
     */
    private static class PendingRegistration {
        public SelectableChannel channel;

        public int interestOps;

        public Object attachment;

        public RegisterCallback callback;

        public PendingRegistration(SelectableChannel channel, int interestOps,
                Object attachment, RegisterCallback callback) {
            this.channel = channel;
            this.interestOps = interestOps;
            this.attachment = attachment;
            this.callback = callback;
        }
    }

    /** 全局通道选择器. */
    public Selector selector;

    /**
     * The select loop continues only while this is true; set by start and cleared by close.
     */
    public volatile boolean running;

    /**
     * Set by close; stops dispatching the rest of a batch of keys, stops queued registrations and
     * makes register return false.
     */
    public volatile boolean closed;

    public Thread thread;
    
    public Queue<PendingRegistration> queue;

    public SelectorLoop(ErrorListener listener) throws IOException {
        this.selector = Selector.open();
        queue = new ConcurrentLinkedQueue<PendingRegistration>();
        // The thread is created here but runs only after start.
        this.thread = new Thread(new LooperTask(this, listener), "PacketLooper");
    }

    /**
     * 循环.
     * 
     * @param looper 循环器
     * 
     * @throws IOException Signals that an I/O exception has occurred.
     */
    public static void runLoop(SelectorLoop looper) throws IOException {
        looper.loopAndRelease();
    }

    private void loopAndRelease() throws IOException {
        try {
            selectLoop();
        } finally {
            closeAllChannels();
        }
    }

    private void selectLoop() throws IOException {
        while (this.running) {
            // Blocks until a key is ready or wakeup is called; after a wakeup it may return 0, and
            // pending registrations are still processed below.
            int n = this.selector.select();
            if (n > 0) {
                Set<SelectionKey> keys = this.selector.selectedKeys();
                Iterator<SelectionKey> ite = keys.iterator();
                while (!this.closed && ite.hasNext()) {
                    SelectionKey key = ite.next();
                    // The key is removed from the selected set so the selector can report it again
                    // on a later select.
                    ite.remove();
                    // Every registration must attach a Connection, as the attachment is cast and
                    // called here.
                    Connection ss = (Connection) key.attachment();
                    try {
                        ss.handleSelect(key);
                    } catch (Exception e) {
                        // End of stream and closed channels are expected disconnects, so they are
                        // not logged, but are still reported and closed below.
                        if (!(e instanceof EOFException) && !(e instanceof ClosedChannelException)) {
                            Log2.error(ss.toString(), e);
                        }
                        if (ss instanceof ErrorListener) {
                            ((ErrorListener) ss).onException(e);
                        }
                        key.cancel();
                        AsyncUtils.closeQuietly(ss);
                    }
                }
            }
            registerPending();
        }
    }

    private void closeAllChannels() {
        Log2.trace("[freeLoop]关闭channel连接开始");

        Set<SelectionKey> keys = this.selector.keys();

        for (SelectionKey sk : keys) {
            AsyncUtils.closeQuietly(sk.channel());
        }

        PendingRegistration pr;
        while ((pr = this.queue.poll()) != null) {
            AsyncUtils.closeQuietly(pr.channel);
        }

        AsyncUtils.closeSelector(this.selector);

        Log2.trace("[freeLoop]关闭channel连接完成");
    }
    
    private void registerPending() {
        while (!this.closed && !this.queue.isEmpty()) {
            PendingRegistration pr = this.queue.poll();
            try {
                // Registering on the loop thread is needed because register on a channel blocks
                // while another thread is inside select on the same selector; for a channel
                // already registered it updates the interest set and attachment.
                SelectionKey key = pr.channel.register(selector, pr.interestOps, pr.attachment);
                if (pr.callback != null)
                    pr.callback.onRegistered(key);
            } catch (ClosedChannelException e) {
                // A channel closed before its turn is skipped, and its callback is not called.
                Log2.debug(e.toString());
            }
        }
    }

    /* (non-Javadoc)
     * @see java.io.Closeable#close()
     */
    @Override
    public void close() throws IOException {
        if (this.closed) {
            return;
        }
        this.running = false;
        // wakeup makes a blocked select return so the loop sees running is false.
        this.selector.wakeup();
        if (this.thread != null) {
            // 中断线程
            this.thread.interrupt();
            this.thread = null;
        }
        this.closed = true;
    }

    /**
     * Start.
     */
    public synchronized void start() {
        // Calling start again while running does nothing, so the thread is started once.
        if (this.running) {
            return;
        }
        this.running = true;
        this.thread.start();
    }
    
    public boolean register(SelectableChannel channel, int interestOps, Object attachment, RegisterCallback callback) {
        // After close nothing is queued and the caller keeps ownership of the channel.
        if (this.closed)
            return false;
        
        queue.offer(new PendingRegistration(channel, interestOps, attachment, callback));
        
        // wakeup makes a blocked select return so the queued registration is carried out at once.
        this.selector.wakeup();
        return true;
    }
}
