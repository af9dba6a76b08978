/*
 * Reads what a socket has ready into a buffer and feeds it to a packet parser one packet at a
 * time, keeping any incomplete tail for the next read. A parser signals an incomplete packet by
 * throwing BufferUnderflowException, and the buffer is then reset to the mark of the last complete
 * parse. Optional interfaces on the handler receive each parsed packet's bytes, a notice per
 * packet and the number of bytes consumed.
 */
package net.ixvevel;

import support.ConsumeListener;
import support.DataReceiver;
import support.FrameListener;

import java.io.EOFException;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.SocketChannel;

/**
 * 分包读取类
 */
public class PacketReader {

    /**
     * 读取所有的网络包.
     * @param handler 分包器
     * @param channel 需要读取的Channal
     * @param key     SelectionKey
     * @param buf     数据缓存
     * @param bufLen  缓存位置标志
     * @throws IOException           网络出现异常
     */
    public static boolean readPackets(PacketHandler handler, SocketChannel channel, SelectionKey key, ByteBuffer buf, BufferMark bufLen) throws IOException {
        boolean closed = false;
        if (key.isReadable()) {
            // Bytes are appended after any tail kept by the last compact; when the buffer is
            // already full this reads 0 bytes.
            int read = channel.read(buf);
            // End of stream becomes an EOFException, which SelectorLoop treats as a disconnect and
            // does not log.
            if (read == -1) {
                throw new EOFException("读取屁股上啦:" + key.attachment());
            }
            ((Buffer) buf).flip();
            bufLen.limit = buf.limit();
            bufLen.position = buf.position();
            while (buf.remaining() > 0) {
                int r = buf.remaining();
                try {
                    int start = buf.position();
                    handler.parse(buf);
                    if (handler instanceof DataReceiver) {
                        // A read-only view sharing the buffer's content, narrowed to the bytes
                        // this parse consumed; a start of 0 and a parse of 12 bytes gives a view
                        // of bytes 0 to 12.
                        ByteBuffer responseBuf = buf.asReadOnlyBuffer();
                        ((Buffer) responseBuf).position(start);
                        ((Buffer) responseBuf).limit(buf.position());
                        ((DataReceiver)handler).onPacketData(responseBuf);
                    }
                    bufLen.limit = buf.limit();
                    bufLen.position = buf.position();
                    if (handler instanceof FrameListener) {
                        ((FrameListener) handler).onPacketParsed();
                    }
                } catch (BufferUnderflowException e) {
                    // 数据不完整，恢复到上一次成功解析的位置
                    ((Buffer) buf).limit(bufLen.limit);
                    ((Buffer) buf).position(bufLen.position);
                    // The bytes of the incomplete packet stay unread so compact keeps them for the
                    // next read.
                    break;
                }
                int nextr = buf.remaining();
                // Only a parse that advanced the position reports consumption; 20 bytes remaining
                // before and 8 after reports 12.
                if (nextr < r) {
                    if (handler instanceof ConsumeListener) {
                        ((ConsumeListener) handler).onConsumed(r - nextr);
                    }
                }
            }
            // Compact moves the unread bytes to the start and leaves position after them; with
            // position 24 and limit 30, 6 bytes move to index 0 and position becomes 6.
            buf.compact();
            return closed;
        }
        return closed;
    }

}
