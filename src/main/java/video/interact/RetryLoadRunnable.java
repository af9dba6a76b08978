/*
 * Reloads the video state list for one key when run, and is posted after a failed load.
 */
package video.interact;

public class RetryLoadRunnable implements Runnable {

    public final VideoInteractPresenter presenter;
    public final String key;

    public RetryLoadRunnable(VideoInteractPresenter presenter, String key) {
        this.presenter = presenter;
        this.key = key;
    }

    @Override
    public void run() {
        // Builds a new request and callback, so a failure here schedules yet another retry.
        presenter.loadVideoList(key);
    }
}
