/*
 * Loads the score summary shown above a topic's comment list by delegating to
 * CommentScoreApi.loadHeaderInfo. Set role and topicId before calling request, because both are
 * passed through unchanged, and each call creates a fresh CommentScoreApi.
 */
package cn.callalin.android.mars.common.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.coach.business.tools.comment.http.CommentScoreApi;
import cn.callalin.android.mars.coach.business.tools.comment.mvp.model.CommentHeaderInfo;
import cn.callalin.android.mars.common.manager.vo.UserRole;
import cn.callalin.android.mars.core.api.MarsBaseRequestApi;

public class DianPingScoreDetailApi extends MarsBaseRequestApi<CommentHeaderInfo> {

    /**
     * Both fields are passed as they are; neither is checked before the call.
     */
    public String topicId;
    public UserRole role;

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public void setRole(UserRole role) {
        this.role = role;
    }

    @Override
    public CommentHeaderInfo request() throws InternalException, ApiException, HttpException {
        CommentScoreApi scoreApi = new CommentScoreApi();
        return scoreApi.loadHeaderInfo(role, topicId);
    }

}
