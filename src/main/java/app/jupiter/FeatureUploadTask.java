/*
 * Uploads one manager's full feature set, then syncs push tags for every pushable property and
 * marks all properties uploaded in uploadCache. A failure from any of these steps is only logged.
 */
package app.jupiter;

import cn.callalin.android.core.utils.Logger;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

/**
 * 上传所有特征
 */
public class FeatureUploadTask implements Runnable {

    public final JupiterManager manager;
    public final String authToken;

    public FeatureUploadTask(JupiterManager manager, String authToken) {
        this.manager = manager;
        this.authToken = authToken;
    }

    @Override
    public void run() {
        Logger.debug(JupiterManager.TAG, "准备上传所有特征");
        JupiterManager.logFeatures(manager, manager.features);
        try {
            manager.uploader.uploadAll(manager.features, authToken);
            // Reached only when uploadAll returns without throwing; tags are synced for all
            // properties, whether already uploaded or not.
            JupiterManager.syncAllTags(manager);
            // Marking and committing come last, so a failed upload leaves properties pending for
            // the pending-upload path.
            JupiterManager.finishUpload(manager, manager.uploadCache);
        } catch (InternalException | ApiException | HttpException e) {
            Logger.debug(JupiterManager.TAG, String.format("上传没有成功：%s", e.getMessage()));
        }
    }
}
