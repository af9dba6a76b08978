package api;

import java.util.List;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.qichetoutiao.lib.search.entity.SearchHotEntity;

/**
 * The hot search words shown before anything is typed.
 */
public class HotSearchApi extends BaseArticleApi {

    public List<SearchHotEntity> get() throws InternalException, ApiException, HttpException {
        return httpGetDataList("/api/open/v3/search/hot-words.htm", SearchHotEntity.class);
    }
}
