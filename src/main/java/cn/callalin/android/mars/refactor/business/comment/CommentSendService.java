/*
 * Sends comments that are stored locally, from a background Android service, and reports how each
 * send went. startSend passes a stored post id in an intent, and onStartCommand records that id in
 * the shared static pendingIds list before calling sendComment. sendComment loads the post from
 * CommentDb, shows a progress notification and sends a local "sending" broadcast. On a worker
 * thread it uploads any image paths one by one, then gives the post to the comment manager on the
 * UI thread. The manager answers through onSendSuccess or onSendFailed, which clear the id, cancel
 * the notification, broadcast the result and show a toast.
 */
package cn.callalin.android.mars.refactor.business.comment;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.LocalBroadcastManager;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ToastUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.refactor.business.comment.db.CommentDb;
import cn.callalin.android.mars.refactor.business.comment.model.CommentItemSendData;
import cn.callalin.android.mars.refactor.business.comment.model.CommentSendPost;
import cn.callalin.android.mars.refactor.business.comment.model.CommentSendStatus;
import cn.callalin.android.mars.uicore.util.MarsCoreImageUploader;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 评论发送的Service
 */
public class CommentSendService extends Service implements CommentSendUI {
    /**
     * Ids of sends that are in progress, shared by all code that can read the static field; an id
     * is added once on start and removed in either result callback.
     */
    public static List<Long> pendingIds = new ArrayList<>();
    public static final String EXTRA_COMMENT_ENTITY_ID = "comment_entity_id";
    private CommentManager commentManager;

    /**
     * Each call goes to onStartCommand of the single running service instance, so several ids can
     * be in flight at once.
     */
    public static void startSend(Context context, long id) {
        Intent intent = new Intent(context, CommentSendService.class);
        intent.putExtra(EXTRA_COMMENT_ENTITY_ID, id);
        context.startService(intent);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only started through startSend.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The manager is given this service as its CommentSendUI, so its results arrive at
        // onSendSuccess or onSendFailed.
        commentManager = new CommentManagerImpl(this);
        notificationManager = NotificationManagerCompat.from(CallalinConfig.getContext());
        // One builder is reused for every progress update, so the title and icon set here persist
        // across updates.
        notificationBuilder = new NotificationCompat.Builder(CallalinConfig.getContext());
        notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setContentTitle("学车助手");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent is skipped, so nothing is sent for that start.
        if (intent != null) {
            // A missing extra gives 0, which is then tracked and sent like any other id.
            long commentEntityId = intent.getLongExtra(EXTRA_COMMENT_ENTITY_ID, 0);
            // The contains check keeps a single entry per id, but a repeated start still runs the
            // send again.
            if (!pendingIds.contains(commentEntityId)) {
                pendingIds.add(commentEntityId);
            }
            sendComment(commentEntityId);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    public void sendComment(final long commentId) {
        // The lookup happens on the calling thread before the worker starts, and it may return
        // null.
        final CommentSendPost sendPost = CommentDb.getInstance().findSendPost(commentId);

        notificationBuilder.setContentText("正在发送点评...");
        notificationManager.notify(notifyId, notificationBuilder.build());

        Intent intent = new Intent("cn.callalin.android.mars.student.ACTION_COMMENT_SENDING");
        intent.putExtra(EXTRA_COMMENT_ENTITY_ID, commentId);
        LocalBroadcastManager.getInstance(CallalinConfig.getContext()).sendBroadcast(intent);

        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                // Images are held as a JSON array string of local file paths, which are replaced
                // by the uploaded URLs; for example, two paths give imageCount 2 and the texts
                // "图片1/2" and then "图片2/2".
                if (sendPost != null && StringUtils.isNotEmpty(sendPost.getImages())) {
                    final List<String> imageUrls = new ArrayList<>();
                    JSONArray jsonArray = JSONArray.parseArray(sendPost.getImages());
                    final int imageCount = jsonArray.size();

                    try {
                        for (int i = 0; i < jsonArray.size(); i++) {
                            final int finalI = i;
                            String imagePath = jsonArray.getString(i);
                            // The progress text is posted before each upload, so it names the
                            // image that is currently uploading.
                            CallalinConfig.postOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    notificationBuilder.setContentText("正在发送点评...图片" + (finalI + 1) + "/" + imageCount);
                                    notificationManager.notify(notifyId, notificationBuilder.build());
                                }
                            });
                            // The upload blocks the worker thread; any exception stops the loop,
                            // skips the send and reports failure on the UI thread.
                            String imgUrl = MarsCoreImageUploader.getInstance().upload(new File(imagePath)).getUrl();
                            imageUrls.add(imgUrl);
                        }

                        CallalinConfig.postOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The stored paths are replaced only if at least one URL was
                                // collected.
                                if (CollectionUtils.isNotEmpty(imageUrls)) {
                                    sendPost.setImages(JSON.toJSONString(imageUrls));
                                }
                                commentManager.sendComment(sendPost);
                            }
                        });
                    } catch (final Exception e) {
                        CallalinConfig.postOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                onSendFailed(commentId, e);
                            }
                        });
                    }
                } else {
                    // With no images, the send waits a fixed 1500 ms on the worker before it is
                    // posted.
                    MiscUtils.sleep(1500);
                    CallalinConfig.postOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            commentManager.sendComment(sendPost);
                        }
                    });
                }
            }
        });
    }

    @Override
    public Context getContext() {
        return this;
    }

    private NotificationManagerCompat notificationManager;
    private NotificationCompat.Builder notificationBuilder;
    /**
     * One fixed id, so each notify replaces the same notification and cancel removes it.
     */
    private int notifyId = 19840;

    @Override
    public void onSendSuccess(long commentId, CommentItemSendData item) {

        // On success the stored post is deleted; on failure it is kept with a status instead.
        CommentDb.getInstance().deleteSendPost(commentId);

        if (pendingIds.contains(commentId)) {
            // Long.valueOf makes this call remove(Object) and not remove(int index).
            pendingIds.remove(Long.valueOf(commentId));
        }

        notificationManager.cancel(notifyId);

        Intent intent = new Intent("cn.callalin.android.mars.student.ACTION_COMMENT_SEND_SUCCESS");
        intent.putExtra("topic", item.getTopic());
        LocalBroadcastManager.getInstance(CallalinConfig.getContext()).sendBroadcast(intent);

        ToastUtils.showToast("评论成功");
    }

    @Override
    public void onSendFailed(long commentId, Exception e) {
        // The enum ordinal is what gets stored, so reordering CommentSendStatus changes how
        // existing rows are read.
        CommentDb.getInstance().updateSendStatus(commentId, CommentSendStatus.SEND_FAIL.ordinal(), e.getMessage());

        if (pendingIds.contains(commentId)) {
            pendingIds.remove(Long.valueOf(commentId));
        }

        notificationManager.cancel(notifyId);

        Intent intent1 = new Intent("cn.callalin.android.mars.student.ACTION_COMMENT_SEND_FAIL");
        intent1.putExtra(EXTRA_COMMENT_ENTITY_ID, commentId);
        LocalBroadcastManager.getInstance(CallalinConfig.getContext()).sendBroadcast(intent1);

        ToastUtils.showToast("评论失败");
    }

    @Override
    public boolean isFinishing() {
        // Always false, so the manager always treats this receiver as active.
        return false;
    }
}
