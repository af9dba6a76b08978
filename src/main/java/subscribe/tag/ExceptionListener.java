package subscribe.tag;

/**
 * Told of a failed subscription request.
 */
public interface ExceptionListener {
    void onException(Exception e);
}
