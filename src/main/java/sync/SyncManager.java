package sync;

import cn.callalin.android.saturn.core.manager.RedDotManager;

/**
 * Brings the community's state up to date at start: checks its red dots.
 */
public class SyncManager {
    private static final SyncManager INSTANCE = new SyncManager();

    public static SyncManager getInstance() {
        return INSTANCE;
    }

    public void init() {
        RedDotManager.check();
    }
}
