/*
 * Runs each queued upload intent through FileUploadManager, sending the file path plus a "type"
 * form parameter, and turns the upload callbacks into local broadcasts of
 * ACTION_UPLOAD_STATUS_CHANGED. Each broadcast carries an UploadExtraData under EXTRA_DATA with a
 * status code: 1 while the percentage changes, 2 when the JSON response reports success, and 3 on
 * any failure, sometimes with the server's message. lastProgress is reset at the start of each
 * intent so every upload reports its own first percentage.
 */
package cn.callalin.android.mars.refactor.common.fileupload.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;

import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.mars.refactor.common.fileupload.FileUploadManager;
import cn.callalin.android.mars.refactor.common.fileupload.UploadCallback;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class UploadService extends IntentService {

    /**
     * Sent through LocalBroadcastManager, so only receivers registered in the same process see it.
     */
    public static final String ACTION_UPLOAD_STATUS_CHANGED = "com.zenranix.jiakao.android.kehuo.ACTION_UPLOAD_STATUS_CHANGED";
    public static final String EXTRA_FILE_PATH = "__extra_file_path__";
    public static final String EXTRA_TYPE = "__extra_type__";
    public static final String EXTRA_DATA = "__extra_data__";

    /**
     * Last percentage broadcast for the current upload; -1 means none yet, so the first callback
     * is sent even at 0%.
     */
    private int lastProgress = -1;

    public UploadService() {
        // The name labels the IntentService worker thread, which handles queued intents one at a
        // time.
        super("UploadImage");
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Started service only; it offers no binding.
        return null;
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        if (intent != null) {
            lastProgress = -1;
            String filepath = intent.getStringExtra(EXTRA_FILE_PATH);
            String type = intent.getStringExtra(EXTRA_TYPE);
            Map<String, String> params = new HashMap<>();
            // Only the type extra is sent as a parameter; a missing extra puts a null value into
            // the map.
            params.put("type", type);
            FileUploadManager.getInstance().upload(filepath, params, new UploadCallback() {
                @Override
                public void onProgress(long bytesWritten, long contentLength, boolean done) {
                    // Truncated integer percentage, e.g. 512 of 2048 bytes gives 0.25 * 100 = 25.
                    int progress = (int) (bytesWritten * 1.0 / contentLength * 100);
                    Logger.i("FileUploadManager",
                            "bytesWritten--->" + bytesWritten +
                                    "\n" + "contentLength--->" + contentLength +
                                    "\n" + "progress--->" + progress + "%" +
                                    "\n" + "done--->" + done);
                    // Many callbacks within the same whole percent produce one broadcast, not one
                    // per chunk.
                    if (lastProgress != progress) {
                        lastProgress = progress;
                        sendStatus(1, progress);
                    }
                }

                @Override
                public void onResponse(String response) {
                    // A null response counts as a failure with no message.
                    if (response == null) {
                        sendStatus(3, 0);
                    } else {
                        JSONObject result = JSONObject.parseObject(response);
                        // The body's success flag decides the outcome; on false, the server's
                        // message field travels with status 3.
                        boolean success = result.getBoolean("success");
                        if (success) {
                            sendStatus(2, 0);
                        } else {
                            sendStatusWithMessage(3, 0, result.getString("message"));
                        }
                    }
                    Logger.i("FileUploadManager", response);
                }

                @Override
                public void onError(String message, int errorCode) {
                    Logger.i("FileUploadManager", "onFailure");
                    // Only a fixed line is logged; the error message and code are not forwarded to
                    // receivers.
                    sendStatus(3, 0);
                }
            });
        }
    }

    /**
     * The progress value matters only for status 1; the other statuses pass 0.
     */
    private void sendStatus(int status, int progress) {
        UploadExtraData data = new UploadExtraData(status, progress);
        Intent intent = new Intent(ACTION_UPLOAD_STATUS_CHANGED);
        intent.putExtra(EXTRA_DATA, data);
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
    }

    /**
     * Same payload as sendStatus, plus a message set on the UploadExtraData before it is
     * broadcast.
     */
    private void sendStatusWithMessage(int status, int progress, String message) {
        UploadExtraData data = new UploadExtraData(status, progress);
        data.setMessage(message);
        Intent intent = new Intent(ACTION_UPLOAD_STATUS_CHANGED);
        intent.putExtra(EXTRA_DATA, data);
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.i("UploadService", "upload service is destroyed");
    }
}
