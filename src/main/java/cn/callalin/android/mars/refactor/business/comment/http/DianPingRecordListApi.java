/*
 * Builds the query for one page of records on the list endpoint. It then hands that query, with
 * the optional JinghuaModel, to fetchCommentPage from CommentBaseRequestApi. Callers set
 * placeToken, topic, studentDianping, cursor and limit through the setters, then call request or
 * queryRecordPage. The page position never moves by itself, so the caller must call setCursor
 * before asking for each next page.
 */
package cn.callalin.android.mars.refactor.business.comment.http;

import android.net.Uri;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.core.api.page.PageModuleData;
import cn.callalin.android.mars.refactor.business.comment.model.CommentItemData;
import cn.callalin.android.mars.refactor.business.comment.model.JinghuaModel;

public class DianPingRecordListApi extends CommentBaseRequestApi {
    private String placeToken;
    private long topic;
    // 分页查询的cursor
    private int cursor = 0;
    // 分页查询的limit
    private int limit = 25;
    /**
     * Stays null unless setJinghuaModel is called, and is passed to fetchCommentPage as is.
     */
    private JinghuaModel jinghuaModel;
    private boolean studentDianping = false;

    @Override
    public Object request() throws InternalException, ApiException, HttpException {
        return queryRecordPage();
    }

    public PageModuleData<CommentItemData> queryRecordPage() throws InternalException, ApiException, HttpException {
        Uri.Builder builder = Uri.parse("/api/open/dianping/list.htm").buildUpon();
        // placeToken is left out of the query when StringUtils.isNotEmpty rejects it, while the
        // other four parameters are always sent. For example, a null placeToken, topic 5 and the
        // default values give
        // /api/open/dianping/list.htm?topic=5&studentDianping=false&cursor=0&limit=25.
        if (StringUtils.isNotEmpty(placeToken)) {
            builder.appendQueryParameter("placeToken", placeToken);
        }
        builder.appendQueryParameter("topic", String.valueOf(topic));
        builder.appendQueryParameter("studentDianping", String.valueOf(studentDianping));
        builder.appendQueryParameter("cursor", String.valueOf(cursor));
        builder.appendQueryParameter("limit", String.valueOf(limit));

        // Uri.Builder.toString builds the Uri, so the relative path and the encoded query go out
        // as one string.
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

    /**
     * Returns this so it can be chained, for example with setJinghuaModel; most of the other
     * setters return void.
     */
    public DianPingRecordListApi setCursor(int cursor) {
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

    public DianPingRecordListApi setJinghuaModel(JinghuaModel jinghuaModel) {
        this.jinghuaModel = jinghuaModel;
        return this;
    }
}
