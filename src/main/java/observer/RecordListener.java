package observer;

/**
 * Told by an AudioRecorder when a recording reaches the configured longest time.
 */
public interface RecordListener {
    void onMaxDurationReached();
}
