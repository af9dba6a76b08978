package api;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import util.NameValuePair;

/**
 * Records that an article of a category's list was shown; blocking.
 */
public class ArticleStatApi extends ApiBaseRequest {

    public void recordStat(long articleId, long categoryId) throws InternalException, ApiException, HttpException {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("articleId", String.valueOf(articleId)));
        params.add(new NameValuePair("categoryId", String.valueOf(categoryId)));
        httpPost("/api/open/v3/article-stat/create.htm", params);
    }
}
