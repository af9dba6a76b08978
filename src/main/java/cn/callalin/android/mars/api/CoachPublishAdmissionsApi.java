/*
 * Publishes a coach admissions offer by posting teachType and price, and returns the response's
 * "data" flag. No constructor takes these values, so both setters need to run before request(). A
 * field that is never set stays null when its pair is built.
 */
package cn.callalin.android.mars.api;

import util.NameValuePair;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.MarsBaseRequestApi;

import java.util.ArrayList;
import java.util.List;

public class CoachPublishAdmissionsApi extends MarsBaseRequestApi<Boolean> {

    /**
     * 教学类型
     */
    private String teachType;
    /**
     * 价格
     */
    private String price;

    @Override
    public Boolean request() throws InternalException, ApiException, HttpException {
        List<NameValuePair> params = new ArrayList<>();
        // Both pairs are always added, teachType first and then price, whether or not the setters
        // ran.
        params.add(new NameValuePair("teachType", teachType));
        params.add(new NameValuePair("price", price));
        return httpPost("/api/open/v3/admin/coach/publish-admissions.htm", params).getJsonObject().getBooleanValue("data");
    }

    public void setTeachType(String teachType) {
        this.teachType = teachType;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
