/*
 * Implements CommentManager by wrapping each operation in a MarsBaseApiContext subclass run
 * through ApiExecutor. Each context does the network work in request and hands the result to
 * onApiSuccess or onApiFailure. Those callbacks get the owning manager back through get() and
 * forward the result to the UI it was built with. The constructor decides which UI is present:
 * each one sets at most one of listUI, sendUI and detailUI, and callbacks skip screens that are
 * finishing.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.impl;

import android.util.Log;

import cn.callalin.android.core.api.async.ApiExecutor;

import cn.callalin.android.mars.core.api.context.MarsBaseApiContext;
import cn.callalin.android.mars.core.api.page.PageModuleData;
import cn.callalin.android.mars.refactor.business.comment.CommentDetailUI;
import cn.callalin.android.mars.refactor.business.comment.CommentManager;
import cn.callalin.android.mars.refactor.business.comment.CommentSendUI;
import cn.callalin.android.mars.refactor.business.comment.http.CommentApi;
import cn.callalin.android.mars.refactor.business.comment.http.CommentJinghuaApi;
import cn.callalin.android.mars.refactor.business.comment.http.DianPingDetailApi;
import cn.callalin.android.mars.refactor.business.comment.http.DianPingIdListApi;
import cn.callalin.android.mars.refactor.business.comment.http.DianPingRecordCreateApi;
import cn.callalin.android.mars.refactor.business.comment.http.DianPingRecordListApi;
import cn.callalin.android.mars.refactor.business.comment.http.DianPingRecordZanApi;
import cn.callalin.android.mars.refactor.business.comment.http.TrainFieldAllListApi;
import cn.callalin.android.mars.refactor.business.comment.model.CommentItemData;
import cn.callalin.android.mars.refactor.business.comment.model.CommentItemSendData;
import cn.callalin.android.mars.refactor.business.comment.model.CommentSendPost;
import cn.callalin.android.mars.refactor.business.comment.model.IdListData;
import cn.callalin.android.mars.refactor.business.comment.model.JinghuaModel;
import cn.callalin.android.mars.refactor.business.comment.model.TrainFieldItemEntity;
import cn.callalin.android.mars.refactor.business.jiaxiao.CommentListUI;

import java.util.List;

/**
 * The no-argument constructor leaves all three UI fields null, so comment-list and send results
 * are dropped by their null checks.
 */
public class CommentManagerImpl implements CommentManager {

    private CommentListUI listUI;
    private CommentSendUI sendUI;
    private CommentDetailUI detailUI;

    public CommentManagerImpl() {
    }

    public CommentManagerImpl(CommentListUI listUI) {
        this.listUI = listUI;
    }

    public CommentManagerImpl(CommentSendUI sendUI) {
        this.sendUI = sendUI;
    }

    public CommentManagerImpl(CommentDetailUI detailUI) {
        this.detailUI = detailUI;
    }

    @Override
    public void loadFirstComments(String place, long id, String filter) {
        // A first load always starts at cursor 0 with include set, so a filter of "ALL" also
        // fetches the jinghua list.
        ApiExecutor.execute(
            new LoadDataApiContext(this, 0, place, id, filter, true)
        );
    }

    @Override
    public void loadComments(String place, long id, int cursor, String filter) {
        // Later pages pass include as false, so the jinghua list is fetched only for the first
        // page.
        ApiExecutor.execute(
            new LoadDataApiContext(this, cursor, place, id, filter, false)
        );
    }

    @Override
    public void sendComment(CommentSendPost sendPost) {
        ApiExecutor.execute(
            new SendCommentApiContext(this, sendPost)
        );
    }

    @Override
    public void loadTrainFields(long jiaxiaoId) {
        ApiExecutor.execute(
            new LoadTrainFieldListApiContext(this, jiaxiaoId)
        );
    }

    @Override
    public void praiseComment(long dianpingId) {
        ApiExecutor.execute(new PraiseApiContext(this, dianpingId));
    }

    @Override
    public void loadCommentDetail(long commentId) {
        ApiExecutor.execute(new CommentDetailApiContext(this, commentId));
    }

    /**
     * The result is a one-element array whose only slot holds the page of comment items.
     */
    private static class LoadDataApiContext extends MarsBaseApiContext<CommentManagerImpl, Object[]> {
        private long topic;
        private String placeToken;
        private String key;
        private int cursor = 0;
        private boolean includeJinghua;

        public LoadDataApiContext(CommentManagerImpl commentManager, int cursor, String place, long id, String filter, boolean include) {
            super(commentManager);
            this.cursor = cursor;
            this.placeToken = place;
            this.topic = id;
            this.key = filter;
            this.includeJinghua = include;
        }

        @Override
        public Object request() throws Exception {
            return fetchData();
        }

        public Object[] fetchData() throws Exception {
            Object[] array = new Object[1];
            // Only the exact string "ALL" takes the full-list branch; a null or any other filter
            // goes to the filtered-id branch.
            if ("ALL".equals(key)) {
                // jm stays null on later pages, and DianPingRecordListApi then receives null as
                // its jinghua model.
                JinghuaModel jm = null;
                if (includeJinghua) {
                    CommentJinghuaApi jh = new CommentJinghuaApi();
                    jh.setPlaceToken(placeToken)
                            .setTopic(topic);
                    jm = jh.fetchJinghuaList();
                }
                DianPingRecordListApi api = new DianPingRecordListApi();
                api.setPlaceToken(placeToken);
                api.setTopic(topic);
                api.setCursor(cursor);
                api.setJinghuaModel(jm);
                PageModuleData<CommentItemData> dataSet = api.queryRecordPage();
                array[0] = dataSet;
            } else {
                //  从服务器分页获取筛选之后的点评Id
                IdListData idListData = new IdListData();
                // A failure fetching the filtered ids is only logged, and the page is still loaded
                // from the freshly constructed IdListData. For filtered lists, the cursor is used
                // only by fetchTagIdList.
                try {
                    CommentApi lapi = new CommentApi();
                    idListData = lapi.fetchTagIdList(placeToken, String.valueOf(topic), key, cursor);
                } catch (Exception e) {
                    Log.d("Exception", e.toString());
                }
                DianPingIdListApi tagapi = new DianPingIdListApi();
                tagapi.setIdListData(idListData);
                tagapi.setPlaceToken(placeToken);
                tagapi.setTopic(topic);
                PageModuleData<CommentItemData> dataSet2 = tagapi.loadPage();
                array[0] = dataSet2;
            }
            return array;
        }

        @Override
        public void onApiSuccess(Object data) {
            showData((Object[]) data);
        }

        public void showData(Object[] array) {
            CommentManagerImpl ui = get();
            // This guard has no braces, so the whole cursor check below is its body. A cursor of 0
            // routes the page to onMoreCommentsLoaded, and any other cursor routes it to
            // onCommentsLoaded.
            if (ui != null && ui.listUI != null && !ui.listUI.isFinishing())
                if (cursor == 0) {
                    PageModuleData<CommentItemData> page = (PageModuleData<CommentItemData>) array[0];
                    ui.listUI.onMoreCommentsLoaded(page);
                } else {
                    PageModuleData<CommentItemData> page = (PageModuleData<CommentItemData>) array[0];
                    ui.listUI.onCommentsLoaded(page);
                }
        }

        @Override
        public void onApiFailure(Exception e) {
            // Unlike the send and detail contexts, this does not call super.onApiFailure. A cursor
            // of 0 calls showProgress, and any other cursor calls hideProgress.
            CommentManagerImpl ui = get();
            if (ui != null && ui.listUI != null && !ui.listUI.isFinishing()) {
                if (cursor == 0) {
                    ui.listUI.showProgress();
                } else {
                    ui.listUI.hideProgress();
                }
            }
        }
    }

    /**
     * Uses the raw base type, so get() returns Object and is cast back to CommentManagerImpl in
     * each callback.
     */
    private static class SendCommentApiContext extends MarsBaseApiContext {

        private CommentSendPost sendPost;

        public SendCommentApiContext(CommentManagerImpl commentManagerImpl, CommentSendPost me) {
            super(commentManagerImpl);
            this.sendPost = me;
        }

        @Override
        public Object request() throws Exception {
            return send();
        }

        public CommentItemSendData send() throws Exception {
            DianPingRecordCreateApi api = new DianPingRecordCreateApi();
            // The request body is filled from sendPost before submit; sendPost is kept to supply
            // its id in the callbacks.
            api.copyPostFields(sendPost);
            return api.submit();
        }

        @Override
        public void onApiSuccess(Object data) {
            showSendResult((CommentItemSendData) data);
        }

        public void showSendResult(CommentItemSendData data) {
            CommentManagerImpl ui = (CommentManagerImpl) get();
            if (ui != null && ui.sendUI != null && !ui.sendUI.isFinishing()) {
                // The post's id is passed along with the server result, so the send screen
                // receives both together.
                ui.sendUI.onSendSuccess(sendPost.getId(), data);
            }
        }

        @Override
        public void onApiFailure(Exception e) {
            // Base failure handling runs first, then the send screen is told, with the same post
            // id and the exception.
            super.onApiFailure(e);
            CommentManagerImpl ui = (CommentManagerImpl) get();
            if (ui != null && ui.sendUI != null && !ui.sendUI.isFinishing()) {
                ui.sendUI.onSendFailed(sendPost.getId(), e);
            }
        }
    }

    private static class LoadTrainFieldListApiContext extends MarsBaseApiContext {

        private long jiaxiaoId;

        public LoadTrainFieldListApiContext(CommentManagerImpl commentManagerImpl, long jiaxiaoId) {
            super(commentManagerImpl);
            this.jiaxiaoId = jiaxiaoId;
        }

        @Override
        public Object request() throws Exception {
            return fetchTrainFields();
        }

        public List<TrainFieldItemEntity> fetchTrainFields() throws Exception {
            // The jiaxiao id is fixed at construction; queryAllTrainFields returns the full list,
            // with no cursor.
            TrainFieldAllListApi api = new TrainFieldAllListApi(jiaxiaoId);
            return api.queryAllTrainFields();
        }

        @Override
        public void onApiSuccess(Object data) {
            showTrainFields((List<TrainFieldItemEntity>) data);
        }

        public void showTrainFields(List<TrainFieldItemEntity> fields) {
            CommentManagerImpl impl = (CommentManagerImpl) get();
            // Train fields are delivered to listUI, so this works on a manager built with a
            // CommentListUI.
            if (impl != null && !impl.listUI.isFinishing()) {
                impl.listUI.showTrainFields(fields);
            }
        }

        /**
         * Failures are ignored: the base handling is not called and no UI is told.
         */
        @Override
        public void onApiFailure(Exception e) {
        }
    }

    private static class CommentDetailApiContext extends MarsBaseApiContext {

        private long commentId;

        public CommentDetailApiContext(CommentManagerImpl commentManagerImpl, long commentId) {
            super(commentManagerImpl);
            this.commentId = commentId;
        }

        @Override
        public Object request() throws Exception {
            return fetchDetail();
        }

        public CommentItemData fetchDetail() throws Exception {
            DianPingDetailApi api = new DianPingDetailApi(commentId);
            return api.fetchDetail();
        }

        @Override
        public void onApiSuccess(Object data) {
            showDetail((CommentItemData) data);
        }

        public void showDetail(CommentItemData data) {
            CommentManagerImpl impl = (CommentManagerImpl) get();
            // The detail result goes only to detailUI, the screen passed to the detail
            // constructor.
            if (!impl.detailUI.isFinishing()) {
                impl.detailUI.showComment(data);
            }
        }

        @Override
        public void onApiFailure(Exception e) {
            super.onApiFailure(e);
            CommentManagerImpl impl = (CommentManagerImpl) get();
            if (!impl.detailUI.isFinishing()) {
                impl.detailUI.showCommentError();
            }
        }
    }

    /**
     * Fires a like for one dianping; the Boolean result is not used, and failures fall through to
     * the base onApiFailure.
     */
    private static class PraiseApiContext extends MarsBaseApiContext<CommentManagerImpl, Boolean> {

        private long dianpingId;

        public PraiseApiContext(CommentManagerImpl commentManager, long id) {
            super(commentManager);
            this.dianpingId = id;
        }

        @Override
        public Boolean request() throws Exception {
            DianPingRecordZanApi api = new DianPingRecordZanApi(dianpingId);
            // The returned Boolean becomes the value passed to onApiSuccess.
            return api.request();
        }

        @Override
        public void onApiSuccess(Boolean liked) {
            // 不做过多处理
        }
    }

}
