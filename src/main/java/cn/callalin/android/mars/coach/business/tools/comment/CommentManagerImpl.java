/*
 * Implements CommentManager by wrapping each request in a small MarsBaseApiContext subclass that
 * runs on BackgroundExecutor and reports back to one of three UI callbacks held by the manager.
 * Each constructor fills at most one UI field, so a manager serves the list, send or detail screen
 * it was built for. The send and page-loading contexts drop results when their UI is null or
 * finishing. Paging is driven by the cursor: zero means a fresh first page, and any other value
 * appends. Each context reads the manager back through get() and skips the UI when it returns
 * null.
 */
package cn.callalin.android.mars.coach.business.tools.comment;

import android.util.Log;

import cn.callalin.android.mars.coach.business.tools.comment.http.CommentJinghuaApi;
import cn.callalin.android.mars.coach.business.tools.comment.http.DianPingDetailApi;
import cn.callalin.android.mars.coach.business.tools.comment.http.DianPingIdListApi;
import cn.callalin.android.mars.coach.business.tools.comment.http.DianPingRecordCreateApi;
import cn.callalin.android.mars.coach.business.tools.comment.http.DianPingRecordListApi;
import cn.callalin.android.mars.coach.business.tools.comment.http.DianPingRecordZanApi;
import cn.callalin.android.mars.coach.business.tools.comment.http.MarsCommentApi;
import cn.callalin.android.mars.coach.business.tools.comment.http.TrainFieldAllListApi;
import cn.callalin.android.mars.coach.business.tools.comment.model.CommentItemData;
import cn.callalin.android.mars.coach.business.tools.comment.model.CommentItemSendData;
import cn.callalin.android.mars.coach.business.tools.comment.model.CommentSendPost;
import cn.callalin.android.mars.coach.business.tools.comment.model.IdListData;
import cn.callalin.android.mars.coach.business.tools.comment.model.JinghuaModel;
import cn.callalin.android.mars.coach.business.tools.comment.model.TrainFieldItemEntity;
import cn.callalin.android.mars.core.api.context.MarsBaseApiContext;
import cn.callalin.android.mars.core.api.page.PageModuleData;

import java.util.List;

import cn.callalin.android.core.config.BackgroundExecutor;

public class CommentManagerImpl implements CommentManager {
    /**
     * At most one of these is set, by the constructor used; they are public, so callers can also
     * assign them.
     */
    public CommentListUI listUi;
    public CommentSendUI sendUi;
    public CommentDetailUI detailUi;

    public CommentManagerImpl() {
    }

    public CommentManagerImpl(CommentSendUI sendUi) {
        this.sendUi = sendUi;
    }

    public CommentManagerImpl(CommentListUI listUi) {
        this.listUi = listUi;
    }

    public CommentManagerImpl(CommentDetailUI detailUi) {
        this.detailUi = detailUi;
    }

    /**
     * Every method hands a context to BackgroundExecutor and returns at once; results come back through
     * the context's callbacks.
     */
    @Override
    public void sendComment(CommentSendPost sendPost) {
        BackgroundExecutor.execute(new SendCommentApiContext(this, sendPost));
    }

    @Override
    public void loadFirstPage(String jiaxiaoId, long coachId, String subject) {
        // Cursor 0 with withJinghua true: the result replaces the list via setComments, and for
        // the ALL subject the jinghua model is requested as well.
        BackgroundExecutor.execute(new LoadDataApiContext(this, 0,
                jiaxiaoId, coachId, subject, true));
    }

    @Override
    public void loadComments(String jiaxiaoId, long coachId, int cursor, String subject) {
        // withJinghua is false here. A non-zero cursor routes the result to appendComments and a
        // failure to showLoadMoreError, while cursor 0 still replaces the list but without the
        // jinghua request.
        BackgroundExecutor.execute(new LoadDataApiContext(this, cursor,
                jiaxiaoId, coachId, subject, false));
    }

    @Override
    public void loadTrainFields(long id) {
        BackgroundExecutor.execute(new LoadTrainFieldListApiContext(this, id));
    }

    @Override
    public void loadCommentDetail(long entityId) {
        BackgroundExecutor.execute(new CommentDetailApiContext(this, entityId));
    }

    @Override
    public void praiseComment(long commentId) {
        BackgroundExecutor.execute(new PraiseApiContext(this, commentId));
    }

    private static class SendCommentApiContext extends MarsBaseApiContext<CommentManagerImpl, CommentItemSendData> {
        public CommentSendPost sendPost;

        public SendCommentApiContext(CommentManagerImpl unit, CommentSendPost sendPost) {
            super(unit);
            this.sendPost = sendPost;
        }

        @Override
        public CommentItemSendData request() throws Exception {
            DianPingRecordCreateApi api = new DianPingRecordCreateApi();
            api.setSendPost(this.sendPost);
            return api.request();
        }

        @Override
        public void onApiSuccess(CommentItemSendData data) {
            CommentManagerImpl unit = get();
            if (unit != null && unit.sendUi != null && !unit.sendUi.isFinishing()) {
                // Both outcomes report sendPost's id alongside the result or the exception.
                unit.sendUi.onSendSuccess(sendPost.getId(), data);
            }
        }

        @Override
        public void onApiFailure(Exception exception) {
            // Base failure handling runs before the screen is told, whether or not a screen is
            // still attached.
            super.onApiFailure(exception);
            CommentManagerImpl unit = get();
            if (unit != null && unit.sendUi != null && !unit.sendUi.isFinishing()) {
                unit.sendUi.onSendFail(sendPost.getId(), exception);
            }
        }
    }

    private static class LoadDataApiContext extends MarsBaseApiContext<CommentManagerImpl, Object[]> {
        public int cursor = 0;
        public String jiaxiaoId;
        public long coachId;
        public String subject;
        /**
         * Only read in the ALL branch; the tag branch ignores it.
         */
        public boolean withJinghua;

        public LoadDataApiContext(CommentManagerImpl unit, int cursor,
                                  String jiaxiaoId, long coachId, String subject, boolean withJinghua) {
            super(unit);
            this.cursor = cursor;
            this.jiaxiaoId = jiaxiaoId;
            this.coachId = coachId;
            this.subject = subject;
            this.withJinghua = withJinghua;
        }

        @Override
        public Object[] request() throws Exception {
            // A one-slot array carries the page out of request, and both callbacks read and cast
            // slot 0.
            Object[] results = new Object[1];
            // The equality check is case-sensitive, and a null subject takes the tag branch
            // because "ALL".equals(null) is false.
            if ("ALL".equals(subject)) {    // 全部晒评
                JinghuaModel jinghuaModel = null;
                if (withJinghua) {
                    CommentJinghuaApi jinghuaApi = new CommentJinghuaApi();
                    jinghuaApi.setPlaceToken(jiaxiaoId).setTopic(coachId);
                    jinghuaModel = jinghuaApi.request();
                }
                DianPingRecordListApi api = new DianPingRecordListApi();
                api.setPlaceToken(jiaxiaoId);
                api.setTopic(coachId);
                api.setCursor(cursor);
                // On later pages jinghuaModel stays null, and the list request is given that null.
                api.setJinghuaModel(jinghuaModel);
                results[0] = api.request();
            }else {
                IdListData data = new IdListData();
                // A failed tag-id request is only logged; the detail-list request below still runs
                // with a newly constructed IdListData.
                try {
                    MarsCommentApi api = new MarsCommentApi();
                    data = api.loadTagIdList(jiaxiaoId, String.valueOf(coachId), subject, cursor);
                } catch (Exception e) {
                    Log.d("Exception", e.toString());
                }
                // The cursor reaches only the tag-id request; this request gets the id list
                // instead.
                DianPingIdListApi api = new DianPingIdListApi();
                api.setIdListData(data);
                api.setPlaceToken(jiaxiaoId);
                api.setTopic(coachId);
                results[0] = api.request();
            }
            return results;
        }

        @Override
        public void onApiSuccess(Object[] data) {
            CommentManagerImpl unit = get();
            if (unit != null && unit.listUi != null && !unit.listUi.isFinishing()) {
                // Example: loadFirstPage passes cursor 0, which leads to setComments; loadComments
                // with cursor 20 leads to appendComments.
                if (cursor == 0) {
                    // The cast assumes request stored a PageModuleData in slot 0; the element type
                    // is not checked at runtime.
                    PageModuleData<CommentItemData> itemDataPageModuleData = (PageModuleData<CommentItemData>) data[0];
                    unit.listUi.setComments(itemDataPageModuleData);
                } else {
                    PageModuleData<CommentItemData> itemDataPageModuleData = (PageModuleData<CommentItemData>) data[0];
                    unit.listUi.appendComments(itemDataPageModuleData);
                }
            }
        }

        @Override
        public void onApiFailure(Exception exception) {
            // Unlike the send and detail contexts, this does not call super.onApiFailure.
            CommentManagerImpl unit = get();
            if (unit != null && unit.listUi != null && !unit.listUi.isFinishing()) {
                if (cursor == 0) {
                    unit.listUi.showLoadError();
                } else {
                    unit.listUi.showLoadMoreError();
                }
            }
        }
    }

    private static class LoadTrainFieldListApiContext
            extends MarsBaseApiContext<CommentManagerImpl, List<TrainFieldItemEntity>> {
        public long jiaxiaoId;

        public LoadTrainFieldListApiContext(CommentManagerImpl unit, long id) {
            super(unit);
            this.jiaxiaoId = id;
        }

        @Override
        public List<TrainFieldItemEntity> request() throws Exception {
            TrainFieldAllListApi api = new TrainFieldAllListApi(jiaxiaoId);
            return api.request();
        }

        @Override
        public void onApiSuccess(List<TrainFieldItemEntity> data) {
            CommentManagerImpl unit = get();
            // This guard checks unit and finishing but not listUi itself, so the manager must have
            // been built with a CommentListUI.
            if (unit != null && !unit.listUi.isFinishing()) {
                unit.listUi.showTrainFields(data);
            }
        }

        /**
         * Failures are ignored, with no base handling and no UI call, so showTrainFields is never
         * called for a failed load.
         */
        @Override
        public void onApiFailure(Exception e) {
        }
    }

    private static class CommentDetailApiContext extends MarsBaseApiContext<CommentManagerImpl, CommentItemData> {
        public long commentId;

        public CommentDetailApiContext(CommentManagerImpl unit, long commentId) {
            super(unit);
            this.commentId = commentId;
        }

        @Override
        public CommentItemData request() throws Exception {
            return new DianPingDetailApi(commentId).request();
        }

        @Override
        public void onApiSuccess(CommentItemData data) {
            CommentManagerImpl unit = get();
            // Like the train-field callback, this expects detailUi to be set, since only unit is
            // null-checked.
            if (unit != null && !unit.detailUi.isFinishing()) {
                unit.detailUi.showDetail(data);
            }
        }

        @Override
        public void onApiFailure(Exception exception) {
            super.onApiFailure(exception);
            CommentManagerImpl unit = get();
            if (unit != null && !unit.detailUi.isFinishing()) {
                unit.detailUi.showDetailError();
            }
        }
    }

    /**
     * The praise result is discarded: onApiSuccess does nothing, and since onApiFailure is not
     * overridden, failures get only the base class handling; no UI field is read.
     */
    private static class PraiseApiContext
            extends MarsBaseApiContext<CommentManagerImpl, Boolean> {
        public long dianpingId;

        public PraiseApiContext(CommentManagerImpl unit, long dianpingId) {
            super(unit);
            this.dianpingId = dianpingId;
        }

        @Override
        public Boolean request() throws Exception {
            return new DianPingRecordZanApi(dianpingId).request();
        }

        @Override
        public void onApiSuccess(Boolean data) {
            // do nothing
        }
    }
}
