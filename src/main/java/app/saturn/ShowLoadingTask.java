/*
 * Runnable that, when run, shows the given loader's loading view with the message captured at
 * construction.
 */
package app.saturn;

public class ShowLoadingTask implements Runnable {
    private final AsyncLoader loader;
    private final String message;

    public ShowLoadingTask(AsyncLoader loader, String message) {
        this.loader = loader;
        this.message = message;
    }

    @Override
    public void run() {
        loader.getLoadingView().showLoading(message);
    }
}
