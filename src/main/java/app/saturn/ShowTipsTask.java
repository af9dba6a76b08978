/*
 * Runnable that, when run, shows a tip on the given loader's loading view, using the message and
 * duration fixed at construction.
 */
package app.saturn;

public class ShowTipsTask implements Runnable {
    private final AsyncLoader loader;
    private final String message;
    private final int tipDuration;

    public ShowTipsTask(AsyncLoader loader, String message, int tipDuration) {
        this.loader = loader;
        this.message = message;
        this.tipDuration = tipDuration;
    }

    @Override
    public void run() {
        loader.getLoadingView().showTips(message, tipDuration);
    }
}
