/*
 * Builds and sends the request for comment previews in a comment list. Callers set the filters
 * through the fields or setters and then call request(), which turns them into query parameters on
 * a relative path. The URL and the optional JinghuaModel go to loadCommentPage from
 * CommentBaseRequestApi, which returns one page of CommentItemData.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.http;

import cn.callalin.android.core.utils.StringUtils;

import android.net.Uri;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.coach.business.tools.comment.http.CommentBaseRequestApi;
import cn.callalin.android.mars.coach.business.tools.comment.model.CommentItemData;
import cn.callalin.android.mars.coach.business.tools.comment.model.JinghuaModel;
import cn.callalin.android.mars.core.api.page.PageModuleData;

/**
 * 点评列表中的点评预览
 */
public class DianPingPreviewListApi extends CommentBaseRequestApi<PageModuleData<CommentItemData>> {
    public static final String PREVIEW_LIST_PATH = "/api/open/jiaxiao/dianping-preview-list.htm";

    public String placeToken;              // 场地信息
    /**
     * Passed unchanged to loadCommentPage with the URL; it stays null unless setJinghuaModel is
     * called, and it is never put into the query.
     */
    public JinghuaModel jinghuaModel;
    public long topic = 0L;                // 话题
    /**
     * Sent on every request, so page one is cursor 0.
     */
    public int cursor = 0;
    public int limit = 25;
    public boolean studentDianping = false;// 是否是学员点评

    /**
     * Returns this so it can be chained; only this setter and setCursor chain, and the others
     * return void.
     */
    public DianPingPreviewListApi setJinghuaModel(JinghuaModel jinghuaModel) {
        this.jinghuaModel = jinghuaModel;
        return this;
    }

    public int getCursor() {
        return cursor;
    }

    public int getLimit() {
        return limit;
    }

    public String getPlaceToken() {
        return placeToken;
    }

    public long getTopic() {
        return topic;
    }

    public boolean isStudentDianping() {
        return studentDianping;
    }

    public DianPingPreviewListApi setCursor(int cursor) {
        this.cursor = cursor;
        return this;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setPlaceToken(String placeToken) {
        this.placeToken = placeToken;
    }

    public void setStudentDianping(boolean studentDianping) {
        this.studentDianping = studentDianping;
    }

    public void setTopic(long topic) {
        this.topic = topic;
    }

    @SuppressWarnings("unchecked")
    @Override
    public PageModuleData<CommentItemData> request() throws InternalException, ApiException, HttpException {
        // The path has no host, so the string from builder.toString() is a relative path plus
        // query.
        Uri.Builder builder = Uri.parse(PREVIEW_LIST_PATH).buildUpon();
        // placeToken is left out when null or empty. topic, studentDianping, cursor and limit are always
        // sent, with defaults 0, false, 0 and 25 if never set. For example, topic 12 and cursor 25
        // produce ?topic=12&studentDianping=false&cursor=25&limit=25.
        if (StringUtils.isNotEmpty(placeToken)) {
            builder.appendQueryParameter("placeToken", placeToken);
        }
        builder.appendQueryParameter("topic", String.valueOf(topic));
        builder.appendQueryParameter("studentDianping", String.valueOf(studentDianping));
        builder.appendQueryParameter("cursor", String.valueOf(cursor));
        builder.appendQueryParameter("limit", String.valueOf(limit));
        return loadCommentPage(builder.toString(), jinghuaModel);
    }
}
