package net.ixvevel;

import java.io.Closeable;
import java.io.IOException;
import java.nio.channels.SelectionKey;

/**
 * 连接接口.
 */
public interface Connection extends Closeable {

    /**
     * 处理关键事件:读事件，连接事件
     * 
     * @param key Key
     * @throws IOException IO异常
     */
    void handleSelect(SelectionKey key) throws IOException;

    /**
     * Isclose.
     * 
     * @return true, if successful
     */
    boolean isClosed();
}
