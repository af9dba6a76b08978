/*
 * Uploads a stored comment post and sends it, reporting progress through one notification and
 * local broadcasts. start puts a database id into an intent, and onStartCommand records that id in
 * the static sendingIds list and calls sendComment. sendComment loads the post from CommentDb and
 * uploads any local image files listed in its JSON images field. It then swaps in the uploaded
 * URLs and hands the post to a CommentManagerImpl, which was built with this service as its
 * CommentSendUI. The onSendSuccess and onSendFail callbacks clear the id from sendingIds, cancel
 * the notification and either delete the stored post or mark it failed.
 */
package cn.callalin.android.mars.coach.business.tools.comment;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ToastUtils;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.LocalBroadcastManager;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.mars.coach.business.tools.comment.db.CommentDb;
import cn.callalin.android.mars.coach.business.tools.comment.model.CommentItemSendData;
import cn.callalin.android.mars.coach.business.tools.comment.model.CommentSendPost;
import cn.callalin.android.mars.coach.business.tools.comment.model.CommentSendStatus;
import cn.callalin.android.mars.core.util.MarsImageUploader;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CommentSendService extends Service implements CommentSendUI {
    public static final String EXTRA_COMMENT_ENTITY_ID = "comment_entity_id";
    public CommentManager commentManager;

    public NotificationCompat.Builder notificationBuilder;
    public NotificationManagerCompat notificationManager;
    /**
     * Every send reuses this one notification id, so sends running together share one
     * notification, and whichever finishes first cancels it.
     */
    public int notifyId = 19840;

    /**
     * Static, so ids of posts being sent outlive a service instance; ids are added in
     * onStartCommand and removed by value in both send callbacks.
     */
    public static List<Long> sendingIds = new ArrayList<Long>();

    @Override
    public void onCreate() {
        super.onCreate();
        this.commentManager = new CommentManagerImpl(this);
        notificationManager = NotificationManagerCompat.from(CallalinConfig.getContext());
        notificationBuilder = new NotificationCompat.Builder(CallalinConfig.getContext());
        notificationBuilder.setSmallIcon(2131231493);
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setContentTitle("学车助手");
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // A missing extra yields id 0, which is still recorded and sent.
            long dbId = intent.getLongExtra(EXTRA_COMMENT_ENTITY_ID, 0);
            if (!sendingIds.contains(dbId)) {
                sendingIds.add(dbId);
            }
            // Called for every delivered intent, whether or not the id was already in sendingIds;
            // the list only avoids duplicate entries.
            sendComment(dbId);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    public void sendComment(final long dbId) {
        // The post may be null here; the no-image branch passes it on unchanged.
        final CommentSendPost sendPost = CommentDb.getInstance().getPost(dbId);

        notificationBuilder.setContentText("正在发送点评...");
        notificationManager.notify(notifyId, notificationBuilder.build());

        Intent intent = new Intent("cn.callalin.android.mars.student.ACTION_COMMENT_SENDING");
        intent.putExtra(EXTRA_COMMENT_ENTITY_ID, dbId);
        LocalBroadcastManager.getInstance(CallalinConfig.getContext()).sendBroadcast(intent);

        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                //如果没有图片就正常发布
                if (sendPost == null || !StringUtils.isNotEmpty(sendPost.getImages())) {
                    MiscUtils.sleep(1500);
                    ToastUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            commentManager.sendComment(sendPost);
                        }
                    });
                    return;
                }
                final List<String> uploadedUrls = new ArrayList<String>();
                // The images field holds a JSON array of local file paths; an empty array skips
                // the loop, leaves uploadedUrls empty and sends the post with its images field
                // unchanged.
                JSONArray array = JSON.parseArray(sendPost.getImages());
                final int imageCount = array.size();
                try {
                    for (int i = 0; i < array.size(); i++) {
                        final int position = i;
                        String imageFilePath = array.getString(i);
                        ToastUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                // Posted before each upload starts, so with three images the text
                                // moves through 1/3, 2/3 and 3/3.
                                notificationBuilder.setContentText("正在发送点评...图片" + (position + 1) + "/" + imageCount);
                                notificationManager.notify(notifyId, notificationBuilder.build());
                            }
                        });
                        // Uploads run one after another; an exception from any upload ends the
                        // loop, no post is sent and the catch reports failure for this id.
                        uploadedUrls.add(MarsImageUploader.getInstance(MarsImageUploader.Bucket.DEFAULT_BUCKET).uploadFile(new File(imageFilePath)).getUrl());
                    }
                    ToastUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            if (CollectionUtils.isNotEmpty(uploadedUrls)) {
                                // Replaces the local paths with the uploaded URLs, in the same
                                // order, as a JSON array.
                                sendPost.setImages(JSON.toJSONString(uploadedUrls));
                            }
                            commentManager.sendComment(sendPost);
                        }
                    });
                } catch (final Exception e) {
                    ToastUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            onSendFail(dbId, e);
                        }
                    });
                }
            }
        });
    }

    public static void start(Context context, long dbId) {
        Intent intent = new Intent(context, CommentSendService.class);
        intent.putExtra(EXTRA_COMMENT_ENTITY_ID, dbId);
        context.startService(intent);
    }

    @Override
    public void onSendSuccess(long dbId, CommentItemSendData result) {
        CommentDb.getInstance().deletePost(dbId);
        // dbId is boxed to Long, so this calls remove(Object) and removes the id by value, not by
        // index.
        sendingIds.remove(dbId);
        notificationManager.cancel(notifyId);

        Intent intent = new Intent("cn.callalin.android.mars.student.ACTION_COMMENT_SEND_SUCCESS");
        intent.putExtra("topic", result.getTopic());
        LocalBroadcastManager.getInstance(CallalinConfig.getContext()).sendBroadcast(intent);

        ToastUtils.showToast("评论成功");
    }

    @Override
    public void onSendFail(long dbId, Exception e) {
        // Stores the status as the enum ordinal, so reordering CommentSendStatus changes what
        // stored numbers mean.
        CommentDb.getInstance().updateSendStatus(dbId, CommentSendStatus.SEND_FAIL.ordinal(), e.getMessage());
        sendingIds.remove(dbId);
        notificationManager.cancel(notifyId);

        Intent intent = new Intent("cn.callalin.android.mars.student.ACTION_COMMENT_SEND_FAIL");
        intent.putExtra(EXTRA_COMMENT_ENTITY_ID, dbId);
        LocalBroadcastManager.getInstance(CallalinConfig.getContext()).sendBroadcast(intent);

        ToastUtils.showToast("评论失败");
    }

    @Override
    public boolean isFinishing() {
        // Always false, so callers checking this treat the service as still active.
        return false;
    }

    @Override
    public Context getContext() {
        return this;
    }
}
