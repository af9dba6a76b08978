/*
 * Lets a web page drive a video upload over a JsBridge. chooseVideo opens the system picker, the
 * picked Uri is turned into a path and handed to UploadService with a type, and status and
 * progress come back as local broadcasts that are forwarded to the page. The shared callback
 * JSONObject is cleared and refilled before each status or progress call to the page, so each
 * message carries only its own keys. handshake lets a reopened page learn that FileUploadManager
 * is already uploading.
 */
package cn.callalin.android.mars.coach.common.fileupload;

import cn.callalin.android.core.utils.ActivityUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.StringUtils;

import cn.callalin.android.core.webview.core.JsBridge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import cn.callalin.android.core.webview.HTML5Activity;
import cn.callalin.android.core.webview.HtmlExtra;
import cn.callalin.android.mars.coach.common.fileupload.service.UploadExtraData;
import cn.callalin.android.mars.coach.common.fileupload.service.UploadService;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/**
 * 短视频上传专用h5 activity
 */
public class VideoUploadHTML5Activity extends HTML5Activity {

    /**
     * Request code for the system video picker result.
     */
    public static final int REQUEST_PICK_VIDEO = 7070;

    /**
     * Values sent to the page under the status key; this class sets CANCEL and UPLOADING itself,
     * while broadcasts supply their own status value.
     */
    public static final int CANCEL = 0; // 取消上传
    public static final int UPLOADING = 1; // 正在上传
    public static final int UPLOAD_SUCCESS = 2; // 上传成功
    public static final int UPLOAD_FAILED = 3; // 上传失败

    public boolean ready = true;
    /**
     * Reused payload for every callJs; setStatus and the receiver clear it first.
     */
    public JSONObject callback = new JSONObject();
    public InnerLocalReceiver receiver = new InnerLocalReceiver();

    /**
     * Upload type from the last chooseVideo call; startUpload falls back to 1 when it is null.
     */
    public String type;
    public JsBridge jsBridge;

    public static void start(Context context, HtmlExtra htmlExtra) {
        if (context == null || htmlExtra == null || StringUtils.isEmpty(htmlExtra.getOriginUrl())) {
            Logger.w("HTML5ActivityWithJsBridge", "context, htmlExtra and extra's url must be not null");
            return;
        }

        Intent intent = new Intent(context, VideoUploadHTML5Activity.class);
        if (!ActivityUtils.isActivity(context)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("__core__extra_html__", htmlExtra);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // init jsBridge
        jsBridge = new JsBridge("coach.bridge.example");

        jsBridge.registerHandler("chooseVideo", new JsBridge.JsMapHandler() {
            @Override
            public String call(Map<String, String> map) {
                // The picker result arrives later through onActivityResult, which passes this type
                // to startUpload.
                launchVideoPicker();
                type = map.get("type");
                return null;
            }
        });

        jsBridge.registerHandler("handshake", new JsBridge.JsMapHandler() {
            @Override
            public String call(Map<String, String> map) {
                // Only an upload in progress is reported; otherwise the page gets no status call.
                if (FileUploadManager.getInstance().isUploading()) {
                    setStatus(UPLOADING);
                    jsBridge.callJs("onStatusChanged", JsBridge.result(callback, ""));
                }
                return null;
            }
        });

        addJsBridge(jsBridge);

        // Registered in onCreate and unregistered in onDestroy, so status broadcasts reach the
        // page only while this activity exists.
        IntentFilter intentFilter = new IntentFilter("com.zenranix.jiakao.android.kehuo.ACTION_UPLOAD_STATUS_CHANGED");
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
    }

    private void launchVideoPicker() {
        // start intent
        Intent intent;
        int requestCode;

        // ACTION_GET_CONTENT with CATEGORY_OPENABLE asks for a video that can be opened as a
        // stream.
        intent = new Intent(Intent.ACTION_GET_CONTENT);
        requestCode = REQUEST_PICK_VIDEO;
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("video/*");

        startActivityForResult(intent, requestCode);
    }

    private void startUpload(String path, String type) {
        Intent service = new Intent(this, UploadService.class);
        service.putExtra("__extra_file_path__", path);
        // A missing type is sent as the string 1.
        service.putExtra("__extra_type__", type != null ? type : "1");
        startService(service);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or an empty result is reported to the page through onCancel with status
        // CANCEL.
        if (resultCode != RESULT_OK || data == null) {
            setStatus(CANCEL);
            jsBridge.callJs("onCancel", JsBridge.result(callback, ""));
            return;
        }

        switch (requestCode) {
            case REQUEST_PICK_VIDEO:
                Uri uri = data.getData();
                // UriUtils turns the content Uri into a file path for the service.
                String path = UriUtils.getPath(this, uri);
                startUpload(path, type);
                break;
            default:
                break;
        }
    }

    private void setStatus(int status) {
        // Clears earlier keys such as message or progress before setting the status.
        callback.clear();
        callback.put("status", status);
    }

    private class InnerLocalReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            UploadExtraData data = (UploadExtraData) intent.getSerializableExtra("__extra_data__");
            // A progress of 0 marks a status change that carries a message; any other value is a
            // progress update, so 40 sends only progress 40 to onProcessChanged.
            if (data.getProgress() == 0) {
                setStatus(data.getStatus());
                callback.put("message", data.getMessage());

                jsBridge.callJs("onStatusChanged", JsBridge.result(callback, ""));
            } else {
                callback.clear();
                callback.put("progress", data.getProgress());

                jsBridge.callJs("onProcessChanged", JsBridge.result(callback, ""));
            }
        }
    }
}
