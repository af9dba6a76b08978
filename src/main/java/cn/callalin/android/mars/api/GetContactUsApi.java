/*
 * Loads the customer-service details for the contact-us page and returns one string from them,
 * read from the jiaolianbaodianWeixin key inside the data object of the response.
 */
package cn.callalin.android.mars.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.MarsBaseRequestApi;

import com.alibaba.fastjson.JSONObject;

/**
 * 获取联系我们页面的客服资料
 */
public class GetContactUsApi extends MarsBaseRequestApi {

    @Override
    public Object request()
            throws InternalException, ApiException, HttpException {
        return fetchWeixin();
    }

    public String fetchWeixin()
            throws InternalException, ApiException, HttpException {
        String url = "/api/open/v3/jiaxiao/contact-us.htm";
        // The bare path is sent with no query parameters.
        JSONObject jsonObject = httpGet(url).getJsonObject();

        jsonObject = jsonObject.getJSONObject("data");

        /** 客服微信号*/
        String weixin = jsonObject.getString("jiaolianbaodianWeixin");
        return weixin;
    }

}
