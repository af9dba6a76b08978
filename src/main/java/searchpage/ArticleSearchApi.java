/*
 * Builds query URLs for the article search endpoints and turns their responses into entity lists
 * or a combined search result. Each method URL-encodes the search text as UTF-8 and appends paging
 * and flag parameters. Each method adds a budget parameter only when the stored budget is not
 * empty. searchAll also passes its response through onApiResponse so the cover image lands in the
 * coverImage field. It then copies that field into the result, together with the optional sections
 * read one by one.
 */
package searchpage;

import cache.BudgetSettings;

import config.ApiConfig;
import api.BaseArticleApi;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.qichetoutiao.lib.api.data.RemoteArticleListEntity;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;
import cn.callalin.android.qichetoutiao.lib.entity.TordaRiaEntity;
import cn.callalin.android.qichetoutiao.lib.search.entity.CarSerialEntity;
import cn.callalin.android.qichetoutiao.lib.search.entity.SearchResultEntity;
import cn.callalin.android.qichetoutiao.lib.search.entity.SearchResultEntity.CarModelEntity;
import cn.callalin.android.qichetoutiao.lib.search.entity.SearchResultEntity.SearchTordaRiaEntity;
import cn.callalin.android.qichetoutiao.lib.search.entity.TagEntity;

import java.io.UnsupportedEncodingException;
import java.util.List;

import helper.UrlEncoder;

import cn.callalin.android.core.utils.StringUtils;

public class ArticleSearchApi extends BaseArticleApi {
    public static final String PATH = "/api/open/v3/article/search.htm";
    public static final String SEARCH_ALL_PATH = "/api/open/v3/article/search-all.htm";
    /**
     * Cover image read from the most recent response passed to onApiResponse. It is null when that
     * response has no readable coverImage.
     */
    public String coverImage;

    @Override
    public void onApiResponse(ApiResponse apiResponse) {
        super.onApiResponse(apiResponse);
        try {
            // Any exception while reading, including a missing key, leaves coverImage null instead
            // of failing the response handling.
            this.coverImage = apiResponse.getData().getString("coverImage");
        } catch (Exception e) {
            this.coverImage = null;
        }
    }

    /**
     * Returns one page of articles that match keyword. For example, searchArticles("abc", "x", 2,
     * 20, true) requests
     * /api/open/v3/article/search.htm?searchText=abc&type=x&page=2&highlight=true&limit=20, with
     * &budget=... added only when a budget is stored. Only keyword goes through UrlEncoder; type
     * is inserted as given.
     */
    public List<ArticleListEntity> searchArticles(String keyword, String type, int page, int limit, boolean isHighlight) throws InternalException, ApiException, HttpException, UnsupportedEncodingException {
        StringBuilder apiUrl = new StringBuilder();
        apiUrl.append(PATH);
        keyword = UrlEncoder.encode(keyword, "UTF-8");
        apiUrl.append("?searchText=" + keyword + "&type=" + type + "&page=" + page + "&highlight=" + isHighlight + "&limit=" + limit);
        // The budget is read on every call, so a change in BudgetSettings affects the next search
        // without rebuilding this object. An empty budget leaves the parameter out.
        String budget = BudgetSettings.getBudget();
        if (StringUtils.isNotEmpty(budget)) {
            apiUrl.append("&budget=").append(budget);
        }
        return getArticleList(apiUrl.toString(), ApiConfig.ARTICLE_LIST, -999);
    }

    /**
     * Fetches one page of results for the tordaRia type. Each data item is mapped straight to
     * TordaRiaEntity instead of going through the article-list conversion that searchArticles
     * uses.
     */
    public List<TordaRiaEntity> searchTordaRia(String keyword, int page, int limit) throws InternalException, ApiException, HttpException, UnsupportedEncodingException {
        StringBuilder apiUrl = new StringBuilder();
        apiUrl.append(PATH);
        keyword = UrlEncoder.encode(keyword, "UTF-8");
        // Same URL as searchArticles with type fixed to tordaRia and no highlight parameter.
        apiUrl.append("?searchText=" + keyword + "&type=tordaRia" + "&page=" + page + "&limit=" + limit);
        String budget = BudgetSettings.getBudget();
        if (StringUtils.isNotEmpty(budget)) {
            apiUrl.append("&budget=").append(budget);
        }
        return httpGetDataList(apiUrl.toString(), TordaRiaEntity.class);
    }

    /**
     * Queries the search-all endpoint and builds a SearchResultEntity. For example, query "abc",
     * page 1, size 10, subscribed false and highlight true produce
     * search-all.htm?searchText=abc&page=1&limit=10&highlight=true&subscribed=false&carService=universal,
     * with the budget appended when one is set.
     */
    public SearchResultEntity searchAll(String query, int pageNum, int pageSize, boolean subscribed, boolean isHighlight) throws UnsupportedEncodingException, InternalException, ApiException, HttpException {
        StringBuilder apiUrl = new StringBuilder();
        apiUrl.append(SEARCH_ALL_PATH);
        apiUrl.append("?searchText=");
        apiUrl.append(UrlEncoder.encode(query, "UTF-8"));
        apiUrl.append("&page=");
        apiUrl.append(pageNum);
        apiUrl.append("&limit=");
        apiUrl.append(pageSize);
        apiUrl.append("&highlight=");
        apiUrl.append(isHighlight);
        apiUrl.append("&subscribed=");
        apiUrl.append(subscribed);
        apiUrl.append("&carService=");
        apiUrl.append("universal");
        String budget = BudgetSettings.getBudget();
        if (StringUtils.isNotEmpty(budget)) {
            apiUrl.append("&budget=");
            apiUrl.append(budget);
        }
        ApiResponse response = httpGet(apiUrl.toString());
        // Called explicitly so that coverImage reflects this response before it is copied into the
        // result at the end.
        onApiResponse(response);
        List dataArray = response.getDataArray(RemoteArticleListEntity.class);
        SearchResultEntity searchResultEntity = new SearchResultEntity();
        searchResultEntity.itemList = toArticleList(dataArray, -999);
        // Each optional section has its own try block. A missing or malformed section therefore
        // becomes null without discarding itemList or the other sections.
        try {
            searchResultEntity.baike = toArticle(response.getData("data.baike", RemoteArticleListEntity.class), -999);
        } catch (Exception e) {
            searchResultEntity.baike = null;
        }
        try {
            searchResultEntity.carSerials = response.getData("data.carSerials", CarModelEntity.class);
        } catch (Exception e) {
            searchResultEntity.carSerials = null;
        }
        try {
            searchResultEntity.weMedias = response.getDataArray("data.weMedias", SearchTordaRiaEntity.class);
        } catch (Exception e) {
            searchResultEntity.weMedias = null;
        }
        try {
            searchResultEntity.carInfo = response.getData("data.carInfo", CarSerialEntity.class);
        } catch (Exception e) {
            searchResultEntity.carInfo = null;
        }
        try {
            searchResultEntity.tagList = response.getDataArray("data.tagList", TagEntity.class);
        } catch (Exception e) {
            searchResultEntity.tagList = null;
        }
        searchResultEntity.coverImage = this.coverImage;
        return searchResultEntity;
    }
}
