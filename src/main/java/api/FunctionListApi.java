package api;

import java.util.List;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.qichetoutiao.lib.entity.HomeHeaderEntity;

/**
 * The function page's groups of car-owner services, each with its entries (thirdEntity); blocking.
 */
public class FunctionListApi extends ApiBaseRequest {

    public List<HomeHeaderEntity> getFunctionGroups() throws InternalException, ApiException, HttpException {
        return httpGet("/api/open/v3/function/list.htm").getDataArray(HomeHeaderEntity.class);
    }
}
