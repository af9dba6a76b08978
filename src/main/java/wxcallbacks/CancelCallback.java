package wxcallbacks;

/**
 * Waits for the user's answer to a WeChat subscribe message request.
 */
public interface CancelCallback {
}
