package api;

import java.util.List;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.qichetoutiao.lib.entity.SubCategoryEntity;

/**
 * The sub-channels of a news channel; blocking.
 */
public class SubCategoryApi extends ApiBaseRequest {

    public List<SubCategoryEntity> getSubCategories(long channelId) throws InternalException, ApiException, HttpException {
        return httpGet("/api/open/v3/category/sub-list.htm?parentId=" + channelId).getDataArray(SubCategoryEntity.class);
    }
}
