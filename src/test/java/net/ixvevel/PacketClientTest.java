package net.ixvevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import cn.callalin.android.mars.ScreenSteps;

/** The socket client reads whole packets, however the bytes arrive. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PacketClientTest {

    /** A packet is one length byte, then that many bytes of text. */
    static class TextPackets extends PacketChannel {
        final List<String> packets = new CopyOnWriteArrayList<>();
        final CountDownLatch received = new CountDownLatch(2);

        TextPackets(SocketChannel channel) {
            super(channel);
        }

        @Override
        public void parse(ByteBuffer buffer) {
            byte[] text = new byte[buffer.get()];
            buffer.get(text);
            packets.add(new String(text, StandardCharsets.UTF_8));
            received.countDown();
        }
    }

    @Test
    public void packetSplitAcrossReadsIsParsedOnceWhole() throws Exception {
        ServerSocketChannel server = ServerSocketChannel.open();
        server.bind(new InetSocketAddress("localhost", 0));
        SelectorLoop loop = new SelectorLoop(e -> { });
        loop.start();
        try {
            ConnectClient client = new ConnectClient(loop, "localhost", server.socket().getLocalPort());
            TextPackets packets = new TextPackets(client.getChannel());
            assertTrue(client.connect(packets));
            SocketChannel peer = server.accept();

            peer.write(ByteBuffer.wrap(new byte[]{3, 'a', 'b'}));
            Thread.sleep(200);
            peer.write(ByteBuffer.wrap(new byte[]{'c', 2, 'x', 'y'}));

            assertTrue(packets.received.await(ScreenSteps.deadline() - System.currentTimeMillis(), TimeUnit.MILLISECONDS));
            assertEquals(Arrays.asList("abc", "xy"), packets.packets);
            peer.close();
        } finally {
            loop.close();
            server.close();
        }
    }
}
