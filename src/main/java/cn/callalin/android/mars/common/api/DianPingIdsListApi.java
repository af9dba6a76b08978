/*
 * Loads comments for a known set of comment ids and wraps them as one page. setIdListData must be
 * called before request. It turns the id list into a comma-separated string for the query, and
 * request later reads the cursor and hasMore flag from the same IdListData to fill paging, because
 * the comment response supplies only the items. Each returned item is mapped through
 * DianPingListApi.convertItem.
 */
package cn.callalin.android.mars.common.api;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;

import android.net.Uri;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.coach.business.tools.comment.http.CommentBaseRequestApi;
import cn.callalin.android.mars.coach.business.tools.comment.model.CommentData;
import cn.callalin.android.mars.coach.business.tools.comment.model.CommonCommentItem;
import cn.callalin.android.mars.coach.business.tools.comment.model.IdListData;
import cn.callalin.android.mars.common.api.pojo.Comment;
import cn.callalin.android.mars.core.api.page.PageModuleData;
import cn.callalin.android.mars.core.api.page.Paging;

import java.util.ArrayList;
import java.util.List;

public class DianPingIdsListApi extends CommentBaseRequestApi<PageModuleData<Comment>> {

    public static final String ID_LIST_KEY = "idList";
    public IdListData idListData;
    public String idList;
    public String placeToken;
    public long topic;

    /**
     * Stores the id data and joins its ids with commas, for example ids 3 and 7 become "3,7"; the
     * setters return this so calls can be chained.
     */
    public DianPingIdsListApi setIdListData(IdListData idListData) {
        this.idListData = idListData;
        List<String> strIdList = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(idListData.getItemList())) {
            for (Long id : idListData.getItemList()) {
                strIdList.add(String.valueOf(id));
            }
        }
        idList = StringUtils.join(strIdList, ",");
        return this;
    }

    public String getIdList() {
        return idList;
    }

    public String getPlaceToken() {
        return placeToken;
    }

    public long getTopic() {
        return topic;
    }

    public DianPingIdsListApi setPlaceToken(String placeToken) {
        this.placeToken = placeToken;
        return this;
    }

    public DianPingIdsListApi setTopic(long topic) {
        this.topic = topic;
        return this;
    }

    @Override
    public PageModuleData<Comment> request() throws InternalException, ApiException, HttpException {
        // The query holds idList, then placeToken only when non-empty, then topic, which is 0 when
        // never set.
        Uri.Builder builder = Uri.parse("/api/open/dianping/get-list.htm")
                .buildUpon();
        builder.appendQueryParameter(ID_LIST_KEY, idList);
        if (StringUtils.isNotEmpty(placeToken)) {
            builder.appendQueryParameter("placeToken", placeToken);
        }
        builder.appendQueryParameter("topic", String.valueOf(topic));

        CommentData commentData = httpGetData(builder.toString(), CommentData.class);
        PageModuleData<Comment> data = new PageModuleData<>();
        List<CommonCommentItem> commonItemList = commentData.getItemList();

        List<Comment> commentList = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(commonItemList)) {
            for (CommonCommentItem item : commonItemList) {
                commentList.add(DianPingListApi.convertItem(item));
            }
        }
        data.setData(commentList);

        // Paging comes from the id list passed in, not from the comment response, so the id source
        // decides which page comes next.
        data.setCursor(idListData.getCursor());
        data.setHasMore(idListData.isHasMore());
        data.setPaging(new Paging(idListData.getCursor()));
        return data;
    }

}
