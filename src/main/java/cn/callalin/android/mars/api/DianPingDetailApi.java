/*
 * Loads one review by id as a Comment. fetchComment hands the id as a string to CommentApi and
 * turns its result into a Comment with DianPingListApi.toComment, the same conversion the id-list
 * request uses. setId lets one instance load another review.
 */
package cn.callalin.android.mars.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.common.api.pojo.Comment;
import cn.callalin.android.mars.core.api.MarsBaseRequestApi;
import cn.callalin.android.mars.refactor.business.comment.http.CommentApi;

/**
 * 点评详情
 */
public class DianPingDetailApi extends MarsBaseRequestApi {
    private long id;

    @Override
    public Object request() throws InternalException, ApiException, HttpException {
        return fetchComment();
    }

    public DianPingDetailApi(long id) {
        this.id = id;
    }

    public Comment fetchComment() throws InternalException, ApiException, HttpException {
        return DianPingListApi.toComment(new CommentApi().fetchComment(String.valueOf(id)));
    }

    public void setId(long id) {
        this.id = id;
    }
}
