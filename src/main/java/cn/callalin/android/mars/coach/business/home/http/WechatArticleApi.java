/*
 * Calls the article endpoints with plain GETs. The view and share count calls append the id as a
 * query parameter and pass errors to the caller, while the follow-status update and the article
 * list catch every exception themselves. Each push method simply repeats the matching get call.
 */
package cn.callalin.android.mars.coach.business.home.http;

import cn.callalin.android.core.utils.Logger;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.coach.business.main.mvp.model.WechatArticleModel;
import cn.callalin.android.mars.core.api.MarsBaseApi;

public class WechatArticleApi extends MarsBaseApi {

    public static final String ARTICLE_LIST_PATH = "/api/open/v3/admin/we-chat-article/article-list.htm"; // 消息列表接口
    public static final String VIEW_COUNT_PATH = "/api/open/v3/admin/we-chat-article/view-count.htm"; // 阅读量接口
    public static final String SHARE_COUNT_PATH = "/api/open/v3/admin/we-chat-article/share-count.htm"; //分享量接口
    public static final String UPDATE_FOLLOW_STATUS_PATH = "/api/open/v3/admin/follow-wechat/update-follow-wechat-status.htm";// 关注更新接口

    // 消息阅读次数
    public Object getViewCount(long id) throws InternalException, ApiException, HttpException {
        // For id 42 the request path is VIEW_COUNT_PATH followed by ?id=42, and the data comes
        // back untyped as an Object.
        return httpGet(VIEW_COUNT_PATH + "?id=" + id).getData(Object.class);
    }

    // 消息分享次数
    public Object getShareCount(long id) throws InternalException, ApiException, HttpException {
        return httpGet(SHARE_COUNT_PATH + "?id=" + id).getData(Object.class);
    }

    /**
     * Sends the same GET as getViewCount, so calling both sends two requests.
     */
    public Object pushViewCount(long id) throws InternalException, ApiException, HttpException {
        return getViewCount(id);
    }

    public Object pushShareCount(long id) throws InternalException, ApiException, HttpException {
        return getShareCount(id);
    }

    // 更新关注状态
    public void updateFollowWechatStatus() {
        try {
            // The response data is read and discarded, and a failure only prints a stack trace.
            httpGet(UPDATE_FOLLOW_STATUS_PATH).getData(Object.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    // 获取消息列表
    public WechatArticleModel getArticleList() {
        try {
            return httpGet(ARTICLE_LIST_PATH).getData(WechatArticleModel.class);
        } catch (Exception e) {
            Logger.error("e", e);
        }
        // Null means the request or its parsing threw.
        return null;
    }
}
