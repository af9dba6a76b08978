/*
 * Runs one file upload for each incoming intent on the IntentService worker thread. It reads the
 * file path and type extras, sends the type as the only request parameter through
 * FileUploadManager, and turns the callback results into local broadcasts that carry an
 * UploadExtraData under EXTRA_DATA. Progress broadcasts use status 1, a response whose success
 * flag is true uses 2, and a null response, a false flag or a failure uses 3. The progress field
 * keeps the last percentage sent, so an unchanged value is not broadcast again.
 */
package cn.callalin.android.mars.coach.common.fileupload.service;

import cn.callalin.android.core.utils.Logger;

import android.app.IntentService;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;

import cn.callalin.android.mars.coach.common.fileupload.FileUploadManager;
import cn.callalin.android.mars.coach.common.fileupload.UploadCallback;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class UploadService extends IntentService {

    /**
     * Every status broadcast uses this action, and receivers register for it with
     * LocalBroadcastManager, so the broadcasts stay inside this app's process.
     */
    public static final String ACTION_UPLOAD_STATUS_CHANGED = "com.zenranix.jiakao.android.kehuo.ACTION_UPLOAD_STATUS_CHANGED";
    /**
     * EXTRA_TYPE and EXTRA_FILE_PATH are read from the intent that starts the service, while
     * EXTRA_DATA is put on the outgoing broadcasts.
     */
    public static final String EXTRA_TYPE = "__extra_type__";
    public static final String EXTRA_FILE_PATH = "__extra_file_path__";
    public static final String EXTRA_DATA = "__extra_data__";

    /**
     * Last percentage broadcast. It starts at -1, so the first computed value, even 0, counts as a
     * change. onHandleIntent does not reset it, so it carries over between intents handled by the
     * same instance.
     */
    public int progress = -1;

    public UploadService() {
        // IntentService uses this name for its worker thread.
        super("UploadImage");
    }

    /**
     * Works like broadcastStatus but also stores a message in the extra data; it is used when the
     * server answers with a false success flag.
     */
    private void broadcastStatusWithMessage(int status, int progress, String message) {
        UploadExtraData extraData = new UploadExtraData(status, progress);
        extraData.setMessage(message);
        Intent intent = new Intent(ACTION_UPLOAD_STATUS_CHANGED);
        intent.putExtra(EXTRA_DATA, extraData);
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
    }

    private void broadcastStatus(int status, int progress) {
        UploadExtraData extraData = new UploadExtraData(status, progress);
        Intent intent = new Intent(ACTION_UPLOAD_STATUS_CHANGED);
        intent.putExtra(EXTRA_DATA, extraData);
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.i("UploadService", "upload service is destroyed");
    }

    @Override
    public void onHandleIntent(@Nullable Intent intent) {
        // A null intent starts no upload and sends no broadcast.
        if (intent == null) {
            return;
        }
        final String filePath = intent.getStringExtra(EXTRA_FILE_PATH);
        String type = intent.getStringExtra(EXTRA_TYPE);
        Map<String, String> params = new HashMap<>();
        // The type extra is passed through as is, so it is null when the starting intent lacks it.
        params.put("type", type);
        FileUploadManager.getInstance().upload(filePath, params, new UploadCallback() {
            @Override
            public void onSuccess(String response) {
                // A null response is reported like a failure, with status 3 and progress 0.
                if (response == null) {
                    notifyStatus(UploadService.this, 3, 0);
                } else {
                    // For example, {"success":true} broadcasts status 2, while
                    // {"success":false,"message":"x"} broadcasts status 3 with message "x".
                    JSONObject object = JSON.parseObject(response);
                    if (object.getBoolean("success")) {
                        notifyStatus(UploadService.this, 2, 0);
                    } else {
                        notifyStatusWithMessage(UploadService.this, 3, 0,
                                object.getString("message"));
                    }
                }
                Logger.i("FileUploadManager", response);
            }

            @Override
            public void onProgress(long bytesWritten, long contentLength, boolean done) {
                // Multiplying by 1.0 first forces floating-point division, and the cast truncates
                // the result. For example, 512 of 2048 bytes gives 25, and 1023 of 2048 gives
                // 49.95, which becomes 49.
                int progress = (int) (1.0 * bytesWritten / contentLength * 100);
                Logger.i("FileUploadManager",
                        "bytesWritten--->" + bytesWritten + "\n" +
                                "contentLength--->" + contentLength + "\n" +
                                "progress--->" + progress + "%\n" +
                                "done--->" + done);
                // Broadcasts only when the whole percentage changes, so many small writes inside
                // the same percent send just one broadcast.
                if (getProgress(UploadService.this) != progress) {
                    setProgress(UploadService.this, progress);
                    notifyStatus(UploadService.this, 1, progress);
                }
            }

            @Override
            public void onFailure(String error, int statusCode) {
                Logger.i("FileUploadManager", "onFailure");
                // The error text and status code are only dropped here; receivers get status 3
                // with progress 0, the same as other failures.
                notifyStatus(UploadService.this, 3, 0);
            }
        });
    }

    /**
     * These static helpers let the anonymous callback reach the instance's broadcast and progress
     * members through an explicit service reference.
     */
    public static void notifyStatus(UploadService uploadService, int uploadStatus, int progress) {
        uploadService.broadcastStatus(uploadStatus, progress);
    }

    public static void notifyStatusWithMessage(UploadService uploadService, int uploadStatus, int progress, String message) {
        uploadService.broadcastStatusWithMessage(uploadStatus, progress, message);
    }

    /**
     * Stores the value and returns it.
     */
    public static int setProgress(UploadService uploadService, int progress) {
        uploadService.progress = progress;
        return uploadService.progress;
    }

    public static int getProgress(UploadService uploadService) {
        return uploadService.progress;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null gives no binder to clients that bind, so the service is driven only by
        // started intents.
        return null;
    }
}
