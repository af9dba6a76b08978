/*
 * Local SQL store for comments the user has written, which may not be published yet, and for
 * records of comments the user has praised. Posts are saved as CommentSendPost rows, then read
 * back by place token or parent token and turned into CommentItemData that the list adapter
 * renders like server comments. Reading also repairs state: a post still marked as sending whose
 * id is not in CommentSendService.sendingIds is rewritten as failed. Most callers use the lazily
 * created getInstance object, while the Context constructor builds a separate handle with the same
 * name and version.
 */
package cn.callalin.android.mars.coach.business.tools.comment.db;

import cn.callalin.android.core.utils.StringUtils;

import cn.callalin.android.core.db.SqlQuery;

import android.content.Context;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.db.Db;
import cn.callalin.android.mars.coach.business.tools.comment.CommentSendService;
import cn.callalin.android.mars.coach.business.tools.comment.http.ConfigPlaceToken;
import cn.callalin.android.mars.coach.business.tools.comment.model.CommentItemData;
import cn.callalin.android.mars.coach.business.tools.comment.model.CommentPraiseEntity;
import cn.callalin.android.mars.coach.business.tools.comment.model.CommentSendPost;
import cn.callalin.android.mars.coach.business.tools.comment.model.CommentSendStatus;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.util.ArrayList;
import java.util.List;

public class CommentDb {
    public static final String DB_NAME = "comment_db";
    public static final int DB_VERSION = 4;

    /**
     * Database handle to which every read and write below delegates.
     */
    public Db db = null;

    public CommentDb() {
        db = new Db(DB_NAME, DB_VERSION);
    }

    public CommentDb(Context context) {
        db = new Db(DB_NAME, DB_VERSION, context);
    }

    /**
     * Created on the first getInstance call through the no-argument constructor and reused after
     * that.
     */
    public static CommentDb instance;

    public static CommentDb getInstance() {
        if (instance == null) {
            instance = new CommentDb();
        }

        return instance;
    }

    /**
     * Returns the id the insert assigned to the post, or 0 when the id is still null.
     */
    public long savePost(CommentSendPost post) {
        db.insert(post);
        return post.getId() == null ? 0 : post.getId();
    }

    /**
     * Passes a null parent token, so loadPosts filters by the post's own place token and topic.
     */
    public List<CommentItemData> loadPostsByToken(final String userId, final String token, final long topic) {
        return loadPosts(userId, null, token, 0, topic);
    }

    /**
     * An empty or null parentToken falls back to the token query, which is built here with a null
     * token.
     */
    public List<CommentItemData> loadPostsByParentToken(final String userId, final String parentToken, final long parentTopic) {
        return loadPosts(userId, parentToken, null, parentTopic, 0);
    }

    // The school pages name the same two queries so.
    public List<CommentItemData> querySchoolComments(String userId, String parentToken, long parentTopic) {
        return loadPostsByParentToken(userId, parentToken, parentTopic);
    }

    public List<CommentItemData> queryComments(String userId, String token, long topic) {
        return loadPostsByToken(userId, token, topic);
    }

    /**
     * Returns an empty list when nobody is signed in. Otherwise, rows for userId are read newest
     * first. Each row becomes an item carrying the signed-in user's gender, plus either that
     * user's avatar and nickname or the anonymous defaults, and a praise count of zero.
     */
    private List<CommentItemData> loadPosts(final String userId, final String parentToken, final String token,
                                            final long parentTopic, final long topic) {
        List<CommentItemData> data = new ArrayList<>();

        AuthUser authUser = AccountManager.getInstance().getCurrentUser();
        if (authUser == null) {
            return data;
        }
        // Posts under the alias token are stored under the stored token
        final SqlQuery sqlBuilder_token = SqlQuery.create("select * from t_comment_send_post where user_id = ? and place_token=? and topic=? order by create_time desc",
                userId, ConfigPlaceToken.ALIAS_PLACE_TOKEN.equals(token) ? ConfigPlaceToken.STORED_PLACE_TOKEN : token, String.valueOf(topic));
        // A non-empty parentToken takes precedence over token, although the token query is built
        // either way.
        final SqlQuery sqlBuilder_parentToken = StringUtils.isNotEmpty(parentToken) ?
                SqlQuery.create("select * from t_comment_send_post where user_id = ? and parent_place_token=? and parent_topic=? order by create_time desc",
                        userId, parentToken, String.valueOf(parentTopic)) : sqlBuilder_token;

        List<CommentSendPost> comments = db.queryList(CommentSendPost.class, sqlBuilder_parentToken);

        for (CommentSendPost post : comments) {
            CommentItemData item = new CommentItemData();
            item.setAvgScore(post.getAvgScore());
            item.setAnonymity(post.isAnonymity());
            item.setContent(post.getContent());
            item.setCreateTime(post.getCreateTime());

            // Images are stored as a JSON array string of local paths. An empty value leaves the
            // item's image list unset.
            if (StringUtils.isNotEmpty(post.getImages())) {
                JSONArray array = JSON.parseArray(post.getImages());
                List<String> local_images = new ArrayList<>();
                for (int i = 0; i < array.size(); i++) {
                    local_images.add(array.getString(i));
                }
                item.setImages(local_images);
            }
            item.setUserId(userId);
            item.setGender(authUser.getGender().ordinal());
            if (post.isAnonymity()) {
                item.setNickname("匿名用户");
                // Uses the same hash parity rule as the list adapter to choose between the two
                // default avatars, with a null userId treated as empty.
                String userid = StringUtils.isEmpty(userId) ? "" : userId;
                if (Math.abs(userid.hashCode()) % 2 == 0) {
                    item.setAvatar("http://avatar.cdn.example/default-avatar/niming_icon_lanse.png");
                } else {
                    item.setAvatar("http://avatar.cdn.example/default-avatar/niming_icon_chengse.png");
                }
            } else {
                item.setAvatar(authUser.getAvatar());
                item.setNickname(authUser.getNickname());
            }
            item.setZanCount(0);

            // Subject numbers 1 to 4 map to fixed labels, and any other value leaves the subject
            // info unset.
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
            // Posts under PEILIAN_PLACE_TOKEN get their own price title and unit, while every
            // other token gets the default pair.
            if (ConfigPlaceToken.PEILIAN_PLACE_TOKEN.equals(post.getPlaceToken())) {
                item.setPriceTitle("陪练价格");
                item.setPriceUnit("元/小时");
            } else {
                item.setPriceTitle("报名价格");
                item.setPriceUnit("元");
            }

            // A post still marked as sending but no longer handled by the send service was interrupted
            if (post.getSendStatus() == CommentSendStatus.SENDING.ordinal()) {
                // The failure is written to the database as well as to the item, so the post stays
                // failed on later loads.
                if (!CommentSendService.sendingIds.contains(post.getId())) {
                    updateSendStatus(post.getId(), CommentSendStatus.SEND_FAIL.ordinal(), "用户中止");
                    item.setSendStatus(CommentSendStatus.SEND_FAIL.ordinal());
                } else {
                    item.setSendStatus(post.getSendStatus());
                }
            } else {
                item.setSendStatus(post.getSendStatus());
            }
            // The local row id becomes the entity id, so later callbacks can reach the row through
            // getPost, updateSendStatus or deletePost.
            item.setEntityId(post.getId());
            data.add(item);
        }

        return data;
    }

    /**
     * Loads the post by id, sets the status and message, and writes the whole row back.
     */
    public void updateSendStatus(long entityId, int status, String sendStatusMessage) {
        CommentSendPost post = getPost(entityId);
        post.setSendStatus(status);
        post.setSendStatusMessage(sendStatusMessage);
        db.update(post);
    }

    public CommentSendPost getPost(long entityId) {
        return db.loadById(CommentSendPost.class, entityId);
    }

    public void deletePost(long entityId) {
        db.delete(CommentSendPost.class, entityId);
    }

    public void savePraise(CommentPraiseEntity entity) {
        db.insert(entity);
    }

    /**
     * Finds the praise record keyed by user, comment id and place token. The list adapter treats a
     * null result as not praised.
     */
    public CommentPraiseEntity getPraise(String userId, long dianpingId, String placeToken) {
        return db.queryOne(CommentPraiseEntity.class,
                SqlQuery.create("select * from t_comment_praise where user_id=? and comment_id=? and place_token=?",
                        userId, String.valueOf(dianpingId), placeToken));
    }
}
