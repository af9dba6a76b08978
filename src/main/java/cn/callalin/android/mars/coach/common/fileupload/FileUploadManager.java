/*
 * Uploads one video file at a time to the API host's upload path. upload() checks the path, the
 * duration measured with MediaPlayer and the size, then sets the shared uploading flag, builds a
 * multipart request through buildRequest and enqueues it. The network callbacks clear the flag and
 * report to the UploadCallback, and progress reaches the same callback through the
 * ProgressRequestBody wrapped around the body. A rejection before the request is made returns with
 * a log line or a toast and never calls the callback.
 */
package cn.callalin.android.mars.coach.common.fileupload;

import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ToastUtils;

import util.HttpRequest2;

import network.Callback;
import network.CallFactory;
import network.OkHttpClientFactory;
import network.Request;
import network.Response;

import android.media.MediaPlayer;

import cn.callalin.android.mars.core.api.MarsApiManager;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 上传管理器
 */
public class FileUploadManager {

    public static final String TAG = "FileUploadManager";

    public static final String VIDEO_UPLOAD_PATH = "/api/open/v3/upload/upload-video.htm";

    /**
     * Holder idiom: the single instance is created when getInstance first touches this class.
     */
    private static final class HOLDER {
        public static FileUploadManager INSTANCE = new FileUploadManager();
    }

    public static FileUploadManager getInstance() {
        return HOLDER.INSTANCE;
    }

    /**
     * Returns the length in milliseconds reported by MediaPlayer, or -1 when setting or preparing
     * the source throws IOException. Only IOException is caught; other exceptions propagate, and
     * the player is released either way.
     */
    public static final long getVideoDuration(String filePath) {
        long duration = -1;
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(filePath);
            mediaPlayer.prepare();
            duration = mediaPlayer.getDuration();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            mediaPlayer.release();
        }
        return duration;
    }

    /**
     * Full upload URL, rewritten by buildRequest on each call.
     */
    public String url;
    public OkHttpClientFactory httpClient;
    /**
     * Shared busy flag: set before the request is enqueued and cleared in either network callback;
     * other screens read it through isUploading.
     */
    public boolean uploading;

    public boolean isUploading() {
        return uploading;
    }

    private FileUploadManager() {
        if (httpClient == null) {
            httpClient = new OkHttpClientFactory();
        }
    }

    public void upload(String filePath, Map<String, String> params, final UploadCallback callback) {
        if (StringUtils.isEmpty(filePath)) {
            Logger.w(TAG, "file path is null.");
            return;
        }

        final File file = new File(filePath);
        if (!file.exists() || !file.isFile()) {
            Logger.d(TAG, "the path is not exists or not a file.");
            return;
        }

        // 校验文件时长
        long duration = FileUploadManager.getVideoDuration(filePath);
        // Accepts 30 000 to 180 000 ms inclusive; a 25 s clip (25 000) is refused, and the -1
        // returned for an unreadable file fails this check too.
        if (duration < 30 * 1000 || duration > 180 * 1000) {
            ToastUtils.showToast("请选择长度在30~180秒之间的视频上传");
            return;
        }

        // 校验文件大小
        long length = file.length();
        // 500 * 1024 * 1024 = 524 288 000 bytes, which fits in an int; any larger file is refused.
        if (length > 500 * 1024 * 1024) {
            ToastUtils.showToast("请选择500M以内的文件");
            return;
        }

        // Checked after validation, so a rejected file never touches the flag.
        if (uploading) {
            // 目前仅支持单个文件单线程上传
            Logger.d(TAG, "有文件正在上传，暂时只支持单个文件单线程上传，请等一会儿在调用我吧。我也很累的哦：（");
            return;
        }
        uploading = true;

        Request request = buildRequest(params, callback, file);
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(CallFactory call, IOException e) {
                Logger.error("e", e);
                // A network failure reports an empty message and status 0, the same values sent
                // for a non-success response.
                uploading = false;
                if (callback != null) {
                    callback.onFailure("", 0);
                }
            }

            @Override
            public void onResponse(CallFactory call, Response response) throws IOException {
                // A status other than success is reported through onFailure, like a network failure.
                Logger.i(TAG, "成功了吗？  " + (response.isSuccessful()?"YES":"NO"));
                uploading = false;
                if (callback != null) {
                    if (!response.isSuccessful()) {
                        callback.onFailure("", 0);
                        return;
                    }
                    try {
                        // The body is decoded as UTF-8 and passed on as is; if reading or decoding
                        // throws, onSuccess is still called, with null.
                        String jsonData = new String(HttpRequest2.readBody(response), StandardCharsets.UTF_8);
                        callback.onSuccess(jsonData);
                    }catch (Exception e) {
                        e.printStackTrace();
                        callback.onSuccess(null);
                    }
                }
            }
        });

    }

    /**
     * A multipart POST of the params and the file to the API host's upload path; its body reports
     * the bytes written to callback.
     */
    private Request buildRequest(Map<String, String> params, final UploadCallback callback, final File file) {
        // FORM type produces a multipart/form-data body.
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> param : params.entrySet()) {
            // Null-valued params are skipped; params itself must not be null.
            if (param.getValue() != null) {
                body.addFormDataPart(param.getKey(), param.getValue());
            }
        }
        body.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("video/*"), file));
        // The host is read on every build, so a host change applies to the next upload.
        url = MarsApiManager.getApiHost() + VIDEO_UPLOAD_PATH;
        return new Request(new okhttp3.Request.Builder().url(url).post(ProgressHelper.create(body.build(), callback)).build());
    }

}
