/*
 * Fetches the unprocessed quotes in one call with no parameters. listNotProcessed does the work,
 * and request just returns its result as Object because the base class is used without a type
 * argument.
 */
package cn.callalin.android.mars.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.api.pojo.AskMePriceInfo;
import cn.callalin.android.mars.core.api.MarsBaseRequestApi;
import cn.callalin.android.mars.core.api.urlBuilder.CallalinUrlBuilder;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * 获取所有没有处理的报价
 */
public class UserOfferListNotProcessedApi extends MarsBaseRequestApi {
    @Override
    public Object request() throws InternalException, ApiException, HttpException {
        return listNotProcessed();
    }

    public List<AskMePriceInfo> listNotProcessed() throws InternalException, ApiException, HttpException {
        final CallalinUrlBuilder builder = new CallalinUrlBuilder("/api/open/v3/admin/user-offer/list-not-processed.htm");
        // The "data" array is written back to a JSON string and parsed again by fastjson into
        // AskMePriceInfo objects, giving a typed list with one entry per array element.
        return JSON.parseArray(getByUrl(builder.build()).getJsonObject().getJSONArray("data").toJSONString(),
                AskMePriceInfo.class);
    }
}
