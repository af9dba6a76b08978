package support;

/**
 * A packet handler told after each whole packet is parsed.
 */
public interface FrameListener {
    void onPacketParsed();
}
