package cn.callalin.android.mars.common.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.coach.business.tools.comment.model.CommonCommentItem;
import cn.callalin.android.mars.common.api.pojo.Comment;
import cn.callalin.android.mars.core.api.MarsBaseRequestApi;

/**
 * 点评详情: one comment by id, in the form the comment list shows.
 */
public class DianPingDetailApi extends MarsBaseRequestApi<Comment> {
    private final long id;

    public DianPingDetailApi(long id) {
        this.id = id;
    }

    @Override
    public Comment request() throws InternalException, ApiException, HttpException {
        return DianPingListApi.convertItem(httpGetData(ApiManager.Url.viewDianping + "?id=" + id, CommonCommentItem.class));
    }
}
