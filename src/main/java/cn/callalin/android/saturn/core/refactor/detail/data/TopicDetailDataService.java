package cn.callalin.android.saturn.core.refactor.detail.data;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import api.ApiBaseRequest;
import app.saturn.AskTypeChecker;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.utils.ToastUtils;
import cn.callalin.android.saturn.core.api.data.detail.TopicDetailJsonData;
import cn.callalin.android.saturn.core.api.data.list.CommentListJsonData;
import cn.callalin.android.saturn.core.refactor.detail.model.OwnerTopicDetailAskViewModel;
import cn.callalin.android.saturn.core.refactor.detail.model.TopicDetailAskCommentViewModel;
import cn.callalin.android.saturn.core.refactor.detail.model.TopicDetailBaseViewModel;
import cn.callalin.android.saturn.core.refactor.detail.model.TopicDetailCommentHeaderModel;
import cn.callalin.android.saturn.core.refactor.detail.model.TopicDetailCommonCommentViewModel;
import cn.callalin.android.saturn.core.refactor.detail.model.TopicDetailCommonMediaViewModel;
import cn.callalin.android.saturn.core.refactor.detail.model.TopicDetailParams;
import cn.callalin.android.saturn.sdk.model.StoreEntryControlData;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;
import util.NameValuePair;

/**
 * The data of a topic's detail page, from the community's server: the first page is the topic
 * followed by the head of its replies and the first of them, each later page the next replies
 * (a question's replies are its answers). A reply sent from the page is
 * posted here, and the page reloads to show it.
 */
public class TopicDetailDataService {
    public static final String PATH_DETAIL = "/api/open/topic/detail.htm";
    public static final String PATH_REPLIES = "/api/open/comment/list.htm";
    public static final String PATH_REPLY = "/api/open/comment/create.htm";
    public static final String PATH_ZAN = "/api/open/zan/create.htm";

    /**
     * The page that shows the data.
     */
    public interface DataHandler {
        void showLoadMoreError();

        void requestScrollTo(int position);

        void updateDataList(List<TopicDetailBaseViewModel> dataList);

        void refreshItem(int position, TopicDetailBaseViewModel item);

        void requestReload();

        void updateDataList();

        void showStoreEntryButton(StoreEntryControlData data);

        List<TopicDetailBaseViewModel> getDataList();
    }

    private final TopicDetailParams params;
    private DataHandler handler;
    private volatile TopicDetailJsonData topicDetailJsonData;
    private volatile int replyCount;
    private volatile int replyPage;
    private volatile int newTopicStartIndex = Integer.MAX_VALUE;
    /** Run once the next page has been fetched (a reply just sent: show the replies). */
    private volatile Runnable dataFetchedTask;

    public TopicDetailDataService(TopicDetailParams params, DataHandler handler) {
        this.params = params;
        this.handler = handler;
    }

    public TopicDetailParams getDetailParams() {
        return params;
    }

    public TopicDetailJsonData getTopicDetailJsonData() {
        return topicDetailJsonData;
    }

    /**
     * Blocking: the topic (first page only) and a page of its replies. The zone is that of the
     * opener; topics here belong to none.
     */
    public List<TopicDetailBaseViewModel> requestTopicDetailData(long zoneId, PageModel pageModel)
            throws InternalException, ApiException, HttpException {
        Request request = new Request();
        List<TopicDetailBaseViewModel> list = new ArrayList<>();
        if (pageModel.getCursor() == null) {
            topicDetailJsonData = request.getTopic(params.getTopicId());
            if (topicDetailJsonData == null) {
                // the server holds no such topic: the page shows its empty state
                return list;
            }
            list.add(AskTypeChecker.isAskType(topicDetailJsonData.getTopicType())
                    ? new OwnerTopicDetailAskViewModel(topicDetailJsonData, params.getTagId(), zoneId)
                    : new TopicDetailCommonMediaViewModel(topicDetailJsonData, params.getTagId(), zoneId));
        }
        JSONObject page = request.getReplies(params.getTopicId(), pageModel);
        pageModel.setNextPageCursor(page.getString("cursor"));
        pageModel.setHasMore(page.getBoolean("hasMore"));
        JSONArray replies = page.getJSONArray("itemList");
        replyPage = pageModel.getCursor() == null ? 0 : replyPage + 1;
        if (pageModel.getCursor() == null && !replies.isEmpty()) {
            list.add(new TopicDetailCommentHeaderModel(topicDetailJsonData, "全部回复", true));
        }
        boolean ask = AskTypeChecker.isAskType(topicDetailJsonData.getTopicType());
        for (int i = 0; i < replies.size(); i++) {
            CommentListJsonData reply = replies.getJSONObject(i).toJavaObject(CommentListJsonData.class);
            list.add(ask ? new TopicDetailAskCommentViewModel(topicDetailJsonData, reply, replyPage, params.getTagId())
                    : new TopicDetailCommonCommentViewModel(topicDetailJsonData, reply, replyPage, params.getTagId()));
        }
        replyCount = (pageModel.getCursor() == null ? 0 : replyCount) + replies.size();
        int loadedSize = (pageModel.getCursor() == null ? 0 : newTopicStartIndex) + list.size();
        newTopicStartIndex = Boolean.TRUE.equals(pageModel.hasMore()) ? loadedSize : Integer.MAX_VALUE;
        return list;
    }

    /**
     * The index in the list after which the next page adds rows; Integer.MAX_VALUE when there is
     * no next page.
     */
    public int getNewTopicStartIndex() {
        return newTopicStartIndex;
    }

    public boolean hasComment() {
        return replyCount > 0;
    }

    /**
     * The position of the first reply in the list: after the topic's row.
     */
    public int getFirstCommentCount(List<TopicDetailBaseViewModel> dataList) {
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).isReply()) {
                return i;
            }
        }
        return dataList.size();
    }

    /**
     * The maker's store is not part of this app: the entry stays hidden.
     */
    public void requestShowStoreButton() {
        ToastUtils.post(new Runnable() {
            @Override
            public void run() {
                if (handler != null) {
                    handler.showStoreEntryButton(null);
                }
            }
        });
    }

    public void executeDataFetchedPendingTask() {
        Runnable task = dataFetchedTask;
        dataFetchedTask = null;
        if (task != null) {
            task.run();
        }
    }

    /**
     * Blocking: posts a reply to the topic; once sent, the page reloads and shows the replies.
     */
    public void sendReply(String content) throws InternalException, ApiException, HttpException {
        new Request().reply(params.getTopicId(), content);
        final DataHandler target = handler;
        dataFetchedTask = new Runnable() {
            @Override
            public void run() {
                if (handler != null && topicDetailJsonData != null) {
                    handler.requestScrollTo(1);
                }
            }
        };
        ToastUtils.post(new Runnable() {
            @Override
            public void run() {
                if (target != null) {
                    target.requestReload();
                }
            }
        });
    }

    /**
     * The page loads the topic and its replies again.
     */
    public void requestReload() {
        if (handler != null) {
            handler.requestReload();
        }
    }

    public void reset() {
        replyCount = 0;
        newTopicStartIndex = Integer.MAX_VALUE;
    }

    public void release() {
        handler = null;
        dataFetchedTask = null;
    }

    /**
     * The community server's topic, reply and like requests.
     */
    public static class Request extends ApiBaseRequest {
        public TopicDetailJsonData getTopic(long topicId) throws InternalException, ApiException, HttpException {
            return httpGet(PATH_DETAIL + "?topicId=" + topicId).getData(TopicDetailJsonData.class);
        }

        public JSONObject getReplies(long topicId, PageModel pageModel) throws InternalException, ApiException, HttpException {
            return httpGet(PATH_REPLIES + "?topicId=" + topicId + "&limit=" + pageModel.getPageSize()
                    + (pageModel.getCursor() == null ? "" : "&cursor=" + pageModel.getCursor())).getData();
        }

        public void reply(long topicId, String content) throws InternalException, ApiException, HttpException {
            List<NameValuePair> params = new ArrayList<>();
            params.add(new NameValuePair("topicId", String.valueOf(topicId)));
            params.add(new NameValuePair("content", content));
            httpPost(PATH_REPLY, params);
        }

        /** The user likes the topic. */
        public void zan(long topicId) throws InternalException, ApiException, HttpException {
            List<NameValuePair> params = new ArrayList<>();
            params.add(new NameValuePair("topicId", String.valueOf(topicId)));
            httpPost(PATH_ZAN, params);
        }
    }
}
