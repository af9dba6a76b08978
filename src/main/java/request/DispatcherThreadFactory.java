/*
 * Thread factory for RequestDispatcher's pool. Each thread gets a fixed name and is non-daemon.
 * newThread never reads the stored dispatcher.
 */
package request;

import android.support.annotation.NonNull;

import java.util.concurrent.ThreadFactory;

public class DispatcherThreadFactory implements ThreadFactory {
    public final RequestDispatcher dispatcher;

    public DispatcherThreadFactory(RequestDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public Thread newThread(@NonNull Runnable runnable) {
        Thread result = new Thread(runnable, "OkHttp Dispatcher");
        result.setDaemon(false);
        return result;
    }
}
