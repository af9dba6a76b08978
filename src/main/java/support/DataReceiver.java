package support;

import java.nio.ByteBuffer;

/**
 * A packet handler that also wants the bytes of each whole packet it parsed.
 */
public interface DataReceiver {
    void onPacketData(ByteBuffer packet);
}
