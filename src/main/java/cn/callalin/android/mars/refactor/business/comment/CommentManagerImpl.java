/*
 * Hands comment requests to ApiExecutor and routes each outcome to a screen interface. Each public
 * method builds a static nested context holding the manager and the call's arguments. The
 * context's request does the network work, and onApiSuccess or onApiFailure then reads the manager
 * back with get() and passes the outcome to its list, send or detail view. A manager is built with
 * at most one of the three views, so only the operations matching that view have a place to
 * report. Every context that reports skips the view once it is finishing.
 */
package cn.callalin.android.mars.refactor.business.comment;

import android.util.Log;

import cn.callalin.android.core.api.async.ApiExecutor;

import cn.callalin.android.mars.core.api.context.MarsBaseApiContext;
import cn.callalin.android.mars.core.api.page.PageModuleData;
import cn.callalin.android.mars.refactor.business.comment.http.CommentJinghuaApi;
import cn.callalin.android.mars.refactor.business.comment.http.DianPingDetailApi;
import cn.callalin.android.mars.refactor.business.comment.http.DianPingIdListApi;
import cn.callalin.android.mars.refactor.business.comment.http.DianPingRecordCreateApi;
import cn.callalin.android.mars.refactor.business.comment.http.DianPingRecordListApi;
import cn.callalin.android.mars.refactor.business.comment.http.DianPingRecordZanApi;
import cn.callalin.android.mars.refactor.business.comment.http.MarsCommentApi;
import cn.callalin.android.mars.refactor.business.comment.http.TrainFieldAllListApi;
import cn.callalin.android.mars.refactor.business.comment.model.CommentItemData;
import cn.callalin.android.mars.refactor.business.comment.model.CommentItemSendData;
import cn.callalin.android.mars.refactor.business.comment.model.CommentSendPost;
import cn.callalin.android.mars.refactor.business.comment.model.IdListData;
import cn.callalin.android.mars.refactor.business.comment.model.JinghuaModel;
import cn.callalin.android.mars.refactor.business.comment.model.TrainFieldItemEntity;

import java.util.List;

public class CommentManagerImpl implements CommentManager {

    /**
     * Whichever constructor was used sets one of these three; the other two stay null.
     */
    private CommentListUI listView;
    private CommentSendUI sendView;
    private CommentDetailUI detailView;

    /**
     * With no view set, the list and send contexts find a null view and drop their results.
     */
    public CommentManagerImpl() {
    }

    public CommentManagerImpl(CommentListUI listView) {
        this.listView = listView;
    }

    public CommentManagerImpl(CommentSendUI sendView) {
        this.sendView = sendView;
    }

    public CommentManagerImpl(CommentDetailUI detailView) {
        this.detailView = detailView;
    }

    @Override
    public void loadFirstComments(String placeToken, long topic, String key) {
        // The first page uses cursor 0 and also asks for the jinghua list; pageType 0 later
        // selects showComments and showRefreshError.
        ApiExecutor.execute(new LoadDataApiContext(this, 0, placeToken, topic, key, true));
    }

    @Override
    public void loadComments(String placeToken, long topic, int cursor, String key) {
        // Later pages pass the caller's cursor and skip jinghua. If a caller passes a cursor of 0
        // here, the result is still shown with showComments and failures as refresh errors,
        // because only pageType is checked.
        ApiExecutor.execute(new LoadDataApiContext(this, cursor, placeToken, topic, key, false));
    }

    @Override
    public void sendComment(CommentSendPost sendPost) {
        ApiExecutor.execute(new SendCommentApiContext(this, sendPost));
    }

    @Override
    public void loadTrainFields(long jiaxiaoId) {
        ApiExecutor.execute(new LoadTrainFieldListApiContext(this, jiaxiaoId));
    }

    @Override
    public void praiseComment(long commentId) {
        ApiExecutor.execute(new PraiseApiContext(this, commentId));
    }

    @Override
    public void loadCommentDetail(long commentId) {
        ApiExecutor.execute(new CommentDetailApiContext(this, commentId));
    }


    /**
     * Loads one comment by id and reports it to detailView.
     */
    private static class CommentDetailApiContext extends MarsBaseApiContext<CommentManagerImpl, CommentItemData> {

        private long commentId;

        public CommentDetailApiContext(CommentManagerImpl associatedObject, long commentId) {
            super(associatedObject);
            this.commentId = commentId;
        }

        public CommentItemData loadDetail() throws Exception {
            return new DianPingDetailApi(commentId).fetchDetail();
        }

        public void showComment(CommentItemData commentItemData) {
            // Neither the manager nor detailView is checked for null here, so this context expects
            // a manager built with a detail view.
            CommentManagerImpl associatedObject = get();
            if (!associatedObject.detailView.isFinishing()) {
                associatedObject.detailView.showComment(commentItemData);
            }
        }

        @Override
        public void onApiFailure(Exception exception) {
            // The base failure handling runs before the error is shown.
            super.onApiFailure(exception);
            CommentManagerImpl associatedObject = get();
            if (!associatedObject.detailView.isFinishing()) {
                associatedObject.detailView.showCommentError();
            }
        }

        @Override
        public CommentItemData request() throws Exception {
            return loadDetail();
        }

        @Override
        public void onApiSuccess(CommentItemData commentItemData) {
            showComment(commentItemData);
        }
    }

    /**
     * Sends the praise and ignores the outcome: success does nothing and failure falls to the base
     * handler, so no view is told either way.
     */
    private static class PraiseApiContext extends MarsBaseApiContext<CommentManagerImpl, Boolean> {

        private long dianpingId;

        public PraiseApiContext(CommentManagerImpl associatedObject, long dianpingId) {
            super(associatedObject);
            this.dianpingId = dianpingId;
        }

        @Override
        public Boolean request() throws Exception {
            return new DianPingRecordZanApi(dianpingId).request();
        }

        @Override
        public void onApiSuccess(Boolean aBoolean) {
        }
    }

    private static class LoadTrainFieldListApiContext extends MarsBaseApiContext<CommentManagerImpl, List<TrainFieldItemEntity>> {

        private long jiaxiaoId;

        public LoadTrainFieldListApiContext(CommentManagerImpl associatedObject, long jiaxiaoId) {
            super(associatedObject);
            this.jiaxiaoId = jiaxiaoId;
        }

        @Override
        public List<TrainFieldItemEntity> request() throws Exception {
            return loadTrainFields();
        }

        @Override
        public void onApiSuccess(List<TrainFieldItemEntity> data) {
            showTrainFields(data);
        }

        /**
         * Failure is swallowed without calling the base handler, so the list view gets no error
         * callback for train fields.
         */
        @Override
        public void onApiFailure(Exception exception) {
        }

        public List<TrainFieldItemEntity> loadTrainFields() throws Exception {
            return new TrainFieldAllListApi(jiaxiaoId).queryAllTrainFields();
        }

        public void showTrainFields(List<TrainFieldItemEntity> data) {
            CommentManagerImpl associatedObject = get();
            if (associatedObject == null) {
                return;
            }
            // The manager is null-checked but listView is not, so only a manager built with a list
            // view should call loadTrainFields.
            if (associatedObject.listView.isFinishing()) {
                return;
            }
            associatedObject.listView.showTrainFields(data);
        }
    }

    /**
     * Passes sendPost's id back to sendView in both outcomes, so each callback carries the id of
     * the post it belongs to.
     */
    private static class SendCommentApiContext extends MarsBaseApiContext<CommentManagerImpl, CommentItemSendData> {

        private CommentSendPost sendPost;

        public SendCommentApiContext(CommentManagerImpl associatedObject, CommentSendPost sendPost) {
            super(associatedObject);
            this.sendPost = sendPost;
        }

        public CommentItemSendData sendComment() throws Exception {
            DianPingRecordCreateApi api = new DianPingRecordCreateApi();
            // The post's fields must be copied onto the API object before submit, which sends them
            // and returns the created item.
            api.copyPostFields(sendPost);
            return api.submit();
        }

        @Override
        public CommentItemSendData request() throws Exception {
            return sendComment();
        }

        @Override
        public void onApiSuccess(CommentItemSendData commentItemSendData) {
            onSendSuccess(commentItemSendData);
        }

        public void onSendSuccess(CommentItemSendData commentItemSendData) {
            CommentManagerImpl associatedObject = get();
            // Manager, sendView and finishing state are checked in turn; any failed check drops
            // the result silently.
            if (associatedObject != null) {
                if (associatedObject.sendView != null) {
                    if (!associatedObject.sendView.isFinishing()) {
                        associatedObject.sendView.onSendSuccess(sendPost.getId(), commentItemSendData);
                    }
                }
            }
        }

        @Override
        public void onApiFailure(Exception exception) {
            super.onApiFailure(exception);
            CommentManagerImpl associatedObject = get();
            if (associatedObject != null) {
                if (associatedObject.sendView != null) {
                    if (!associatedObject.sendView.isFinishing()) {
                        associatedObject.sendView.onSendFailed(sendPost.getId(), exception);
                    }
                }
            }
        }
    }

    private static class LoadDataApiContext extends MarsBaseApiContext<CommentManagerImpl, Object[]> {

        /**
         * Holds the cursor: 0 means a first page, any other value a later page, and showData and
         * onApiFailure branch on it.
         */
        private int pageType = 0;
        private String placeToken;
        private long topic;
        private String key;
        /**
         * True only for loadFirstComments.
         */
        private boolean includeJinghua;

        public LoadDataApiContext(CommentManagerImpl associatedObject, int pageType, String placeToken, long topic, String key, boolean includeJinghua) {
            super(associatedObject);
            this.pageType = pageType;
            this.placeToken = placeToken;
            this.topic = topic;
            this.key = key;
            this.includeJinghua = includeJinghua;
        }

        public Object[] loadData() throws Exception {
            PageModuleData<CommentItemData> moduleData;
            JinghuaModel jinghuaModel = null;

            // The "ALL" key reads the whole record list. Any other key, including null because
            // "ALL".equals(null) is false, fetches the ids tagged with that key and then loads
            // those records.
            if ("ALL".equals(key)) {
                if (includeJinghua) {
                    CommentJinghuaApi jinghuaApi = new CommentJinghuaApi();
                    jinghuaApi.setPlaceToken(placeToken).setTopic(topic);
                    // Only a first-page request fetches jinghua; on later pages setJinghuaModel
                    // receives null.
                    jinghuaModel = jinghuaApi.fetchJinghuaList();
                }
                // 查询相关评论的列表
                DianPingRecordListApi api = new DianPingRecordListApi();
                api.setPlaceToken(placeToken);
                api.setTopic(topic);
                api.setCursor(pageType);
                api.setJinghuaModel(jinghuaModel);

                moduleData = api.queryRecordPage();
            } else {
                // Starts from an empty IdListData, so if the tag id call throws, the error is only
                // logged and the page is loaded from the empty list instead of failing the whole
                // request.
                IdListData idListData = new IdListData();
                try {
                    // pageType is passed as the cursor of the tag id query.
                    idListData = new MarsCommentApi().getTagIdList(placeToken, String.valueOf(topic), key, pageType);
                } catch (Exception e) {
                    Log.d("Exception", e.toString());
                }
                DianPingIdListApi api = new DianPingIdListApi();
                api.setIdListData(idListData);
                api.setPlaceToken(placeToken);
                api.setTopic(topic);
                moduleData = api.loadPage();
            }
            // Wrapped in a one-element array; showData reads result[0] back as the page data, so
            // both sides must keep that layout.
            return new Object[] {moduleData};
        }

        @Override
        public Object[] request() throws Exception {
            return loadData();
        }

        public void showData(Object[] result) {
            CommentManagerImpl associatedObject = get();
            if (associatedObject == null) {
                return;
            }
            if (associatedObject.listView == null) {
                return;
            }
            if (associatedObject.listView.isFinishing()) {
                return;
            }
            // Cursor 0 replaces the list with showComments, and any other cursor appends to it;
            // the cast is unchecked and relies on loadData's layout.
            if (pageType == 0) {
                PageModuleData<CommentItemData> moduleData = (PageModuleData<CommentItemData>) result[0];
                associatedObject.listView.showComments(moduleData);
            } else {
                PageModuleData<CommentItemData> moduleData = (PageModuleData<CommentItemData>) result[0];
                associatedObject.listView.appendComments(moduleData);
            }
        }

        @Override
        public void onApiSuccess(Object[] objects) {
            showData(objects);
        }

        @Override
        public void onApiFailure(Exception exception) {
            CommentManagerImpl associatedObject = get();
            if (associatedObject == null) {
                return;
            }
            if (associatedObject.listView == null) {
                return;
            }
            if (associatedObject.listView.isFinishing()) {
                return;
            }
            // Errors split the same way as results: the first page reports a refresh error, and
            // later pages report a load-more error.
            if (pageType == 0) {
                associatedObject.listView.showRefreshError();
            } else {
                associatedObject.listView.showLoadMoreError();
            }
        }
    }
}
