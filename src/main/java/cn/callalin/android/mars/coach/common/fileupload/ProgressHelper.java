/*
 * Wraps a request body in a ProgressRequestBody so that its writes report progress to the given
 * UploadCallback.
 */
package cn.callalin.android.mars.coach.common.fileupload;

import okhttp3.RequestBody;

public class ProgressHelper {
    public static ProgressRequestBody create(RequestBody requestBody, UploadCallback callback) {
        return new ProgressRequestBody(requestBody, callback);
    }
}
