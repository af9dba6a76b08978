package api;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.qichetoutiao.lib.api.data.RemoteArticleListEntity;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;

/**
 * Base of the news library's article requests: a list read from the answer's data (or the path
 * given) becomes the cache's article rows of a category.
 */
public class BaseArticleApi extends ApiBaseRequest {

    /** Called with each answer of getArticleList, before its list is read. */
    public void onApiResponse(ApiResponse apiResponse) {
    }

    public List<ArticleListEntity> getArticleList(String url, String dataPath, long categoryId)
            throws InternalException, ApiException, HttpException {
        ApiResponse response = httpGet(url);
        onApiResponse(response);
        return toArticleList(response.getDataArray(dataPath == null ? "data" : dataPath, RemoteArticleListEntity.class), categoryId);
    }

    public List<ArticleListEntity> toArticleList(List<RemoteArticleListEntity> remoteList, long categoryId) {
        List<ArticleListEntity> list = new ArrayList<>();
        if (remoteList != null) {
            for (RemoteArticleListEntity remote : remoteList) {
                list.add(toArticle(remote, categoryId));
            }
        }
        return list;
    }

    /** The cache's row of an answered article, in this category; null stays null. */
    public ArticleListEntity toArticle(RemoteArticleListEntity remote, long categoryId) {
        if (remote == null) {
            return null;
        }
        ArticleListEntity entity = new ArticleListEntity();
        entity.articleId = remote.articleId;
        entity.categoryId = categoryId;
        entity.title = remote.title;
        entity.type = remote.type;
        entity.thumbnails = remote.thumbnails == null ? null : JSON.toJSONString(remote.thumbnails);
        entity.upCount = remote.upCount;
        entity.downCount = remote.downCount;
        entity.shareLink = remote.shareLink;
        entity.weMediaId = remote.weMediaId;
        return entity;
    }
}
