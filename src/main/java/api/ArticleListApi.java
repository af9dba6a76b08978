package api;

import java.util.List;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;
import config.ApiConfig;

/**
 * A news category's articles, a page at a time; a city code narrows them to that city's news.
 */
public class ArticleListApi extends BaseArticleApi {
    public static final String PATH = "/api/open/v3/article/list.htm";

    public List<ArticleListEntity> getArticleList(long categoryId, int page, int limit, String cityCode)
            throws InternalException, ApiException, HttpException {
        String url = PATH + "?categoryId=" + categoryId + "&page=" + page + "&limit=" + limit;
        if (StringUtils.isNotEmpty(cityCode)) {
            url += "&cityCode=" + cityCode;
        }
        return getArticleList(url, ApiConfig.ARTICLE_LIST, categoryId);
    }
}
