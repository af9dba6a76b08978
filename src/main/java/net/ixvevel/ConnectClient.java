/*
 * Opens a non-blocking TCP connection through a SelectorLoop and then hands the channel's key to
 * another Connection. connect queues a registration with OP_CONNECT and OP_READ and this object as
 * attachment, then starts the connect. When the connect completes later, handleSelect finishes it,
 * reattaches the key to the given connection and calls its onConnected if it is a ConnectListener.
 * Exceptions reported to this object are passed on to the optional listener.
 */
package net.ixvevel;

import logger.Log2;
import support.AsyncUtils;
import support.ErrorListener;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.channels.SelectionKey;
import java.nio.channels.SocketChannel;
import java.nio.channels.UnresolvedAddressException;

/**
 * 连接客户端
 */
public class ConnectClient implements Connection, ErrorListener {

    public ErrorListener listener;

    public SocketChannel channel;
    
    public SelectorLoop selector;

    public String host;

    public int port;
    
    /**
     * The connection that takes over the key once the socket is connected; set by connect.
     */
    public Connection connection;

    /**
     * 构造一个新的实例.
     * 
     * @param host Host
     * @param port Port
     * @throws IOException IO异常
     */
    public ConnectClient(SelectorLoop selector, String host, int port) throws IOException {
        this.selector = selector;
        this.host = host;
        this.port = port;
        this.channel = SocketChannel.open();
    }

    public void setListener(ErrorListener listener) {
        this.listener = listener;
    }

    @Override
    public void close() throws IOException {
        AsyncUtils.closeQuietly(this.channel);
    }

    public SocketChannel getChannel() {
        return this.channel;
    }

    /* (non-Javadoc)
     * @see net.ixvevel.Connection#isClosed()
     */
    @Override
    public boolean isClosed() {
        return !this.channel.isOpen();
    }

    /* (non-Javadoc)
     * @see support.ErrorListener#onException(java.lang.Exception)
     */
    @Override
    public void onException(Exception e) {
        // The listener is optional; with none set the exception is dropped here.
        if (this.listener != null) {
            this.listener.onException(e);
        }
    }

    /**
     * 连接到服务端.
     * 
     * @param connection Connection
     */
    public boolean connect(Connection connection) throws IOException {
        this.connection = connection;
        this.channel.configureBlocking(false);
        // register fails only when the loop is already closed; the channel is then closed and
        // false returned.
        if (!selector.register(channel, SelectionKey.OP_CONNECT | SelectionKey.OP_READ, this, null)) {
            AsyncUtils.closeQuietly(this.channel);
            return false;
        }
        
        // The host is resolved here; if it cannot be, channel.connect throws
        // UnresolvedAddressException, which is logged and rethrown.
        InetSocketAddress address = new InetSocketAddress(this.host, this.port);
        try {
            // The connection usually completes later and is reported as OP_CONNECT to
            // handleSelect. One made at once gets no such event, so the connection takes the key
            // here, as handleSelect gives it after finishConnect.
            if (this.channel.connect(address)) {
                // Both registrations go through the same FIFO queue, so this one runs after the
                // first and, on the already registered channel, replaces the interest set with
                // OP_READ and the attachment with the connection.
                selector.register(channel, SelectionKey.OP_READ, connection, new SelectorLoop.RegisterCallback() {
                    @Override
                    public void onRegistered(SelectionKey key) {
                        if (connection instanceof ConnectListener) {
                            try {
                                ((ConnectListener) connection).onConnected();
                            } catch (IOException e) {
                                onException(e);
                                // If onConnected fails, the listener is told first, then the key
                                // is cancelled and the connection closed.
                                key.cancel();
                                AsyncUtils.closeQuietly(connection);
                            }
                        }
                    }
                });
            }
        } catch (UnresolvedAddressException e) {
            Log2.info("该死的host="+this.host+",port="+this.port);
            throw e;
        }
        
        return true;
    }

    /* (non-Javadoc)
     * @see net.ixvevel.Connection#handleSelect(java.nio.channels.SelectionKey)
     */
    @Override
    public void handleSelect(SelectionKey key) throws IOException {
        if (key.isConnectable()) {
            Log2.info("当前处于connectable");
            if (this.channel.isConnectionPending()) {
                // finishConnect returns false while the connect is still pending, leaving the key
                // unchanged for a later event; if it throws, SelectorLoop reports the exception to
                // this object, cancels the key and closes this client.
                if (this.channel.finishConnect()) {
                    Log2.info("当前连接成功");
                    // From the next select on, this key's events go to the connection's
                    // handleSelect.
                    key.attach(connection);
                    if (this.connection instanceof ConnectListener) {
                        ((ConnectListener)this.connection).onConnected();
                    }
                }
            }
        }
    }
}
