package api;

import com.alibaba.fastjson.JSONArray;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import util.NameValuePair;

/**
 * The community's actions on one reply: like and dislike (and their undo), choosing the best
 * answer of a question, and the replies of a conversation; blocking. The answers tell whether the
 * server took the action.
 */
public class CommentApi2 extends ApiBaseRequest {

    public boolean zanComment(long commentId) throws InternalException, ApiException, HttpException {
        return mark("/api/open/comment/zan.htm", commentId, "alreadyZan", true);
    }

    public boolean cancelZanComment(long commentId) throws InternalException, ApiException, HttpException {
        return mark("/api/open/comment/cancel-zan.htm", commentId, "alreadyZan", false);
    }

    public boolean caiComment(long commentId) throws InternalException, ApiException, HttpException {
        return mark("/api/open/comment/cai.htm", commentId, "alreadyCai", true);
    }

    public boolean cancelCaiComment(long commentId) throws InternalException, ApiException, HttpException {
        return mark("/api/open/comment/cancel-cai.htm", commentId, "alreadyCai", false);
    }

    public boolean setBestAnswer(long topicId, long commentId) throws InternalException, ApiException, HttpException {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("id", String.valueOf(commentId)));
        params.add(new NameValuePair("topicId", String.valueOf(topicId)));
        params.add(new NameValuePair("bestAnswer", "true"));
        return httpPost("/api/open/comment/set-best-answer.htm", params).isSuccess();
    }

    /** The replies of the topic a conversation belongs to, as the server sends them. */
    public JSONArray getConversation(long topicId) throws InternalException, ApiException, HttpException {
        return httpGet("/api/open/comment/list.htm?topicId=" + topicId).getData().getJSONArray("itemList");
    }

    private boolean mark(String path, long commentId, String field, boolean value)
            throws InternalException, ApiException, HttpException {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("id", String.valueOf(commentId)));
        params.add(new NameValuePair(field, String.valueOf(value)));
        return httpPost(path, params).isSuccess();
    }
}
