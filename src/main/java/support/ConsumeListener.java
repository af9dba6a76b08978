package support;

/**
 * A packet handler told how many bytes one parse consumed.
 */
public interface ConsumeListener {
    void onConsumed(int bytes);
}
