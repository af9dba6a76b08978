/*
 * Chooses how pending features are uploaded: at once every time when the config flag is on,
 * otherwise deferred through registerCache.
 */
package app.jupiter;

import cn.callalin.android.core.config.ConfigManager;

/**
 * 上传未上传的特征
 */
public class UploadCheckTask implements Runnable {

    public final JupiterManager manager;
    public final String authToken;

    public UploadCheckTask(JupiterManager manager, String authToken) {
        this.manager = manager;
        this.authToken = authToken;
    }

    @Override
    public void run() {
        // The flag defaults to false, so without that config the upload waits on
        // registerCache.runWhenRegistered.
        if (ConfigManager.getInstance().getBoolean("jupiter_upload_every_time", false)) {
            JupiterManager.uploadUnuploaded(manager, authToken);
        } else {
            manager.registerCache.runWhenRegistered(new UploadOnRegisterTask(this));
        }
    }
}
