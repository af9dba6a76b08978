package callback;

/**
 * The outcome of a third-party sign-in as the login flow reports it to its caller.
 */
public interface LoginResultListener {

    void onSuccess();

    void onCancel();

    void onFailure(Throwable throwable);
}
