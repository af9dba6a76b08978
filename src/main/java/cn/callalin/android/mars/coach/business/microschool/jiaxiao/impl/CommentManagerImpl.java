/*
 * Implements CommentManager by packing each call's arguments into a MarsBaseApiContext subclass
 * and passing it to BackgroundExecutor. Each context's request() builds and runs one comment API,
 * and onApiSuccess or onApiFailure route the result to the list, send or detail UI. The contexts
 * are static nested classes holding the manager through the base context; get() gives it back, and
 * the static getListUi, getSendUi and getDetailUi read its UI fields. A manager built for one UI
 * should only be used for that UI's calls, since the other UI fields are null.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.impl;

import android.util.Log;

import cn.callalin.android.mars.coach.business.microschool.jiaxiao.CommentListUI;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.http.CommentApi;
import cn.callalin.android.mars.coach.business.tools.comment.CommentDetailUI;
import cn.callalin.android.mars.coach.business.tools.comment.CommentManager;
import cn.callalin.android.mars.coach.business.tools.comment.CommentSendUI;
import cn.callalin.android.mars.coach.business.tools.comment.http.CommentJinghuaApi;
import cn.callalin.android.mars.coach.business.tools.comment.http.DianPingDetailApi;
import cn.callalin.android.mars.coach.business.tools.comment.http.DianPingIdListApi;
import cn.callalin.android.mars.coach.business.tools.comment.http.DianPingRecordCreateApi;
import cn.callalin.android.mars.coach.business.tools.comment.http.DianPingRecordListApi;
import cn.callalin.android.mars.coach.business.tools.comment.http.DianPingRecordZanApi;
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

/**
 * Runs each comment request on BackgroundExecutor and hands the result to the UI given to the
 * constructor. Each constructor sets only one UI; the others stay null.
 */
public class CommentManagerImpl implements CommentManager {
    public CommentListUI listUi;
    public CommentSendUI sendUi;
    public CommentDetailUI detailUi;

    @Override
    public void loadFirstPage(String placeToken, long topic, String key) {
        // Same as loadComments with cursor 0, which picks the first-page branch in both callbacks
        // of LoadDataApiContext.
        BackgroundExecutor.execute(new LoadDataApiContext(this, 0, placeToken, topic, key, false));
    }

    @Override
    public void loadComments(String placeToken, long topic, int cursor, String key) {
        // Both load methods pass loadJinghua as false.
        BackgroundExecutor.execute(new LoadDataApiContext(this, cursor, placeToken, topic, key, false));
    }

    @Override
    public void sendComment(CommentSendPost sendPost) {
        BackgroundExecutor.execute(new SendCommentApiContext(this, sendPost));
    }

    @Override
    public void loadTrainFields(long jiaxiaoId) {
        BackgroundExecutor.execute(new LoadTrainFieldListApiContext(this, jiaxiaoId));
    }

    @Override
    public void loadCommentDetail(long commentId) {
        BackgroundExecutor.execute(new CommentDetailApiContext(this, commentId));
    }

    @Override
    public void praiseComment(long recordId) {
        BackgroundExecutor.execute(new PraiseApiContext(this, recordId));
    }

    /**
     * Sets no UI, so every get*Ui call returns null for this manager.
     */
    public CommentManagerImpl() {
    }

    public CommentManagerImpl(CommentListUI listUI) {
        this.listUi = listUI;
    }

    public CommentManagerImpl(CommentSendUI sendUI) {
        this.sendUi = sendUI;
    }

    public CommentManagerImpl(CommentDetailUI detailUI) {
        this.detailUi = detailUI;
    }

    /**
     * Loads one page of comments and wraps it as the only element of an Object[]. The key chooses
     * between the full record list and a list filtered by tag ids. The cursor both goes into the
     * request and decides which list UI method gets the result.
     */
    private static class LoadDataApiContext extends MarsBaseApiContext<CommentManagerImpl, Object[]> {
        public int cursor = 0;
        public String placeToken;
        public long topic;
        public String key;
        public boolean loadJinghua;

        public LoadDataApiContext(CommentManagerImpl context, int cursor, String placeToken, long topic, String objectKey, boolean loadJinghua) {
            super(context);
            this.cursor = cursor;
            this.placeToken = placeToken;
            this.topic = topic;
            this.key = objectKey;
            this.loadJinghua = loadJinghua;
        }

        @Override
        public Object[] request() throws Exception {
            Object[] result = new Object[1];
            // "ALL".equals(key) does not throw on a null key; a null or any other key takes the
            // tag branch.
            if ("ALL".equals(key)) {
                JinghuaModel jinghuaModel = null;
                // When false, jinghuaModel stays null and setJinghuaModel receives null.
                if (loadJinghua) {
                    CommentJinghuaApi jinghuaApi = new CommentJinghuaApi();
                    jinghuaApi.setPlaceToken(placeToken).setTopic(topic);
                    jinghuaModel = jinghuaApi.request();
                }
                DianPingRecordListApi api = new DianPingRecordListApi();
                api.setPlaceToken(placeToken);
                api.setTopic(topic);
                api.setCursor(cursor);
                api.setJinghuaModel(jinghuaModel);
                result[0] = api.request();
            } else {
                // 查询标签ID列表
                IdListData idListData = new IdListData();
                // A failed tag lookup is only logged, so the empty IdListData made above is used
                // and DianPingIdListApi still runs; only errors from the second request reach
                // onApiFailure.
                try {
                    // topic is sent as its decimal text, so 12 becomes "12"; the cursor goes to
                    // getTagIdList, which adds it only when above 0.
                    idListData = new CommentApi().getTagIdList(placeToken, String.valueOf(topic), key, cursor);
                } catch (Exception e) {
                    Log.d("Exception", e.toString());
                }
                // 查询点评数据列表
                DianPingIdListApi api = new DianPingIdListApi();
                api.setIdListData(idListData);
                api.setPlaceToken(placeToken);
                api.setTopic(topic);
                // This branch does not pass the cursor to DianPingIdListApi; paging here rests on
                // the id list.
                result[0] = api.request();
            }
            return result;
        }

        @Override
        public void onApiSuccess(Object[] results) {
            CommentManagerImpl context = get();
            // Returns early when the manager is gone, was built without a list UI, or that UI is
            // finishing, so no callback reaches it.
            if (context == null
                    || getListUi(context) == null
                    || getListUi(context).isFinishing()) {
                return;
            }
            // cursor 0 calls onMoreCommentsLoaded; any other cursor, for example 25, calls
            // onCommentsLoaded. Both branches cast results[0], which either request branch fills
            // with a PageModuleData.
            if (cursor == 0) {
                PageModuleData<CommentItemData> pageModuleData = (PageModuleData<CommentItemData>) results[0];
                getListUi(context).onMoreCommentsLoaded(pageModuleData);
            } else {
                PageModuleData<CommentItemData> pageModuleData = (PageModuleData<CommentItemData>) results[0];
                getListUi(context).onCommentsLoaded(pageModuleData);
            }
        }

        @Override
        public void onApiFailure(Exception exception) {
            CommentManagerImpl context = get();
            if (context == null
                    || getListUi(context) == null
                    || getListUi(context).isFinishing()) {
                return;
            }
            // On a failed first page the list is refreshed; on a later page the UI is told there
            // is no more data.
            if (cursor == 0) {
                getListUi(context).refreshList();
            } else {
                getListUi(context).showNoMoreData();
            }
        }
    }

    /**
     * Creates a comment from the given post and tells the send UI the outcome. Both callbacks pass
     * sendPost.getId() as a long so the UI can match the result to the post it sent.
     */
    private static class SendCommentApiContext extends MarsBaseApiContext<CommentManagerImpl, CommentItemSendData> {
        public CommentSendPost sendPost;

        public SendCommentApiContext(CommentManagerImpl context, CommentSendPost sendPost) {
            super(context);

            this.sendPost = sendPost;
        }

        @Override
        public CommentItemSendData request() throws Exception {
            DianPingRecordCreateApi api = new DianPingRecordCreateApi();
            api.setSendPost(sendPost);
            return api.request();
        }

        @Override
        public void onApiSuccess(CommentItemSendData data) {
            CommentManagerImpl context = get();
            if (context == null
                    || getSendUi(context) == null
                    || getSendUi(context).isFinishing()) {
                return;
            }
            getSendUi(context).onSendSuccess(sendPost.getId().longValue(), data);
        }

        @Override
        public void onApiFailure(Exception exception) {
            // Runs the base class failure handling before the send UI is told.
            super.onApiFailure(exception);

            CommentManagerImpl context = get();
            if (context == null
                    || getSendUi(context) == null
                    || getSendUi(context).isFinishing()) {
                return;
            }
            getSendUi(context).onSendFail(sendPost.getId().longValue(), exception);
        }
    }

    /**
     * Loads all training fields for a driving school id and shows them on the list UI.
     */
    private static class LoadTrainFieldListApiContext extends MarsBaseApiContext<CommentManagerImpl, List<TrainFieldItemEntity>> {
        public long jiaxiaoId;

        public LoadTrainFieldListApiContext(CommentManagerImpl context, long jiaxiaoId) {
            super(context);

            this.jiaxiaoId = jiaxiaoId;
        }

        @Override
        public List<TrainFieldItemEntity> request() throws Exception {
            TrainFieldAllListApi api = new TrainFieldAllListApi(jiaxiaoId);
            return api.request();
        }

        @Override
        public void onApiSuccess(List<TrainFieldItemEntity> items) {
            CommentManagerImpl context = get();
            // Checks the manager and whether the list UI is finishing before showing the fields.
            if (context == null
                    || getListUi(context).isFinishing()) {
                return;
            }
            getListUi(context).showTrainFields(items);
        }

        /**
         * Empty and without super, so a failure reaches neither the UI nor the base class
         * handling.
         */
        @Override
        public void onApiFailure(Exception exception) {
        }
    }

    /**
     * Fetches one comment by id for the detail UI, which gets either showDetail or
     * showDetailError.
     */
    private static class CommentDetailApiContext extends MarsBaseApiContext<CommentManagerImpl, CommentItemData> {
        public long commentId;

        public CommentDetailApiContext(CommentManagerImpl context, long commentId) {
            super(context);

            this.commentId = commentId;
        }

        @Override
        public CommentItemData request() throws Exception {
            DianPingDetailApi api = new DianPingDetailApi(commentId);
            return api.request();
        }

        @Override
        public void onApiSuccess(CommentItemData item) {
            CommentManagerImpl context = get();
            if (getDetailUi(context).isFinishing()) {
                return;
            }
            getDetailUi(context).showDetail(item);
        }

        @Override
        public void onApiFailure(Exception exception) {
            // Base class handling runs first, then the detail UI shows its error state unless it
            // is finishing.
            super.onApiFailure(exception);

            CommentManagerImpl context = get();
            if (getDetailUi(context).isFinishing()) {
                return;
            }
            getDetailUi(context).showDetailError();
        }
    }

    /**
     * Sends a praise (zan) request for one comment by id. onApiFailure is not overridden, so
     * failures get the base class handling.
     */
    private static class PraiseApiContext extends MarsBaseApiContext<CommentManagerImpl, Boolean> {
        public long dianpingId;

        public PraiseApiContext(CommentManagerImpl context, long dianpingId) {
            super(context);

            this.dianpingId = dianpingId;
        }

        @Override
        public Boolean request() throws Exception {
            DianPingRecordZanApi api = new DianPingRecordZanApi(dianpingId);
            return api.request();
        }

        @Override
        public void onApiSuccess(Boolean isPraise) {

        }
    }

    /**
     * Static because the nested context classes are static; each returns null when the manager was
     * built without that UI.
     */
    public static CommentListUI getListUi(CommentManagerImpl context) {
        return context.listUi;
    }

    public static CommentSendUI getSendUi(CommentManagerImpl context) {
        return context.sendUi;
    }

    public static CommentDetailUI getDetailUi(CommentManagerImpl context) {
        return context.detailUi;
    }
}
