package api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.saturn.core.api.data.manager.RecommendListJsonData;
import cn.callalin.android.saturn.core.newly.topic.privilege.PageLocationData;
import cn.callalin.android.saturn.core.refactor.manager.model.DynamicManageItemData;
import cn.callalin.android.saturn.sdk.model.TagDetailJsonData;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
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

    /** The places the topic is recommended in. */
    public List<RecommendListJsonData> getRecommendList(long topicId) throws InternalException, ApiException, HttpException {
        return httpGetDataList("/api/open/manage/topic/recommend-list.htm?topicId=" + topicId, RecommendListJsonData.class);
    }

    /** The places a topic may be recommended in. */
    public List<String> getRecommendProducts() throws InternalException, ApiException, HttpException {
        return httpGetDataList("/api/open/manage/topic/recommend-products.htm", String.class);
    }

    /** Recommends the topic in the product, marked hot or not. */
    public void addRecommend(long topicId, long tagId, String product, boolean hot, PageLocationData pageLocation)
            throws InternalException, ApiException, HttpException {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("topicId", String.valueOf(topicId)));
        params.add(new NameValuePair("tagId", String.valueOf(tagId)));
        params.add(new NameValuePair("product", product));
        params.add(new NameValuePair("hot", String.valueOf(hot)));
        params.add(pageLocation.toNameValuePare());
        httpPost("/api/open/manage/topic/add-recommend.htm", params);
    }

    /** Keeps only the recommendations given, each marked hot as it says; the others are removed. */
    public void updateRecommends(long topicId, List<RecommendListJsonData> kept, PageLocationData pageLocation)
            throws InternalException, ApiException, HttpException {
        List<Long> keptIds = new ArrayList<>();
        for (RecommendListJsonData item : kept) {
            keptIds.add(item.getId());
        }
        for (RecommendListJsonData current : getRecommendList(topicId)) {
            if (!keptIds.contains(current.getId())) {
                httpPost("/api/open/manage/topic/delete-recommend.htm", recommendParams(current.getId(), pageLocation));
            }
        }
        for (RecommendListJsonData item : kept) {
            List<NameValuePair> params = recommendParams(item.getId(), pageLocation);
            params.add(new NameValuePair("hot", String.valueOf(item.isHot())));
            httpPost("/api/open/manage/topic/update-recommend.htm", params);
        }
    }

    private static List<NameValuePair> recommendParams(long id, PageLocationData pageLocation) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("id", String.valueOf(id)));
        params.add(pageLocation.toNameValuePare());
        return params;
    }
}
