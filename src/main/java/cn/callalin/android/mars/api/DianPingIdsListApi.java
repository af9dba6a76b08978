/*
 * Fetches reviews for a known set of ids and wraps them as a page. A caller first passes an
 * IdListData to setIdListData, which keeps it and joins its ids with ",". The caller then sets the
 * topic and an optional place token. fetchCommentList sends these as query parameters, converts
 * each returned item to a Comment, and takes the cursor and has-more state from the stored
 * IdListData rather than from the reply.
 */
package cn.callalin.android.mars.api;

import android.net.Uri;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.common.api.pojo.Comment;
import cn.callalin.android.mars.core.api.page.PageModuleData;
import cn.callalin.android.mars.core.api.page.Paging;
import cn.callalin.android.mars.refactor.business.comment.http.CommentBaseRequestApi;
import cn.callalin.android.mars.refactor.business.comment.model.CommentData;
import cn.callalin.android.mars.refactor.business.comment.model.CommonCommentItem;
import cn.callalin.android.mars.refactor.business.comment.model.IdListData;

import java.util.ArrayList;
import java.util.List;

public class DianPingIdsListApi extends CommentBaseRequestApi {
    private static final String ID_LIST_PARAM = "idList";

    private String idList;
    // 主题
    private long topic;

    private String placeToken;

    /**
     * Kept from setIdListData. setIdListData must run first: while this is null, the paging step
     * of fetchCommentList throws NullPointerException.
     */
    private IdListData idListData;

    @Override
    public Object request() throws InternalException, ApiException, HttpException {
        return fetchCommentList();
    }

    public PageModuleData<Comment> fetchCommentList()
            throws InternalException, ApiException, HttpException {
        Uri.Builder uriBuilder = Uri.parse("/api/open/dianping/get-list.htm").buildUpon();
        uriBuilder.appendQueryParameter(ID_LIST_PARAM, idList);
        if (StringUtils.isNotEmpty(placeToken)) {
            uriBuilder.appendQueryParameter("placeToken", placeToken);
        }
        // topic is always sent, as "0" if never set, whereas placeToken above is sent only when
        // non-empty.
        uriBuilder.appendQueryParameter("topic", String.valueOf(topic));

        CommentData data = httpGetData(uriBuilder.toString(), CommentData.class);
        PageModuleData<Comment> result = new PageModuleData<>();
        // The reply supplies only the items. The paging state below comes from idListData, so
        // cursor and hasMore are the ones recorded there, not values from this response.
        List<CommonCommentItem> items = data.getItemList();
        List<Comment> list = new ArrayList<>();
        for (CommonCommentItem item : items) {
            list.add(DianPingListApi.toComment(item));
        }
        result.setData(list);
        // The same cursor fills both the cursor field and the new Paging object.
        result.setCursor(idListData.getCursor());
        result.setHasMore(idListData.isHasMore());
        result.setPaging(new Paging(idListData.getCursor()));
        return result;
    }


    public String getIdList() {
        return idList;
    }

    public DianPingIdsListApi setIdListData(IdListData listData) {
        this.idListData = listData;
        List<String> ids = new ArrayList<>();
        // When CollectionUtils.isNotEmpty rejects the item list, ids stays empty. Otherwise each
        // Long becomes its decimal text, for example 105L gives "105".
        if (CollectionUtils.isNotEmpty(listData.getItemList())) {
            for (Long l : listData.getItemList()) {
                ids.add(String.valueOf(l));
            }
        }
        // 以逗号拼接的 id 列表
        this.idList = StringUtils.join(ids, ",");
        return this;
    }

    public long getTopic() {
        return topic;
    }

    public DianPingIdsListApi setTopic(long topic) {
        this.topic = topic;
        return this;
    }

    public String getPlaceToken() {
        return placeToken;
    }

    public DianPingIdsListApi setPlaceToken(String placeToken) {
        this.placeToken = placeToken;
        return this;
    }
}
