/*
 * Builds query URLs for three paged article-list endpoints and passes each one to the inherited
 * getArticleList, always with null and the constant -999L as the other two arguments. Both
 * car-serial lists go through one private helper that sets the type parameter to article or video.
 * The price and directory lists build their own URLs. Every method uses 20 when the limit is zero
 * or below, and passes page through unchanged.
 */
package app.article;

import cn.callalin.android.core.utils.StringUtils;
import api.BaseArticleApi;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;

import java.util.List;

public class RelatedArticleApi extends BaseArticleApi {
    public static final String CAR_SERIAL_RELATED_PATH = "/api/open/v3/article/car-serial-related-list.htm";
    public static final String CAR_PRICE_RELATED_PATH = "/api/open/v3/article/car-price-related-list.htm";
    public static final String DIRECTORY_ARTICLE_PATH = "/api/open/v3/directory/list-article.htm";

    /**
     * Example: serialId 42, page 1, limit 0 and type video give the serial path followed by
     * ?serialId=42&type=video&page=1&limit=20.
     */
    private List<ArticleListEntity> requestSerialRelated(long serialId, int page, int limit, String type)
            throws InternalException, ApiException, HttpException {
        return getArticleList(CAR_SERIAL_RELATED_PATH +
                "?serialId=" + serialId +
                "&type=" + type +
                "&page=" + page +
                "&limit=" + (limit > 0 ? limit : 20),
                null, -999L);
    }

    /**
     * The floats are appended in Java's default text form, so 10f becomes 10.0. The tagIds
     * parameter is added only when it is non-empty; otherwise the query has no tagIds key at all.
     */
    public List<ArticleListEntity> listByPrice(float minPrice, float maxPrice, String tagIds, int page, int limit)
            throws InternalException, ApiException, HttpException {
        StringBuilder builder = new StringBuilder();
        builder.append(CAR_PRICE_RELATED_PATH);
        builder.append("?minPrice=");
        builder.append(minPrice);
        builder.append("&maxPrice=");
        builder.append(maxPrice);
        if (StringUtils.isNotEmpty(tagIds)) {
            builder.append("&tagIds=");
            builder.append(tagIds);
        }
        builder.append("&page=").append(page);
        builder.append("&limit=").append(limit > 0 ? limit : 20);
        return getArticleList(builder.toString(), null, -999L);
    }

    /**
     * Same request as listSerialVideos except that type is article; a limit of -1 becomes 20.
     */
    public List<ArticleListEntity> listSerialArticles(long serialId, int page, int limit)
            throws InternalException, ApiException, HttpException {
        return requestSerialRelated(serialId, page, limit, "article");
    }

    public List<ArticleListEntity> listSerialVideos(long serialId, int page, int limit)
            throws InternalException, ApiException, HttpException {
        return requestSerialRelated(serialId, page, limit, "video");
    }

    public List<ArticleListEntity> listDirectoryArticles(int directoryId, int page, int limit)
            throws InternalException, ApiException, HttpException {
        return getArticleList(DIRECTORY_ARTICLE_PATH +
                "?directoryId=" + directoryId +
                "&page=" + page +
                "&limit=" + (limit > 0 ? limit : 20),
                null, -999L);
    }
}
