package support;

import java.io.Closeable;
import java.io.IOException;
import java.nio.channels.Selector;

/**
 * Closing that never throws, for the socket packet client (net.ixvevel).
 */
public final class AsyncUtils {

    private AsyncUtils() {
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
            // already closed or broken: nothing left to release
        }
    }

    public static void closeSelector(Selector selector) {
        closeQuietly(selector);
    }
}
