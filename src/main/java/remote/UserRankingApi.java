package remote;

import java.util.List;

import api.ApiBaseRequest;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.saturn.owners.model.RankingTabData;

/**
 * The community API's call for the users' ranking; blocking.
 */
public class UserRankingApi extends ApiBaseRequest {

    public List<RankingTabData> getRankingTabList() throws InternalException, ApiException, HttpException {
        return httpGetDataList("/api/open/user-ranking/list.htm", RankingTabData.class);
    }
}
