/*
 * Runnable that, when run, dismisses the loading view obtained from the given AsyncLoader.
 */
package app.saturn;

public class DismissDialogTask implements Runnable {
    private final AsyncLoader loader;

    public DismissDialogTask(AsyncLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        loader.getLoadingView().dismiss();
    }
}
