/*
 * Releases every Analytics in the given list, then empties that same list, which the caller still
 * holds.
 */
package app.video.player;

import java.util.List;

public final class ReleaseListRunnable implements Runnable {

    public final List<Analytics> players;

    public ReleaseListRunnable(List<Analytics> players) {
        this.players = players;
    }

    @Override
    public void run() {
        for (Analytics analyticse : players) {
            Analytics.release(analyticse);
        }
        players.clear();
    }
}
