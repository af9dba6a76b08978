/*
 * Builds the query URL for the dianping preview list from the fields set on this object and passes
 * it, with an optional jinghua model, to the inherited fetchCommentPage, which returns a page of
 * comment items. Callers set the fields through the setters, then call request or loadPage. Each
 * call reads the current field values, so the same object can fetch the next page once the cursor
 * is changed.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.http;

import android.net.Uri;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.core.api.page.PageModuleData;
import cn.callalin.android.mars.refactor.business.comment.http.CommentBaseRequestApi;
import cn.callalin.android.mars.refactor.business.comment.model.CommentItemData;
import cn.callalin.android.mars.refactor.business.comment.model.JinghuaModel;

public class DianPingPreviewListApi extends CommentBaseRequestApi {
    public static final String PREVIEW_LIST_PATH = "/api/open/jiaxiao/dianping-preview-list.htm";
    /**
     * Sent as the topic query parameter; it stays 0 unless setTopic is called.
     */
    private long topic;
    /**
     * Paging offset sent on every request; setCursor returns this so it can be chained before
     * loadPage.
     */
    private int cursor = 0;
    private int limit = 25;
    private String placeToken;
    private boolean studentDianping = false; // 学员点评
    /**
     * Only forwarded to fetchCommentPage; it does not appear in the query string and may stay
     * null.
     */
    private JinghuaModel jinghuaModel;

    @Override
    public Object request() throws InternalException, ApiException, HttpException {
        return loadPage();
    }

    public PageModuleData<CommentItemData> loadPage() throws InternalException, ApiException, HttpException {
        // With topic 12, cursor 25 and no placeToken, the result is the path followed by
        // ?topic=12&studentDianping=false&cursor=25&limit=25.
        Uri.Builder builder = Uri.parse(PREVIEW_LIST_PATH).buildUpon();
        // placeToken is sent only when it is non-empty. topic, studentDianping, cursor and limit are
        // always sent, as "0", "false", "0" and "25" when left at their defaults.
        if (StringUtils.isNotEmpty(placeToken)) {
            builder.appendQueryParameter("placeToken", placeToken);
        }
        builder.appendQueryParameter("topic", String.valueOf(topic));
        builder.appendQueryParameter("studentDianping", String.valueOf(studentDianping));
        builder.appendQueryParameter("cursor", String.valueOf(cursor));
        builder.appendQueryParameter("limit", String.valueOf(limit));

        return fetchCommentPage(builder.toString(), jinghuaModel);
    }

    public long getTopic() {
        return topic;
    }

    public void setTopic(long topic) {
        this.topic = topic;
    }

    public int getCursor() {
        return cursor;
    }

    public DianPingPreviewListApi setCursor(int cursor) {
        this.cursor = cursor;
        return this;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public String getPlaceToken() {
        return placeToken;
    }

    public void setPlaceToken(String placeToken) {
        this.placeToken = placeToken;
    }

    public boolean isStudentDianping() {
        return studentDianping;
    }

    public void setStudentDianping(boolean studentDianping) {
        this.studentDianping = studentDianping;
    }

    public DianPingPreviewListApi setJinghuaModel(JinghuaModel jinghuaModel) {
        this.jinghuaModel = jinghuaModel;
        return this;
    }
}
