package cn.callalin.android.mars.coach.business.tools.comment.http;

import android.net.Uri;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.coach.business.tools.comment.model.JinghuaModel;

/**
 * The jinghua (featured) comments of a place's topic, shown ahead of the list.
 */
public class CommentJinghuaApi extends CommentBaseRequestApi<JinghuaModel> {
    public String placeToken;
    public long topic;

    public CommentJinghuaApi setPlaceToken(String placeToken) {
        this.placeToken = placeToken;
        return this;
    }

    public CommentJinghuaApi setTopic(long topic) {
        this.topic = topic;
        return this;
    }

    @Override
    public JinghuaModel request() throws InternalException, ApiException, HttpException {
        Uri.Builder builder = Uri.parse("/api/open/dianping/jinghua.htm").buildUpon();
        builder.appendQueryParameter("placeToken", placeToken);
        builder.appendQueryParameter("topic", String.valueOf(topic));
        return httpGetData(builder.toString(), JinghuaModel.class);
    }
}
