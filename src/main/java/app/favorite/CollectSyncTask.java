package app.favorite;

import app.sync.CollectSyncRequest;

/**
 * 收藏页面同步数据任务
 */
public class CollectSyncTask implements Runnable {

    private final FavoriteFragment fragment;

    public CollectSyncTask(FavoriteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Runs through CallalinConfig.execute. Any exception from the sync is dropped here and the
        // list is not reloaded.
        try {
            new CollectSyncRequest().sync();
        } catch (Exception e) {
            // ignore
        }
    }
}
