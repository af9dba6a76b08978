/*
 * Delayed task posted by the player listener for hard-ad videos; when it runs, it marks the
 * holder's selectable view as selected.
 */
package video.detail;

public class SetSelectedRunnable implements Runnable {
    public final PlayerEventListener listener;

    public SetSelectedRunnable(PlayerEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.holder.selectableView.setSelected(true);
    }
}
