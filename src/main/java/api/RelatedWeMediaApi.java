package api;

import java.util.List;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.qichetoutiao.lib.entity.TordaRiaEntity;

/**
 * The we-media (tordaria) accounts related to one, offered after it is subscribed; blocking.
 */
public class RelatedWeMediaApi extends ApiBaseRequest {

    public List<TordaRiaEntity> get(long tordaRiaId) throws InternalException, ApiException, HttpException {
        return httpGet("/api/open/v3/we-media/related.htm?weMediaId=" + tordaRiaId).getDataArray(TordaRiaEntity.class);
    }
}
