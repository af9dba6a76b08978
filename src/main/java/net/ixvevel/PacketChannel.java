/*
 * Base for a connection that parses data read from a socket channel and can write to it. Each
 * select event passes the channel, an 8 KB big-endian buffer and the saved mark to PacketReader,
 * which calls this object's parse for each complete packet; subclasses supply parse and may change
 * the buffer size. Writes and the channel close share one ReentrantLock, so a write from one
 * thread does not interleave with another write or with closing.
 */
package net.ixvevel;

import logger.Log2;
import support.AsyncUtils;

import java.io.IOException;
import java.net.Socket;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.CancelledKeyException;
import java.nio.channels.SelectionKey;
import java.nio.channels.SocketChannel;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 会话管理类
 */
public abstract class PacketChannel implements Connection, PacketHandler {

    /** 每次读取,写的byte读取,写出的数量: 8k */
    private static final int BUFFER_SIZE = 1024 * 8;

    /**
     * The Socket channel.
     */
    public SocketChannel channel;

    /** 上一次成功解析后Buffer的位置标志. */
    public BufferMark readState;

    /** 读取数据的缓冲区. */
    public ByteBuffer buffer;

    /** 锁. */
    public ReentrantLock lock = new ReentrantLock();

    /**
     * Volatile so threads other than the loop thread see a close; set only after the channel is
     * closed.
     */
    public volatile boolean closed;

    public PacketChannel(SocketChannel channel) {
        this.readState = new BufferMark();
        this.channel = channel;
        // getBufferSize is called from this constructor, so an override runs before the subclass's
        // own fields are initialized and must not rely on them.
        this.buffer = ByteBuffer.allocate(getBufferSize());
        this.buffer.order(ByteOrder.BIG_ENDIAN);
    }

    public int getBufferSize() {
        return BUFFER_SIZE;
    }

    /**
     * Close quietly.
     */
    private void closeChannel() {
        try {
            this.lock.lock();
            Socket socket = this.channel.socket();
            // A socket that never connected has no remote address, so the log line is skipped.
            if (socket != null && socket.getInetAddress() != null) {
                Log2.info("关闭连接,0.0.0.0:" + socket.getLocalPort() + "->" + socket.getInetAddress().getHostAddress() + ":" + socket.getPort());
            }
            AsyncUtils.closeQuietly(this.channel);
        } finally {
            this.lock.unlock();
        }
    }

    /* (non-Javadoc)
     * @see net.ixvevel.Connection#handleSelect(java.nio.channels.SelectionKey)
     */
    @Override
    public final void handleSelect(SelectionKey key) throws IOException {
        // Exceptions other than CancelledKeyException propagate to SelectorLoop, which cancels the
        // key and closes this channel.
        try {
            PacketReader.readPackets(this, this.channel, key, this.buffer, this.readState);
        } catch (CancelledKeyException e) {
            // 忽略关闭事件
        }
    }

    @Override
    public void close() {
        closeChannel();
        this.closed = true;
    }

    public void writeFully(ByteBuffer bb) throws IOException {
        try {
            this.lock.lock();
            int toWrite = bb.remaining();
            int written = 0;
            // A non-blocking write may send fewer bytes than remain, even none, so it repeats
            // while holding the lock until every byte is sent.
            while (written < toWrite) {
                written += this.channel.write(bb);
            }
        } finally {
            this.lock.unlock();
        }
    }

    public SocketChannel getChannel() {
        return this.channel;
    }

    @Override
    public boolean isClosed() {
        return this.closed;
    }

    public void writeInts(int... ints) throws IOException {
        if (ints.length == 0) {
            return;
        }

        // Each int takes 4 bytes; writeInts(1, 2) writes 8 bytes, 00 00 00 01 00 00 00 02.
        ByteBuffer buffer = ByteBuffer.allocate(ints.length * 4);
        for (int i : ints) {
            buffer.putInt(i);
        }
        ((Buffer) buffer).flip();
        writeFully(buffer);
    }


}
