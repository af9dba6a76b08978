/*
 * Publishes an admissions entry for the training field by posting name, type and price and
 * returning the boolean "data" field of the reply. No constructor takes these values, so the three
 * setters are meant to be called before request(). Any field left unset is still added as a pair
 * holding null.
 */
package cn.callalin.android.mars.api;

import util.NameValuePair;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.MarsBaseRequestApi;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建报名信息
 */
public class TrainFieldPublishAdmissionsApi extends MarsBaseRequestApi<Boolean> {

    private String name;
    private String type;
    private String price;

    @Override
    public Boolean request() throws InternalException, ApiException, HttpException {
        List<NameValuePair> params = new ArrayList<>();
        // All three pairs are added unconditionally, in the order name, type, price, unlike the
        // filtered parameters of the identity and update requests.
        params.add(new NameValuePair("name", name));
        params.add(new NameValuePair("type", type));
        params.add(new NameValuePair("price", price));

        String url = "/api/open/v3/admin/train-field/publish-admissions.htm";
        ApiResponse response = httpPost(url, params);
        return response.getJsonObject().getBoolean("data");
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
