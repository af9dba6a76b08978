package mercury;

/**
 * Told when a poll for messages has ended, whether or not it brought any.
 */
public interface FetchListener {
    void onFinish();
}
