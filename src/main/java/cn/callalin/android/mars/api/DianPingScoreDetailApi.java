/*
 * Fetches the header score information for a topic's comments by handing the role and topicId from
 * the setters to CommentScoreApi.loadHeaderInfo, and request returns that CommentHeaderInfo
 * unchanged. Both fields stay unset until their setters run, so they need to be set before
 * request.
 */
package cn.callalin.android.mars.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.MarsBaseRequestApi;
import cn.callalin.android.mars.manager.vo.UserRole;
import cn.callalin.android.mars.refactor.business.comment.http.CommentScoreApi;
import cn.callalin.android.mars.refactor.business.comment.mvp.model.CommentHeaderInfo;

public class DianPingScoreDetailApi extends MarsBaseRequestApi {

    private UserRole role;
    private String topicId;

    @Override
    public Object request() throws InternalException, ApiException, HttpException {
        return loadScoreDetail();
    }

    public CommentHeaderInfo loadScoreDetail() throws InternalException, ApiException, HttpException {
        CommentScoreApi commentScoreApi = new CommentScoreApi();
        // A new CommentScoreApi is made on each call, so nothing is kept between loads.
        return commentScoreApi.loadHeaderInfo(role, topicId);
    }

    public void setRole(UserRole role) {
        this.role = role;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }
}
