/*
 * Runs a collect sync request as a background task, logging the localized message of any exception
 * instead of letting it propagate.
 */
package app.cache;

import cn.callalin.android.core.utils.Logger;
import app.sync.CollectSyncRequest;

public final class CollectTask implements Runnable {

    @Override
    public void run() {
        try {
            new CollectSyncRequest().sync();
        } catch (Exception e) {
            Logger.e("COLLECT_TAG", e.getLocalizedMessage());
        }
    }

}
