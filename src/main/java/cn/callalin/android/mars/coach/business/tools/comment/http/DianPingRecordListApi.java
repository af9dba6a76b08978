/*
 * Builds and sends a paged request for the review list. Callers fill the public fields or use the
 * setters, then request() turns them into query parameters on the list endpoint. It passes the URL
 * and the optional JinghuaModel to the base class's loadCommentPage, which returns the
 * PageModuleData of CommentItemData. Each call to request reads the fields as they are at that
 * moment, so paging works by changing cursor between calls.
 */
package cn.callalin.android.mars.coach.business.tools.comment.http;

import cn.callalin.android.core.utils.StringUtils;

import android.net.Uri;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.coach.business.tools.comment.model.CommentItemData;
import cn.callalin.android.mars.coach.business.tools.comment.model.JinghuaModel;
import cn.callalin.android.mars.core.api.page.PageModuleData;

/**
 * 评论列表
 */
public class DianPingRecordListApi extends CommentBaseRequestApi<PageModuleData<CommentItemData>> {

    /**
     * Optional: when null or empty it is left out of the query entirely, rather than sent as an
     * empty value.
     */
    public String placeToken;
    public long topic;
    /**
     * The defaults request the first page of 25 items. Only setCursor and setJinghuaModel return
     * this for chaining; the other setters return nothing.
     */
    public int cursor = 0;
    public int limit = 25;
    public boolean studentDianping = false;
    public JinghuaModel jinghuaModel;

    public DianPingRecordListApi setJinghuaModel(JinghuaModel jinghuaModel) {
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

    public DianPingRecordListApi setCursor(int cursor) {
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

    @Override
    public PageModuleData<CommentItemData> request() throws InternalException, ApiException, HttpException {
        Uri.Builder uriBuilder = Uri.parse("/api/open/dianping/list.htm").buildUpon();
        // Example: with topic 5, an empty placeToken and every other field at its default, the URL
        // is /api/open/dianping/list.htm?topic=5&studentDianping=false&cursor=0&limit=25.
        if (StringUtils.isNotEmpty(this.placeToken)) {
            uriBuilder.appendQueryParameter("placeToken", this.placeToken);
        }
        uriBuilder.appendQueryParameter("topic", String.valueOf(this.topic));
        uriBuilder.appendQueryParameter("studentDianping", String.valueOf(this.studentDianping));
        uriBuilder.appendQueryParameter("cursor", String.valueOf(this.cursor));
        uriBuilder.appendQueryParameter("limit", String.valueOf(this.limit));
        // jinghuaModel is null unless setJinghuaModel was called, and it is passed through
        // unchanged.
        return loadCommentPage(uriBuilder.toString(), jinghuaModel);
    }

}
