/*
 * Keeps on the device the user's comment praises and the comment posts they are sending, in the
 * "comment_db" database through the Db wrapper. Send posts are saved, loaded, status-updated and
 * deleted by id, and the adapter uses findPraise to restore praise state. Both list methods funnel
 * into queryComments, which reads the current user's posts for one topic, newest first, and turns
 * each into a CommentItemData for display. While listing, any post still marked as sending whose
 * id the send service no longer tracks is rewritten as failed.
 */
package cn.callalin.android.mars.refactor.business.comment.db;

import android.content.Context;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.db.Db;
import cn.callalin.android.core.db.SqlQuery;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.refactor.business.comment.CommentSendService;
import cn.callalin.android.mars.refactor.business.comment.http.ConfigPlaceToken;
import cn.callalin.android.mars.refactor.business.comment.model.CommentItemData;
import cn.callalin.android.mars.refactor.business.comment.model.CommentPraiseEntity;
import cn.callalin.android.mars.refactor.business.comment.model.CommentSendPost;
import cn.callalin.android.mars.refactor.business.comment.model.CommentSendStatus;

import com.alibaba.fastjson.JSONArray;

import java.util.ArrayList;
import java.util.List;

public class CommentDb {

    private static final String DB_NAME = "comment_db";
    private static final int DB_VERSION = 4;

    /**
     * Created on the first getInstance call with the context-less constructor; the Context
     * constructor builds a separate Db that this field does not hold.
     */
    private static CommentDb instance = null;

    private Db db = null;

    public CommentDb() {
        db = new Db(DB_NAME, DB_VERSION);
    }

    public CommentDb(Context context) {
        db = new Db(DB_NAME, DB_VERSION, context);
    }

    public static CommentDb getInstance() {
        if (instance == null)
            instance = new CommentDb();
        return instance;
    }

    public void savePraise(CommentPraiseEntity entity) {
        db.save(entity);
    }

    /**
     * The comment id is bound as a string. The adapter treats a null result as no praise recorded.
     */
    public CommentPraiseEntity findPraise(String userId, long commentId, String placeToken) {
        return db.queryOne(CommentPraiseEntity.class, SqlQuery.create(
                "select * from t_comment_praise where user_id=? and comment_id=? and place_token=?",
                userId, String.valueOf(commentId), placeToken));
    }

    /**
     * Returns the id that save assigned to the entity, or 0 if it is still null afterwards.
     */
    public long saveSendPost(CommentSendPost entity) {
        db.save(entity);
        return entity.getId() == null ? 0 : entity.getId();
    }

    public void deleteSendPost(long id) {
        db.delete(CommentSendPost.class, id);
    }

    /**
     * The id must refer to a stored post, because the loaded row is used directly before writing
     * the new status and message back.
     */
    public void updateSendStatus(long id, int sendStatus, String sendStatusMessage) {
        CommentSendPost post = findSendPost(id);
        post.setSendStatus(sendStatus);
        post.setSendStatusMessage(sendStatusMessage);
        db.update(post);
    }

    public CommentSendPost findSendPost(long id) {
        return db.load(CommentSendPost.class, id);
    }

    /**
     * Selects by place token and topic; the parent arguments are null and 0, so the first query
     * form is used.
     */
    public List<CommentItemData> listCommentsByPlaceToken(String userId, String placeToken, long topicId) {
        return queryComments(userId, null, placeToken, 0, topicId);
    }

    /**
     * Selects by parent token and parent topic; placeToken is null and topicId is 0, but a
     * non-empty parent token replaces that query.
     */
    public List<CommentItemData> listCommentsByParentToken(String userId, String parentPlaceToken, long parentTopicId) {
        return queryComments(userId, parentPlaceToken, null, parentTopicId, 0);
    }

    private List<CommentItemData> queryComments(String userId, String parentPlaceToken, String placeToken, long parentTopicId, long topicId) {
        List<CommentItemData> items = new ArrayList<>();
        // With no signed-in user the result is an empty list.
        AuthUser me = AccountManager.getInstance().getCurrentUser();
        if (me != null) {
            // Posts are filtered by the userId argument, not the signed-in user's id. A training
            // place token is searched as the driving school token, so training lists show posts
            // stored under that token.
            SqlQuery sql = SqlQuery.create(
                    "select * from t_comment_send_post where user_id = ? and place_token=? and topic=? order by create_time desc",
                    userId, ConfigPlaceToken.TRAINING_PLACE_TOKEN.equals(placeToken) ? ConfigPlaceToken.DRIVING_SCHOOL_PLACE_TOKEN : placeToken, String.valueOf(topicId));
            if (StringUtils.isNotEmpty(parentPlaceToken)) {
                sql = SqlQuery.create(
                        "select * from t_comment_send_post where user_id = ? and parent_place_token=? and parent_topic=? order by create_time desc",
                        userId, parentPlaceToken, String.valueOf(parentTopicId));
            }

            for (CommentSendPost post : db.queryList(CommentSendPost.class, sql)) {
                CommentItemData item = new CommentItemData();
                item.setAvgScore(post.getAvgScore());
                item.setAnonymity(post.isAnonymity());
                item.setContent(post.getContent());
                item.setCreateTime(post.getCreateTime());
                // Images are stored as a JSON array string; a null or empty value leaves the item
                // without an image list.
                if (StringUtils.isNotEmpty(post.getImages())) {
                    JSONArray imageArray = JSONArray.parseArray(post.getImages());
                    List<String> images = new ArrayList<>();
                    for (int i = 0; i < imageArray.size(); i++) {
                        images.add(imageArray.getString(i));
                    }
                    item.setImages(images);
                }
                // Gender, avatar and nickname come from the signed-in user, since every listed
                // post is their own.
                item.setUserId(userId);
                item.setGender(me.getGender().ordinal());
                if (post.isAnonymity()) {
                    item.setNickname("匿名用户");
                    // A null or empty id is replaced with "" so hashCode can be called; the even
                    // or odd hash picks between the two default anonymous avatars.
                    if (StringUtils.isEmpty(userId))
                        userId = "";
                    if (Math.abs(userId.hashCode()) % 2 == 0) {
                        item.setAvatar("http://avatar.cdn.example/default-avatar/niming_icon_lanse.png");
                    } else {
                        item.setAvatar("http://avatar.cdn.example/default-avatar/niming_icon_chengse.png");
                    }
                } else {
                    item.setAvatar(me.getAvatar());
                    item.setNickname(me.getNickname());
                }
                // Local posts have no praises yet, so the count starts at zero.
                item.setZanCount(0);
                // Subjects 1 to 4 map to labels; any other value leaves the subject info unset.
                if (post.getSubject() == 1) {
                    item.setSubjectInfo("科目一");
                } else if (post.getSubject() == 2) {
                    item.setSubjectInfo("科目二");
                } else if (post.getSubject() == 3) {
                    item.setSubjectInfo("科目三");
                } else if (post.getSubject() == 4) {
                    item.setSubjectInfo("科目四");
                }
                item.setRegisterPrice(post.getRegisterPrice());
                item.setExtraPrice(post.getExtraPrice());
                // Sparring posts get hourly price labels; every other place token uses the
                // registration labels.
                if (ConfigPlaceToken.SPARRING_PLACE_TOKEN.equals(post.getPlaceToken())) {
                    item.setPriceTitle("陪练价格");
                    item.setPriceUnit("元/小时");
                } else {
                    item.setPriceTitle("报名价格");
                    item.setPriceUnit("元");
                }
                // A post still marked as sending but no longer tracked by the send service was interrupted
                if (post.getSendStatus() == CommentSendStatus.SENDING.ordinal()) {
                    // pendingIds is static state on CommentSendService. Writing the failure back
                    // to the database means later loads read SEND_FAIL directly and the item shows
                    // the resend and delete actions.
                    if (!CommentSendService.pendingIds.contains(post.getId())) {
                        updateSendStatus(post.getId(), CommentSendStatus.SEND_FAIL.ordinal(), "用户中止");
                        item.setSendStatus(CommentSendStatus.SEND_FAIL.ordinal());
                    } else {
                        item.setSendStatus(post.getSendStatus());
                    }
                } else {
                    item.setSendStatus(post.getSendStatus());
                }
                // The local row id is kept on the item so later calls can find the stored post by
                // id.
                item.setEntityId(post.getId());
                items.add(item);
            }
        }
        return items;
    }
}
