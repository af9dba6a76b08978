package net.ixvevel;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * 分包器接口
 */
public interface PacketHandler {
    /**
     * 读取已缓存的字节数组
     * 
     * @param buffer 已缓存的字节数组
     * @throws IOException IOExecption
     */
    void parse(ByteBuffer buffer) throws IOException;

}
