package cn.callalin.android.mars.coach.business.tools.comment.http;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.coach.business.tools.comment.model.CommentItemData;
import cn.callalin.android.mars.coach.business.tools.comment.model.CommonCommentItem;

/**
 * One comment, by its id.
 */
public class DianPingDetailApi extends CommentBaseRequestApi<CommentItemData> {
    public long id;

    public DianPingDetailApi(long id) {
        this.id = id;
    }

    @Override
    public CommentItemData request() throws InternalException, ApiException, HttpException {
        return CommentItemData.from(httpGetData("/api/open/dianping/view.htm?id=" + id, CommonCommentItem.class));
    }
}
