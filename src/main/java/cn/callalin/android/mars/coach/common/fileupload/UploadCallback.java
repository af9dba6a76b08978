/*
 * Receives upload progress in bytes, the raw response body on success, and a message with a status
 * on failure.
 */
package cn.callalin.android.mars.coach.common.fileupload;

public interface UploadCallback {

    public void onProgress(long count, long total, boolean done);

    public void onSuccess(String id);

    public void onFailure(String msg, int status);
}
