/*
 * Service that either checks whether the question bank needs an update or fetches one chapter's
 * questions, depending on an int extra in each start intent. Every onStart copies its intent onto
 * a concurrent queue and starts a new thread; run polls one intent, calls ApiClient, and copies
 * the JSON reply into fields shared across workers. Unless the request was cancelled, it then
 * starts a DownloadTask that writes into a fresh temp file. The receiver for the complete, error
 * and cancel actions is registered in onCreate and unregistered in onDestroy, which also cancels
 * any running downloader.
 */
package com.zenranix.jiakao.android;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.util.Log;

import com.zenranix.jiakao.android.data.MyApplication;
import com.zenranix.jiakao.android.data.UserConfig;
import com.zenranix.jiakao.android.utils.ApiClient;
import com.zenranix.jiakao.android.utils.DataUtils;
import com.zenranix.jiakao.android.utils.DownloadTask;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONObject;

public class DownloadQuestionService extends Service implements Runnable {

    /**
     * Returning null means the service can only be started, never bound.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    
    
    @Override
    public void onCreate() {
        super.onCreate();
        // The receiver is built with this service and hears only these three action strings.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.zenranix.jiakao.android.ACTION_DOWNLOAD_COMPLETE");
        filter.addAction("com.zenranix.jiakao.android.ACTION_DOWNLOAD_ERROR");
        filter.addAction("com.zenranix.jiakao.android.ACTION_DOWNLOAD_CANCEL");
        registerReceiver(completeReceiver, filter);
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // The running download is cancelled before the receiver is dropped, so no transfer
        // outlives the service.
        if (downloader != null){
            downloader.cancel();
        }
        unregisterReceiver(completeReceiver);
    }

    
    
    @Override
    public void onStart(Intent intent, int startId) {
        Log.i("DownloadDebug", "DownloadService.onStart,id=" + startId + ",this=" + this);
        super.onStart(intent, startId);
        // Every start clears the flag, so a request made after cancelDownload can download again.
        cancelled = false;
        // Each worker takes one request from the queue, so every request is handled exactly once.
        pendingIntents.offer(new Intent(intent));
        Thread thread = new Thread(this);
        thread.start();
    }

    private BroadcastReceiver completeReceiver = new DownloadCompleteReceiver(this);
    
    private Intent requestIntent;

    private final Queue<Intent> pendingIntents = new ConcurrentLinkedQueue<Intent>();

    /**
     * Filled by run from the server reply; description is set only by the update check, and both
     * fields are package-private for other classes here to read.
     */
    String md5, description;

    /**
     * Replaced with a new temp file on every startDownload call.
     */
    File downloadFile;
    
    private DownloadTask downloader;

    /**
     * dbVersion is set only by the update check; fileSize is passed to the DownloadTask before it
     * starts.
     */
    private int dbVersion, fileSize;
    
    @Override
    public void run() {
        Intent requestIntent = pendingIntents.poll();
        // An intent without this extra defaults to 1001, so it performs an update check.
        int type = requestIntent.getIntExtra("__download_type__", 1001);
        switch (type) {
        case 1001: // 检查题库更新
            try {
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("examType", MyApplication.getInstance().getSettings().getExamType());
                JSONObject jsonObject = new JSONObject(ApiClient.request("check_question_update", params));
                boolean result = jsonObject.getBoolean("result");
                UserConfig userConfig = MyApplication.getInstance().getSettings();
                if (result) {
                    JSONObject dataJson = jsonObject.getJSONObject("data");
                    String downloadVersion = dataJson.getString("title");
                    boolean needDownload = dataJson.getBoolean("dbUpdate");
                    // When no update is needed, the stored update title is cleared, the not-needed
                    // action is broadcast and the service stops itself.
                    if (needDownload) {
                        String url = dataJson.getString("url");
                        fileSize = dataJson.getInt("size");
                        description = dataJson.getString("description");
                        md5 = dataJson.getString("md5");
                        dbVersion = dataJson.getInt("dbVersion");
                        // The new version title is stored before the download begins, and is saved
                        // at the save call below.
                        userConfig.setUpdateTitle(downloadVersion);
                        // Re-checked after the network round trip, so a cancel that arrived
                        // meanwhile prevents the download.
                        if (!cancelled) {
                            startDownload(url);
                        }
                    } else {
                        userConfig.setUpdateTitle("");
                        sendBroadcast(new Intent("com.zenranix.jiakao.android.ACTION_NOT_NEED_DOWNLOAD"));
                        stopSelf();
                    }
                }
                
                // Saved whenever no exception occurs, even when result is false and nothing was
                // changed.
                userConfig.save();
                
            } catch (Exception e){
                e.printStackTrace();
                sendBroadcast(new Intent("com.zenranix.jiakao.android.ACTION_DOWNLOAD_ERROR"));
            }
            break;
            
            case 1002: // 下载章节题目
                // A missing extra gives -1; any id of 0 or below is ignored, with nothing
                // broadcast and no stopSelf.
                int chapterId = requestIntent.getIntExtra("__download_chapter__", -1);
                if (chapterId > 0){
                    try {
                        Map<String, Object> data = new HashMap<String, Object>();
                        data.put("chapter", chapterId);
                        String resultStr = ApiClient.request("get_chapter_download_url", data);
                        JSONObject jsonObject = new JSONObject(resultStr);
                        boolean result = jsonObject.getBoolean("result");
                        UserConfig userConfig = MyApplication.getInstance().getSettings();
                        if (result) {
                            JSONObject dataJson = jsonObject.getJSONObject("data");
                            String url = dataJson.getString("url");
                            fileSize = dataJson.getInt("size");
                            md5 = dataJson.getString("md5");
                            if (!cancelled) {
                                startDownload(url);
                            }
                        } else {
                            sendBroadcast(new Intent("com.zenranix.jiakao.android.ACTION_NOT_NEED_DOWNLOAD"));
                            stopSelf();
                        }
                        
                        userConfig.save();
                        
                    } catch (Exception e){
                        e.printStackTrace();
                        sendBroadcast(new Intent("com.zenranix.jiakao.android.ACTION_DOWNLOAD_ERROR"));
                    }
                }
                
                break;
            default:
                break;
        }
    }


    
    private boolean cancelled;
    
    /**
     * 开始下载
     * 
     * @param downloadUrl
     */
    private void startDownload(String downloadUrl) {
        // Only one DownloadTask is tracked, so a previous one is cancelled before the field is
        // overwritten.
        if (downloader != null){
            downloader.cancel();
        }
        
        downloadFile = DataUtils.createTempFile();
        
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(downloadFile);
            downloader = new DownloadTask(downloadUrl, fileOutputStream, this);
            downloader.setFileSize(fileSize);
            downloader.start();
            
        } catch (Exception e){
            // If opening the file or starting fails, the error action is broadcast.
            e.printStackTrace();
            sendBroadcast(new Intent("com.zenranix.jiakao.android.ACTION_DOWNLOAD_ERROR"));
        }
    }
    
    final void startCheckThread() {
        DownloadCheckThread downloadThread = new DownloadCheckThread(this);
        downloadThread.start();
    }

    /**
     * 取消下载
     */
    final void cancelDownload() {
        cancelled = true;
        if (downloader != null){
            downloader.cancel();
            downloader = null;
        }
        stopSelf();
    }

    /**
     * Stops the service without touching the flag; any downloader still set is cancelled in
     * onDestroy.
     */
    final void finishService() {
        stopSelf();
    }
    
}
