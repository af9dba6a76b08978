package support;

/**
 * Told when a connection of the socket packet client fails.
 */
public interface ErrorListener {
    void onException(Exception e);
}
