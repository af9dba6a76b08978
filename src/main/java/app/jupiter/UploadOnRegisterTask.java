/*
 * Callback handed to registerCache that runs the pending upload with the manager and auth token
 * held by its UploadCheckTask.
 */
package app.jupiter;

/**
 * 上传所有未上传的特征
 */
public class UploadOnRegisterTask implements Runnable {
    public final UploadCheckTask task;

    public UploadOnRegisterTask(UploadCheckTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        JupiterManager.uploadUnuploaded(task.manager, task.authToken);
    }
}
