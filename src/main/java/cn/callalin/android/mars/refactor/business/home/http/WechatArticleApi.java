/*
 * Issues GET requests for article-related endpoints through MarsBaseApi's httpGet and reads each
 * response body with getData. getArticleList turns any failure into a logged null. The three count
 * and status methods instead pass InternalException, ApiException or HttpException on to the
 * caller, so callers must handle those exceptions themselves.
 */
package cn.callalin.android.mars.refactor.business.home.http;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.mars.core.api.MarsBaseApi;
import cn.callalin.android.mars.refactor.business.explore.mvp.model.WechatArticleModel;

public class WechatArticleApi extends MarsBaseApi{

    private static final String ARTICLE_LIST_PATH = "/api/open/v3/admin/we-chat-article/article-list.htm";
    private static final String VIEW_COUNT_PATH = "/api/open/v3/admin/we-chat-article/view-count.htm";
    private static final String SHARE_COUNT_PATH = "/api/open/v3/admin/we-chat-article/share-count.htm";
    private static final String FOLLOW_WECHAT_STATUS_PATH = "/api/open/v3/admin/follow-wechat/update-follow-wechat-status.htm";

    /**
     * Catches every Exception, logs it, and returns null, so callers must treat null as failure.
     */
    public WechatArticleModel getArticleList() {
        WechatArticleModel model = null;
        try {
            model = httpGet(ARTICLE_LIST_PATH).getData(WechatArticleModel.class);
        } catch (Exception e) {
            Logger.d("e", e);
        }
        return model;
    }

    public Object getViewCount(long id) throws InternalException, ApiException, HttpException {
        // The id becomes the only query parameter, e.g. id 42 gives VIEW_COUNT_PATH + "?id=42".
        // The data is read as a plain Object.
        return httpGet(VIEW_COUNT_PATH + "?id=" + String.valueOf(id)).getData(Object.class);
    }

    public Object getShareCount(long id) throws InternalException, ApiException, HttpException {
        return httpGet(SHARE_COUNT_PATH + "?id=" + String.valueOf(id)).getData(Object.class);
    }

    /**
     * Sends no parameters and, unlike getArticleList, throws on failure.
     */
    public Object updateFollowWechatStatus() throws InternalException, ApiException, HttpException {
        return httpGet(FOLLOW_WECHAT_STATUS_PATH).getData(Object.class);
    }
}
