package cn.callalin.android.mars.coach.business.tools.comment.http;

import android.net.Uri;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.coach.business.tools.comment.model.CommentItemData;
import cn.callalin.android.mars.coach.business.tools.comment.model.IdListData;
import cn.callalin.android.mars.core.api.page.PageModuleData;
import cn.callalin.android.mars.core.api.page.Paging;

/**
 * The comments of a list of ids (those with a chosen tag); the paging is the id list's.
 */
public class DianPingIdListApi extends CommentBaseRequestApi<PageModuleData<CommentItemData>> {
    public IdListData idListData;
    public String placeToken;
    public long topic;

    public void setIdListData(IdListData idListData) {
        this.idListData = idListData;
    }

    public void setPlaceToken(String placeToken) {
        this.placeToken = placeToken;
    }

    public void setTopic(long topic) {
        this.topic = topic;
    }

    @Override
    public PageModuleData<CommentItemData> request() throws InternalException, ApiException, HttpException {
        Uri.Builder builder = Uri.parse("/api/open/dianping/get-list.htm").buildUpon();
        builder.appendQueryParameter("idList", idListData.getItemList() == null ? "" : StringUtils.join(idListData.getItemList(), ","));
        if (StringUtils.isNotEmpty(placeToken)) {
            builder.appendQueryParameter("placeToken", placeToken);
        }
        builder.appendQueryParameter("topic", String.valueOf(topic));
        PageModuleData<CommentItemData> page = loadCommentPage(builder.toString(), null);
        page.setCursor(idListData.getCursor());
        page.setHasMore(idListData.isHasMore());
        page.setPaging(new Paging(idListData.getCursor()));
        return page;
    }
}
