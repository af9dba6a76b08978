package cn.callalin.android.mars.coach.business.tools.comment.http;

import android.net.Uri;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.coach.business.tools.comment.mvp.model.CommentHeaderInfo;
import cn.callalin.android.mars.common.manager.vo.UserRole;
import cn.callalin.android.mars.core.api.MarsBaseRequestApi;

/**
 * The score summary over the comments of a place's topic, shown above its comment list.
 */
public class CommentScoreApi extends MarsBaseRequestApi<CommentHeaderInfo> {
    public long topic;
    public String placeToken;

    public CommentScoreApi() {
    }

    public CommentScoreApi(long topic, String placeToken) {
        this.topic = topic;
        this.placeToken = placeToken;
    }

    public CommentHeaderInfo loadHeaderInfo(UserRole role, String topicId)
            throws InternalException, ApiException, HttpException {
        return new CommentScoreApi(Long.parseLong(topicId), CommentApi.placeTokenFor(role)).request();
    }

    @Override
    public CommentHeaderInfo request() throws InternalException, ApiException, HttpException {
        Uri.Builder builder = Uri.parse("/api/open/v3/dianping-record/score-detail.htm").buildUpon();
        builder.appendQueryParameter("placeToken", placeToken);
        builder.appendQueryParameter("topic", String.valueOf(topic));
        return httpGetData(builder.toString(), CommentHeaderInfo.class);
    }
}
