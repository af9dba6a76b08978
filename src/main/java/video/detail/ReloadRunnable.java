/*
 * Runnable that calls the fragment's static reload with the fragment given at construction.
 */
package video.detail;

public class ReloadRunnable implements Runnable {
    public final VideoListFragment fragment;

    public ReloadRunnable(VideoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        VideoListFragment.reload(fragment);
    }
}
