package api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.saturn.core.newly.topic.privilege.PageLocationData;
import cn.callalin.android.saturn.core.refactor.manager.model.DynamicManageItemData;
import cn.callalin.android.saturn.sdk.model.TagDetailJsonData;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import util.NameValuePair;

/**
 * The community API's manage calls (moderation); blocking.
 */
public class ApiRequester extends ApiBaseRequest {

    public void postPairs(String url, List<NameValuePair> pairs) throws InternalException, ApiException, HttpException {
        httpPost(url, pairs);
    }

    /** The manage actions the server offers the signed-in user on the topic. */
    public List<DynamicManageItemData> listByTopic(long topicId, PageLocationData pageLocation) throws InternalException, ApiException, HttpException {
        return httpGetDataList("/api/open/manage/topic/item-list.htm?topicId=" + topicId + "&pageLocation="
                + pageLocation.getLocation().name(), DynamicManageItemData.class);
    }

    /** The manage actions the server offers the signed-in user on the reply. */
    public List<DynamicManageItemData> listByComment(long commentId, PageLocationData pageLocation) throws InternalException, ApiException, HttpException {
        return httpGetDataList("/api/open/manage/comment/item-list.htm?commentId=" + commentId + "&pageLocation="
                + pageLocation.getLocation().name(), DynamicManageItemData.class);
    }

    /** The tags the topic is filed under. */
    public List<TagDetailJsonData> getTopicTags(long topicId) throws InternalException, ApiException, HttpException {
        return httpGetDataList("/api/open/manage/topic/tag-list.htm?topicId=" + topicId, TagDetailJsonData.class);
    }

    /** The tags whose name holds the keyword; all of them for an empty one. */
    public List<TagDetailJsonData> searchTags(String keyword) throws InternalException, ApiException, HttpException {
        try {
            return httpGetDataList("/api/open/tag/search.htm?keyword=" + URLEncoder.encode(keyword, "UTF-8"), TagDetailJsonData.class);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
