package api;

import java.util.List;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;
import config.ApiConfig;

/**
 * A news category's articles, a page at a time; a city code narrows them to that city's news. Made
 * with a we-media's id, the articles of that we-media (fetchArticles).
 */
public class ArticleListApi extends BaseArticleApi {
    public static final String PATH = "/api/open/v3/article/list.htm";

    public long weMediaId;

    public ArticleListApi() {
    }

    public ArticleListApi(long weMediaId) {
        this.weMediaId = weMediaId;
    }

    /** The we-media's articles of this type ("all" or "video"), limit of them from the cursor on. */
    public List<ArticleListEntity> fetchArticles(String type, int fetchMode, int limit, long cursor)
            throws InternalException, ApiException, HttpException {
        return fetchArticles(type, fetchMode, limit, cursor, -1L);
    }

    /** As above, of the we-media's tag with this id (-1: all its tags). */
    public List<ArticleListEntity> fetchArticles(String type, int fetchMode, int limit, long cursor, long tagId)
            throws InternalException, ApiException, HttpException {
        String url = PATH + "?weMediaId=" + weMediaId + "&fetchMode=" + fetchMode + "&limit=" + limit + "&cursor=" + Math.max(cursor, 0);
        if (!"all".equals(type)) {
            url += "&contentType=" + type;
        }
        if (tagId != -1L) {
            url += "&weMediaTagId=" + tagId;
        }
        return getArticleList(url, ApiConfig.ARTICLE_LIST, 0);
    }

    public List<ArticleListEntity> getArticleList(long categoryId, int page, int limit, String cityCode)
            throws InternalException, ApiException, HttpException {
        String url = PATH + "?categoryId=" + categoryId + "&page=" + page + "&limit=" + limit;
        if (StringUtils.isNotEmpty(cityCode)) {
            url += "&cityCode=" + cityCode;
        }
        return getArticleList(url, ApiConfig.ARTICLE_LIST, categoryId);
    }
}
