package cn.callalin.android.mars.common.manager.impl;

import cn.callalin.android.core.utils.CollectionUtils;

import jifen.EventBus;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import cn.callalin.android.jifen.lib.data.JifenEvent;
import cn.callalin.android.mars.coach.business.tools.comment.http.CommentApi;
import cn.callalin.android.mars.coach.business.tools.comment.http.CommentJinghuaApi;
import cn.callalin.android.mars.coach.business.tools.comment.http.MarsCommentApi;
import cn.callalin.android.mars.coach.business.tools.comment.model.IdListData;
import cn.callalin.android.mars.coach.business.tools.comment.model.JinghuaModel;
import cn.callalin.android.mars.coach.business.tools.comment.mvp.model.CommentHeaderInfo;
import cn.callalin.android.mars.coach.common.user.MarsUserManager;
import cn.callalin.android.mars.common.api.DianPingDetailApi;
import cn.callalin.android.mars.common.api.DianPingIdsListApi;
import cn.callalin.android.mars.common.api.DianPingListApi;
import cn.callalin.android.mars.common.api.DianPingScoreDetailApi;
import cn.callalin.android.mars.common.api.DianpingFetchLastestCountApi;
import cn.callalin.android.mars.common.api.DianpingMarkAllReadApi;
import cn.callalin.android.mars.common.api.DianpingReplyApi;
import cn.callalin.android.mars.common.api.pojo.Comment;
import cn.callalin.android.mars.common.manager.CommentManager;
import cn.callalin.android.mars.common.manager.vo.UserRole;
import cn.callalin.android.mars.common.uiinterface.CommentUI;
import cn.callalin.android.mars.core.api.context.MarsBaseApiContext;
import cn.callalin.android.mars.core.api.page.PageModuleData;
import cn.callalin.android.mars.core.api.page.Paging;

import java.util.ArrayList;

import cn.callalin.android.core.config.BackgroundExecutor;

/**
 * Each operation runs on BackgroundExecutor as a MarsBaseApiContext holding this manager. Callbacks read
 * the manager back through get() and skip UI updates once commentUI is finishing.
 */
public class CommentManagerImpl implements CommentManager {

    /**
     * Action of the local broadcast sent after the unread count is fetched; the count travels
     * under COMMENT_NUMS_KEY as a Long.
     */
    public static final String COMMENT_RED_DOT_ACTION = "COMMENT_RED_DOT_BROADCAST_ACTION";
    public static final String COMMENT_NUMS_KEY = "COMMENT_NUMS_EXTRA";

    public CommentUI commentUI;

    public CommentManagerImpl(CommentUI commentUI) {
        this.commentUI = commentUI;
    }

    @Override
    public void fetchLastCount() {
        BackgroundExecutor.execute(new DianpingFetchLastCountContext(this));
    }

    @Override
    public void markAllRead() {
        BackgroundExecutor.execute(new DianpingMarkAllReadContext(this));
    }

    @Override
    public void sendReply(int id, String reply) {
        BackgroundExecutor.execute(new SendReplyApiContext(this, id, reply));
    }

    @Override
    public void loadAllData(UserRole userRole, String id, int limit, String tagId) {
        BackgroundExecutor.execute(new LoadAllDataApiContext(this, userRole, id, limit, tagId));
    }

    @Override
    public void loadCommentDetail(long id) {
        BackgroundExecutor.execute(new CommentDetailApiContext(this, id));
    }

    @Override
    public void loadCommentList(UserRole userRole, String id, int cursor, int limit, String tagId) {
        BackgroundExecutor.execute(new LoadCommentListDataApiContext(this, userRole, id, cursor, limit, tagId));
    }

    /**
     * Loads one page. Tag "ALL" uses the plain list API; any other tag first fetches the matching
     * IDs, then the comments for those IDs.
     */
    private static class LoadCommentListDataApiContext extends MarsBaseApiContext<CommentManagerImpl, PageModuleData<Comment>> {

        public int cursor;
        public int limit;
        public UserRole userRole;
        public String id;
        public String tagId;

        public LoadCommentListDataApiContext(CommentManagerImpl impl, UserRole userRole, String id, int cursor, int limit, String tagId) {
            super(impl);
            this.cursor = cursor;
            this.limit = limit;
            this.userRole = userRole;
            this.id = id;
            this.tagId = tagId;
        }

        @Override
        public void onApiSuccess(PageModuleData<Comment> data) {
            CommentManagerImpl commentManager = get();
            if (commentManager != null && !commentManager.commentUI.isFinishing()) {
                // A cursor of 0 replaces the shown list; any other cursor appends to it.
                if (cursor == 0) {
                    commentManager.commentUI.showComments(data);
                } else {
                    commentManager.commentUI.showMoreComments(data);
                }
            }
        }

        @Override
        public void onApiFailure(Exception e) {
            // The base failure handling runs before the UI branch below.
            super.onApiFailure(e);
            CommentManagerImpl commentManager = get();
            if (commentManager != null && !commentManager.commentUI.isFinishing()) {
                // A failure on the first page ends the refresh state; a failure on a later page
                // calls showLoading instead.
                if (cursor == 0) {
                    commentManager.commentUI.showRefreshDone();
                } else {
                    commentManager.commentUI.showLoading();
                }
            }
        }

        @Override
        public PageModuleData<Comment> request() throws Exception {
            // The constant is compared first, so a null tagId takes the ID-list branch instead of
            // throwing here.
            if("ALL".equals(tagId)){
                DianPingListApi api = new DianPingListApi();
                api.setLimit(limit);
                api.setRole(userRole);
                api.setTopicId(id);
                api.setCursor(cursor);
                return api.request();
            }else{

                IdListData _idListRsp = new IdListData();
                // An ID-list failure is only logged; the empty IdListData created above is used
                // instead, which leads to the empty-page branch.
                try {
                    _idListRsp = new MarsCommentApi().loadTagIdList(CommentApi.placeTokenFor(userRole), id, tagId, cursor);
                } catch (Exception e) {
                    Log.d("Exception",e.toString());
                }
                if (_idListRsp !=null && CollectionUtils.isNotEmpty(_idListRsp.getItemList())) {
                    DianPingIdsListApi dianPingIdsListApi = new DianPingIdsListApi();
                    dianPingIdsListApi.setIdListData(_idListRsp);
                    dianPingIdsListApi.setPlaceToken(CommentApi.placeTokenFor(userRole));
                    // On this branch id must parse as a long; otherwise NumberFormatException is
                    // thrown out of request().
                    dianPingIdsListApi.setTopic(Long.parseLong(id));
                    return dianPingIdsListApi.request();
                } else {
                    // With no IDs, an empty page is returned whose paging carries the cursor from
                    // the ID response.
                    PageModuleData<Comment> commentPageModuleData = new PageModuleData<>();
                    commentPageModuleData.setData(new ArrayList<Comment>());
                    commentPageModuleData.setPaging(new Paging(_idListRsp.getCursor()));
                    return commentPageModuleData;
                }
            }
        }
    }


    /**
     * Loads the first page together with the score header. The result holds the page at index 0
     * and the CommentHeaderInfo at index 1.
     */
    private static class LoadAllDataApiContext extends MarsBaseApiContext<CommentManagerImpl, Object[]> {

        public int limit;
        public UserRole userRole;
        public String id;
        public String tagId;

        public LoadAllDataApiContext(CommentManagerImpl impl, UserRole userRole, String id, int limit, String tagId) {
            super(impl);
            this.limit = limit;
            this.userRole = userRole;
            this.id = id;
            this.tagId = tagId;
        }

        @Override
        public void onApiSuccess(Object[] data) {
            CommentManagerImpl commentManager = get();
            if (commentManager != null && !commentManager.commentUI.isFinishing()) {
                // These casts depend on the index order set in request().
                PageModuleData<Comment> commentPageModuleData = (PageModuleData<Comment>) data[0];
                CommentHeaderInfo commentHeaderInfo = (CommentHeaderInfo) data[1];
                commentManager.commentUI.showHeaderAndComments(commentHeaderInfo, commentPageModuleData);
            }
        }

        @Override
        public void onApiFailure(Exception e) {
            super.onApiFailure(e);
            CommentManagerImpl commentManager = get();
            if (commentManager != null && !commentManager.commentUI.isFinishing()) {
                commentManager.commentUI.showRefreshDone();
            }
        }

        /**
         * @return Object[0] PageModuleData<Comment>, Object[1] CommentHeaderInfo
         */
        @Override
        public Object[] request() throws Exception {
            Object[] ret = new Object[2];
            if("ALL".equals(tagId)){
                // The JinghuaModel is fetched first because the list request takes it as input. If
                // this call throws, nothing is loaded.
                CommentJinghuaApi jinghuaApi = new CommentJinghuaApi();
                jinghuaApi.setPlaceToken(CommentApi.placeTokenFor(userRole)).setTopic(Long.parseLong(id));
                JinghuaModel jinghuaModel = jinghuaApi.request();

                DianPingListApi api = new DianPingListApi();
                api.setLimit(limit);
                api.setRole(userRole);
                api.setTopicId(id);
                api.setJinghuaModel(jinghuaModel);
                ret[0] =  api.request();
            }else{

                IdListData _idListRsp = new IdListData();
                try {
                    // The cursor is always 0 because this context only loads the first page.
                    _idListRsp = new MarsCommentApi().loadTagIdList(CommentApi.placeTokenFor(userRole), id, tagId, 0);
                }catch (Exception e) {
                    Log.d("Exception",e.toString());
                }

                if (_idListRsp !=null && CollectionUtils.isNotEmpty(_idListRsp.getItemList())) {
                    DianPingIdsListApi dianPingIdsListApi = new DianPingIdsListApi();
                    dianPingIdsListApi.setIdListData(_idListRsp);
                    dianPingIdsListApi.setPlaceToken(CommentApi.placeTokenFor(userRole));
                    dianPingIdsListApi.setTopic(Long.parseLong(id));
                    ret[0] =  dianPingIdsListApi.request();
                } else {
                    PageModuleData<Comment> commentPageModuleData = new PageModuleData<>();
                    commentPageModuleData.setData(new ArrayList<Comment>());
                    commentPageModuleData.setPaging(new Paging(_idListRsp.getCursor()));
                    ret[0] = commentPageModuleData;
                }
            }
            // The score request runs after either branch. If it throws, the whole load fails and
            // the page already fetched is discarded.
            DianPingScoreDetailApi dianPingScoreDetailApi = new DianPingScoreDetailApi();
            dianPingScoreDetailApi.setRole(userRole);
            dianPingScoreDetailApi.setTopicId(id);
            ret[1] = dianPingScoreDetailApi.request();
            return ret;
        }
    }

    /**
     * Fetches one comment by id. Success goes to showCommentSent; failure goes to showEmpty.
     */
    private static class CommentDetailApiContext extends MarsBaseApiContext<CommentManagerImpl, Comment> {

        public long commentId;

        public CommentDetailApiContext(CommentManagerImpl impl, long commentId) {
            super(impl);
            this.commentId = commentId;
        }

        @Override
        public void onApiSuccess(Comment data) {
            CommentManagerImpl commentManager = get();
            if (!commentManager.commentUI.isFinishing()) {
                commentManager.commentUI.showCommentSent(data);
            }
        }

        @Override
        public void onApiFailure(Exception e) {
            super.onApiFailure(e);
            CommentManagerImpl commentManager = get();
            if (!commentManager.commentUI.isFinishing()) {
                commentManager.commentUI.showEmpty();
            }
        }

        @Override
        public Comment request() throws Exception {
            DianPingDetailApi api = new DianPingDetailApi(commentId);
            return api.request();
        }
    }

    /**
     * Posts a reply. Both outcomes go to showListError: the exception on failure and null on
     * success.
     */
    private static class SendReplyApiContext extends MarsBaseApiContext<CommentManagerImpl, Boolean> {

        public int id = 0;
        public String reply = "";

        public SendReplyApiContext(CommentManagerImpl impl, int id, String reply) {
            super(impl);
            this.id = id;
            this.reply = reply;
        }

        @Override
        public void onApiFailure(Exception e) {
            super.onApiFailure(e);
            CommentManagerImpl commentManager = get();
            if (!commentManager.commentUI.isFinishing()) {
                commentManager.commentUI.showListError(e);
            }
        }

        @Override
        public void onApiSuccess(Boolean data) {
            CommentManagerImpl commentManager = get();
            if (!commentManager.commentUI.isFinishing()) {
                commentManager.commentUI.showListError(null);
            }
            // The points event is posted only for logged-in users whose role is not JIAXIAO,
            // whether or not the UI is finishing.
            if (MarsUserManager.getInstance().isLoggedIn() && MarsUserManager.getInstance().getMarsUser().getRole() != UserRole.JIAXIAO) {
                JifenEvent event = new JifenEvent();
                event.setEventName("jrhfxypj3c");
                EventBus.getInstance().postEvent(event);
            }
        }

        @Override
        public Boolean request() throws Exception {
            DianpingReplyApi api = new DianpingReplyApi();
            api.setId(id);
            api.setReply(reply);
            return api.request();
        }

    }

    /**
     * Fetches the unread count. showCommentDeleteError receives the count and null on success, or
     * null and the error on failure.
     */
    private static class DianpingFetchLastCountContext extends MarsBaseApiContext<CommentManagerImpl, Long> {

        public DianpingFetchLastCountContext(CommentManagerImpl commentManager) {
            super(commentManager);
        }

        @Override
        public void onApiFailure(Exception e) {
            super.onApiFailure(e);
            CommentManagerImpl commentManager = get();
            if (!commentManager.commentUI.isFinishing()) {
                commentManager.commentUI.showCommentDeleteError(null, e);
            }
        }

        @Override
        public void onApiSuccess(Long lastest) {
            CommentManagerImpl commentManager = get();
            if (!commentManager.commentUI.isFinishing()) {
                commentManager.commentUI.showCommentDeleteError(lastest, null);
            }
            // The broadcast is sent even when the UI is finishing, using the UI's context to
            // obtain the LocalBroadcastManager.
            LocalBroadcastManager manager = LocalBroadcastManager
                    .getInstance(commentManager.commentUI.getContext());
            Intent intent = new Intent(CommentManagerImpl.COMMENT_RED_DOT_ACTION);
            intent.putExtra(CommentManagerImpl.COMMENT_NUMS_KEY, lastest);
            manager.sendBroadcast(intent);
        }

        @Override
        public Long request() throws Exception {
            DianpingFetchLastestCountApi api = new DianpingFetchLastestCountApi();
            return api.request();
        }
    }

    /**
     * Marks all comments as read. showMoreError receives null on success and the exception on
     * failure.
     */
    private static class DianpingMarkAllReadContext extends MarsBaseApiContext<CommentManagerImpl, Boolean> {

        public DianpingMarkAllReadContext(CommentManagerImpl commentManager) {
            super(commentManager);
        }

        @Override
        public void onApiFailure(Exception e) {
            super.onApiFailure(e);
            CommentManagerImpl commentManager = get();
            if (!commentManager.commentUI.isFinishing()) {
                commentManager.commentUI.showMoreError(e);
            }
        }

        @Override
        public void onApiSuccess(Boolean success) {
            CommentManagerImpl commentManager = get();
            if (!commentManager.commentUI.isFinishing()) {
                commentManager.commentUI.showMoreError(null);
            }
        }

        @Override
        public Boolean request() throws Exception {
            DianpingMarkAllReadApi api = new DianpingMarkAllReadApi();
            return api.request();
        }
    }

}
