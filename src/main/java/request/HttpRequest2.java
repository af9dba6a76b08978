package request;

/**
 * A built community request: send and execute both run it off the main thread and tell its
 * callback, on the main thread, of the answer.
 */
public interface HttpRequest2<T> {

    void send();

    void execute();
}
