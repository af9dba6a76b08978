package cn.callalin.android.mars.manager.impl;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import cn.callalin.android.core.api.async.ApiExecutor;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.jifen.lib.JifenManager;
import cn.callalin.android.jifen.lib.data.JifenEvent;
import cn.callalin.android.mars.api.DianPingDetailApi;
import cn.callalin.android.mars.api.DianPingIdsListApi;
import cn.callalin.android.mars.api.DianPingListApi;
import cn.callalin.android.mars.api.DianPingScoreDetailApi;
import cn.callalin.android.mars.api.DianpingFetchLastestCountApi;
import cn.callalin.android.mars.api.DianpingMarkAllReadApi;
import cn.callalin.android.mars.api.DianpingReplyApi;
import cn.callalin.android.mars.common.api.pojo.Comment;
import cn.callalin.android.mars.core.api.context.MarsBaseApiContext;
import cn.callalin.android.mars.core.api.page.PageModuleData;
import cn.callalin.android.mars.core.api.page.Paging;
import cn.callalin.android.mars.manager.CommentManager;
import cn.callalin.android.mars.manager.vo.UserRole;
import cn.callalin.android.mars.refactor.business.comment.http.CommentApi;
import cn.callalin.android.mars.refactor.business.comment.http.CommentJinghuaApi;
import cn.callalin.android.mars.refactor.business.comment.http.MarsCommentApi;
import cn.callalin.android.mars.refactor.business.comment.model.IdListData;
import cn.callalin.android.mars.refactor.business.comment.model.JinghuaModel;
import cn.callalin.android.mars.refactor.business.comment.mvp.model.CommentHeaderInfo;
import cn.callalin.android.mars.refactor.common.manager.MarsUserManager;
import cn.callalin.android.mars.uiinterface.CommentUI;

import java.util.ArrayList;

/**
 * Loads comments, replies and unread counts for CommentUI. Each request runs in its own static
 * context, and results reach the UI only while it is not finishing.
 */
public class CommentManagerImpl implements CommentManager {

    /**
     * Action and extra key for the local broadcast sent after the unread count is fetched.
     * Receivers find the count under NUMS_EXTRA_KEY.
     */
    public static final String RED_DOT_BROADCAST_ACTION = "COMMENT_RED_DOT_BROADCAST_ACTION";
    public static final String NUMS_EXTRA_KEY = "COMMENT_NUMS_EXTRA";

    private CommentUI commentUI;

    public CommentManagerImpl(CommentUI commentUI) {
        this.commentUI = commentUI;
    }

    @Override
    public void loadAllData(UserRole role, String id, int limit, String key) {
        // limit sets the first page size. key selects the list source: "ALL" for the full list,
        // any other value as a tag.
        ApiExecutor.execute(new LoadAllDataApiContext(this, role, id, limit,key));
    }

    @Override
    public void loadCommentList(UserRole role, String id, int refreshFlag, int limit, String key) {
        // refreshFlag is sent as the list cursor and also chooses which UI method shows the
        // result.
        ApiExecutor.execute(new LoadCommentListDataApiContext(this, role, id, refreshFlag, limit,key));
    }

    @Override
    public void sendReply(int id, String reply) {
        ApiExecutor.execute(new SendReplyApiContext(this, id, reply));
    }

    @Override
    public void loadCommentDetail(long commentId) {
        ApiExecutor.execute(new CommentDetailApiContext(this, commentId));
    }

    @Override
    public void fetchLastCount() {
        ApiExecutor.execute(new DianpingFetchLastCountContext(this));
    }

    @Override
    public void markAllRead() {
        ApiExecutor.execute(new DianpingMarkAllReadContext(this));
    }

    /**
     * Loads the first comment page and the score header in one request. A failure in the list or
     * score API fails the whole request. Tag id lookup errors are only logged.
     */
    private static class LoadAllDataApiContext extends MarsBaseApiContext<CommentManagerImpl, Object[]> {

        private int limit;
        private UserRole role;
        private String id;
        private String key;

        public LoadAllDataApiContext(CommentManagerImpl instance, UserRole role, String id, int limit, String key) {
            super(instance);
            this.limit = limit;
            this.role = role;
            this.id = id;
            this.key = key;
        }

        @Override
        public Object[] request() throws Exception {
            return fetchAllData();
        }

        // [0]: first comment page, [1]: score header info
        public Object[] fetchAllData() throws Exception {
            PageModuleData<Comment> list;
            Object[] data = new Object[2];

            // Only "ALL" loads the full list, combined with the JinghuaModel from
            // CommentJinghuaApi. Any other key is treated as a tag.
            if ("ALL".equals(key)) {
                CommentJinghuaApi jinghuaApi = new CommentJinghuaApi();
                // id must parse as a long. A non-numeric id throws NumberFormatException and fails
                // the request.
                jinghuaApi.setPlaceToken(CommentApi.placeTokenFor(role)).setTopic(Long.parseLong(id));

                JinghuaModel model = jinghuaApi.fetchJinghuaList();

                DianPingListApi api = new DianPingListApi();
                api.setLimit(limit);
                api.setRole(role);
                api.setTopicId(id);
                api.setJinghuaModel(model);
                list = api.loadComments();
            } else {
                IdListData idListData = new IdListData();
                // Lookup errors are logged and swallowed. idListData then stays the default new
                // IdListData and goes through the empty-list check below.
                try {
                    MarsCommentApi marsCommentApi = new MarsCommentApi();
                    idListData = marsCommentApi.getTagIdList(CommentApi.placeTokenFor(role), id, key, 0);
                } catch (Exception exception) {
                    Log.d("Exception", exception.toString());
                }

                // When the id list has no items, no detail request is made. An empty page carrying
                // the id list's cursor is returned instead.
                if ( idListData == null || !CollectionUtils.isNotEmpty(idListData.getItemList())) {
                    list = new PageModuleData<>();
                    list.setData(new ArrayList<Comment>());
                    list.setPaging(new Paging(idListData.getCursor()));
                } else {
                    // Details are fetched only for the ids in the list, under the same place token
                    // used for the lookup.
                    DianPingIdsListApi idsListApi = new DianPingIdsListApi();
                    idsListApi.setIdListData(idListData);
                    idsListApi.setPlaceToken(CommentApi.placeTokenFor(role));
                    idsListApi.setTopic(Long.parseLong(id));
                    PageModuleData<Comment> commentPageModuleData = idsListApi.fetchCommentList();

                    list = commentPageModuleData;
                }
            }

            // Slot order matters: showAllData casts [0] to the comment page and [1] to
            // CommentHeaderInfo.
            data[0] = list;
            DianPingScoreDetailApi api = new DianPingScoreDetailApi();
            api.setRole(role);
            api.setTopicId(id);
            // The score request runs after the list, so a score failure discards the list already
            // loaded.
            data[1] = api.loadScoreDetail();
            return data;
        }

        @Override
        public void onApiSuccess(Object[] result) {
            showAllData(result);
        }

        public void showAllData(Object[] result) {
            CommentManagerImpl manager = get();
            if (manager != null && !manager.commentUI.isFinishing()) {
                // Unchecked casts that rely on the slot order set in fetchAllData.
                PageModuleData<Comment> commentList = (PageModuleData<Comment>) result[0];
                CommentHeaderInfo headerInfo = (CommentHeaderInfo) result[1];
                manager.commentUI.showCommentPage(headerInfo, commentList);
            }
        }

        @Override
        public void onApiFailure(Exception exception) {
            super.onApiFailure(exception);
            CommentManagerImpl manager = get();
            if (manager != null && !manager.commentUI.isFinishing()) {
                manager.commentUI.showLoading();
            }
        }

    }

    /**
     * Loads another page of comments. refreshFlag serves as the cursor for both the full list and
     * the tag id lookup.
     */
    private static class LoadCommentListDataApiContext extends MarsBaseApiContext {

        private int limit;
        private int refreshFlag;
        private UserRole role;
        private String id;
        private String key;

        public LoadCommentListDataApiContext(CommentManagerImpl instance, UserRole role, String id, int refreshFlag, int limit, String key) {
            super(instance);
            this.refreshFlag = refreshFlag;
            this.limit = limit;
            this.role = role;
            this.id = id;
            this.key = key;
        }

        @Override
        public Object request() throws Exception {
            return fetchCommentList();
        }

        public PageModuleData<Comment> fetchCommentList() throws Exception {
            PageModuleData<Comment> commentList;
            // Unlike the first load, the "ALL" path here does not fetch a JinghuaModel.
            if ("ALL".equals(key)) {
                DianPingListApi listApi = new DianPingListApi();
                listApi.setLimit(limit);
                listApi.setRole(role);
                listApi.setTopicId(id);
                listApi.setCursor(refreshFlag);
                commentList = listApi.loadComments();

            } else {
                IdListData idListData = new IdListData();
                try {
                    MarsCommentApi marsCommentApi = new MarsCommentApi();
                    // Errors are only logged, leaving idListData as the default so the empty-page
                    // branch handles it.
                    idListData = marsCommentApi.getTagIdList(CommentApi.placeTokenFor(role), id, key, refreshFlag);
                } catch (Exception exception) {
                    Log.d("Exception", exception.toString());
                }

                if (idListData == null || !CollectionUtils.isNotEmpty(idListData.getItemList())) {
                    commentList = new PageModuleData<>();
                    commentList.setData(new ArrayList<Comment>());
                    commentList.setPaging(new Paging(idListData.getCursor()));
                } else {
                    DianPingIdsListApi idsListApi = new DianPingIdsListApi();
                    idsListApi.setIdListData(idListData);
                    idsListApi.setPlaceToken(CommentApi.placeTokenFor(role));
                    idsListApi.setTopic(Long.parseLong(id));
                    PageModuleData<Comment> pageData = idsListApi.fetchCommentList();
                    commentList = pageData;
                }
            }

            return commentList;
        }

        @Override
        public void onApiSuccess(Object result) {
            showCommentList((PageModuleData<Comment>) result);
        }

        public void showCommentList(PageModuleData<Comment> result) {
            CommentManagerImpl manager = (CommentManagerImpl) get();
            if (manager != null && !manager.commentUI.isFinishing()) {
                // 0 goes to showMoreComments and any other value to showCommentList. The failure
                // path below splits on the same value.
                if (refreshFlag == 0) {
                    manager.commentUI.showMoreComments(result);
                } else {
                    manager.commentUI.showCommentList(result);
                }
            }
        }

        @Override
        public void onApiFailure(Exception exception) {
            super.onApiFailure(exception);
            CommentManagerImpl manager = (CommentManagerImpl) get();
            if (manager != null && !manager.commentUI.isFinishing()) {
                if (refreshFlag == 0) {
                    manager.commentUI.showLoading();
                } else {
                    manager.commentUI.hideLoading();
                }
            }
        }
    }

    /**
     * Sends reply text for the comment with the given id. Both the UI result and the jifen event
     * depend on the outcome.
     */
    private static class SendReplyApiContext extends MarsBaseApiContext<CommentManagerImpl, Boolean> {

        private int id = 0;
        private String reply = "";

        public SendReplyApiContext(CommentManagerImpl instance, int id, String reply) {
            super(instance);
            this.id = id;
            this.reply = reply;
        }

        @Override
        public Boolean request() throws Exception {
            DianpingReplyApi replyApi = new DianpingReplyApi();
            replyApi.setId(id);
            replyApi.setReply(reply);
            return replyApi.request();
        }

        @Override
        public void onApiSuccess(Boolean result) {
            CommentManagerImpl manager = get();
            if (!manager.commentUI.isFinishing()) {
                manager.commentUI.onHeaderError(null);
            }

            // The jifen event fires only after a successful send, only for a logged-in user whose
            // role is not JIAXIAO, and regardless of whether the screen is finishing.
            if (MarsUserManager.getInstance().isLoggedIn() && MarsUserManager.getInstance().getUser().getRole() != UserRole.JIAXIAO) {
                JifenEvent event = new JifenEvent();
                event.setEventName("jrhfxypj3c");
                JifenManager.getInstance().onEvent(event);
            }
        }

        @Override
        public void onApiFailure(Exception exception) {
            super.onApiFailure(exception);
            CommentManagerImpl manager = get();
            if (!manager.commentUI.isFinishing()) {
                manager.commentUI.onHeaderError(exception);
            }
        }
    }

    /**
     * Raw context: the result is cast to Comment in onApiSuccess.
     */
    private static class CommentDetailApiContext extends MarsBaseApiContext {

        private long commentId;

        public CommentDetailApiContext(CommentManagerImpl instance, long commentId) {
            super(instance);
            this.commentId = commentId;
        }

        @Override
        public Object request() throws Exception {
            return fetchComment();
        }

        @Override
        public void onApiSuccess(Object result) {
            showComment((Comment) result);
        }

        public Comment fetchComment() throws Exception {
            return new DianPingDetailApi(commentId).fetchComment();
        }

        public void showComment(Comment comment) {
            CommentManagerImpl manager = (CommentManagerImpl) get();
            if (!manager.commentUI.isFinishing()) {
                manager.commentUI.showCommentPublished(comment);
            }
        }

        @Override
        public void onApiFailure(Exception exception) {
            super.onApiFailure(exception);
            CommentManagerImpl manager = (CommentManagerImpl) get();
            if (!manager.commentUI.isFinishing()) {
                manager.commentUI.showEmptyView();
            }
        }
    }

    /**
     * Fetches the unread count. The result is cast to Long, so fetchLatestCount must return a
     * Long.
     */
    private static class DianpingFetchLastCountContext extends MarsBaseApiContext {

        public DianpingFetchLastCountContext(CommentManagerImpl instance) {
            super(instance);
        }

        @Override
        public Object request() throws Exception {
            return fetchLastCount();
        }

        @Override
        public void onApiSuccess(Object result) {
            showLastCount((Long) result);
        }

        public Long fetchLastCount() throws Exception {
            return new DianpingFetchLastestCountApi().fetchLatestCount();
        }

        public void showLastCount(Long count) {
            CommentManagerImpl manager = (CommentManagerImpl) get();
            // Only the UI call depends on isFinishing. The broadcast below is sent either way,
            // using the UI's context.
            if (!manager.commentUI.isFinishing()) {
                manager.commentUI.onCommentActionError(count, null);
            }
            // broadcast the unread count so red-dot badges can update
            LocalBroadcastManager manager1 = LocalBroadcastManager.getInstance(manager.commentUI.getContext());
            Intent intent = new Intent(RED_DOT_BROADCAST_ACTION);
            intent.putExtra(NUMS_EXTRA_KEY, count);
            manager1.sendBroadcast(intent);
        }

        @Override
        public void onApiFailure(Exception exception) {
            super.onApiFailure(exception);
            CommentManagerImpl manager = (CommentManagerImpl) get();
            if (!manager.commentUI.isFinishing()) {
                manager.commentUI.onCommentActionError(null, exception);
            }
        }
    }

    /**
     * Marks all comments read. Success and failure both go to onListError, with a null argument on
     * success.
     */
    private static class DianpingMarkAllReadContext extends MarsBaseApiContext<CommentManagerImpl, Boolean> {

        public DianpingMarkAllReadContext(CommentManagerImpl instance) {
            super(instance);
        }

        @Override
        public Boolean request() throws Exception {
            return new DianpingMarkAllReadApi().request();
        }

        @Override
        public void onApiSuccess(Boolean result) {
            CommentManagerImpl manager = get();
            if (!manager.commentUI.isFinishing()) {
                manager.commentUI.onListError(null);
            }
        }

        @Override
        public void onApiFailure(Exception exception) {
            super.onApiFailure(exception);
            CommentManagerImpl manager = get();
            if (!manager.commentUI.isFinishing()) {
                manager.commentUI.onListError(exception);
            }
        }

    }

}
