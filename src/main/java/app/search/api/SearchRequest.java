package app.search.api;

import java.util.List;

import cn.callalin.android.qichetoutiao.lib.search.entity.SearchHotEntity;
import cn.callalin.android.qichetoutiao.lib.search.entity.SuggestWordsEntity;

import java.io.UnsupportedEncodingException;

import api.BaseArticleApi;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.qichetoutiao.lib.search.entity.GlobalSearchResult;
import config.ApiConfig;
import helper.UrlEncoder;

/**
 * The news search's tabs: each kind (all, news, cars, videos, forum, Q&A) is searched on its own
 * path, narrowed to a car series and brand when they are not -1.
 */
public class SearchRequest extends BaseArticleApi {
    public static final String PATH = "/api/open/v3/search/";

    public GlobalSearchResult searchAll(String text, boolean force, long wordId, long seriesId, long brandId, int page, int limit, boolean highlight)
            throws InternalException, ApiException, HttpException {
        return search("all", text, force, wordId, seriesId, brandId, page, limit, highlight, null);
    }

    public GlobalSearchResult searchNewsPlain(String text, boolean force, long wordId, long seriesId, long brandId, int page, int limit, boolean highlight)
            throws InternalException, ApiException, HttpException {
        return search("news", text, force, wordId, seriesId, brandId, page, limit, highlight, null);
    }

    public GlobalSearchResult searchArticles(String text, boolean force, long wordId, long seriesId, long brandId, int page, int limit, boolean highlight, String type)
            throws InternalException, ApiException, HttpException {
        return search("news", text, force, wordId, seriesId, brandId, page, limit, highlight, type);
    }

    public GlobalSearchResult searchCar(String text, boolean force, long wordId, long seriesId, long brandId)
            throws InternalException, ApiException, HttpException {
        return search("car", text, force, wordId, seriesId, brandId, 1, 20, false, null);
    }

    public GlobalSearchResult searchVideo(String text, boolean force, long wordId, long seriesId, long brandId, int page, int limit, boolean highlight)
            throws InternalException, ApiException, HttpException {
        return search("video", text, force, wordId, seriesId, brandId, page, limit, highlight, null);
    }

    public GlobalSearchResult searchTopic(String text, boolean force, long wordId, long seriesId, long brandId, int page, int limit, boolean highlight)
            throws InternalException, ApiException, HttpException {
        return search("topic", text, force, wordId, seriesId, brandId, page, limit, highlight, null);
    }

    public GlobalSearchResult searchQa(String text, boolean force, long wordId, long seriesId, long brandId, int page, int limit, boolean highlight)
            throws InternalException, ApiException, HttpException {
        return search("qa", text, force, wordId, seriesId, brandId, page, limit, highlight, null);
    }

    /** The hot car series of the car search. */
    public List<SearchHotEntity> getHotSeries() throws InternalException, ApiException, HttpException {
        return httpGetDataList(PATH + "hot-series.htm", SearchHotEntity.class);
    }

    /** The words suggested for what was typed; type is "car" or "info". */
    public List<SuggestWordsEntity> getSuggestWords(String keywords, String type, boolean isCarSearch)
            throws InternalException, ApiException, HttpException {
        try {
            return httpGetDataList(PATH + "suggest.htm?keywords=" + UrlEncoder.encode(keywords, "UTF-8")
                    + "&type=" + type + "&car=" + isCarSearch, SuggestWordsEntity.class);
        } catch (UnsupportedEncodingException e) {
            throw new InternalException(e);
        }
    }

    private GlobalSearchResult search(String kind, String text, boolean force, long wordId, long seriesId, long brandId,
                                      int page, int limit, boolean highlight, String type)
            throws InternalException, ApiException, HttpException {
        StringBuilder url = new StringBuilder(PATH).append(kind).append(".htm?searchText=");
        try {
            url.append(UrlEncoder.encode(text, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new InternalException(e);
        }
        url.append("&force=").append(force).append("&wordId=").append(wordId)
                .append("&page=").append(page).append("&limit=").append(limit).append("&highlight=").append(highlight);
        if (seriesId > 0) {
            url.append("&seriesId=").append(seriesId);
        }
        if (brandId > 0) {
            url.append("&brandId=").append(brandId);
        }
        if (type != null) {
            url.append("&type=").append(type);
        }
        GlobalSearchResult result = new GlobalSearchResult();
        result.itemList = getArticleList(url.toString(), ApiConfig.ARTICLE_LIST, -999);
        return result;
    }
}
