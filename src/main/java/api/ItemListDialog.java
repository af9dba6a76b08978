package api;

import java.util.List;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.qichetoutiao.lib.search.entity.SearchSurpriseEntity;

/**
 * The modules of suggested words that the search screen shows above its hot words.
 */
public class ItemListDialog extends BaseArticleApi {

    public List<SearchSurpriseEntity> getSurpriseList() throws InternalException, ApiException, HttpException {
        return httpGetDataList("/api/open/v3/search/surprise.htm", SearchSurpriseEntity.class);
    }
}
