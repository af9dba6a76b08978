/*
 * Wraps two coach-side payment endpoints on MarsBaseApi: one posts an order number and returns a
 * boolean, and the other builds a GET query and parses a RechargeAmountModel. Both return the
 * result directly from the call and let the base API's InternalException, ApiException and
 * HttpException propagate, so callers must handle those failures.
 */
package cn.callalin.android.mars.coach.business.main.inquiry.pay;

import cn.callalin.android.core.utils.StringUtils;

import util.NameValuePair;

import android.net.Uri;
import android.support.annotation.Nullable;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.coach.business.main.redpacket.mvp.model.RechargeAmountModel;
import cn.callalin.android.mars.core.api.MarsBaseApi;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付相关接口
 */
public class PayApi extends MarsBaseApi {


    /**
     * 学员确认上车
     *
     * @param orderNumber 订单号
     */
    public boolean exchangeOrder(String orderNumber) throws InternalException, ApiException, HttpException {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("orderNumber", orderNumber));
        return httpPost("/api/open/v3/admin/user-baoming/exchange.htm", params).getData(false);
    }


    /**
     * 创建支付订单
     *
     * @param baoMingId 报名id
     * @param couponKey 优惠券key
     */
    @Nullable
    public RechargeAmountModel createOrder(long baoMingId, String couponKey) throws InternalException, ApiException, HttpException {
        Uri.Builder builder = Uri.parse("/api/open/v3/admin/user-baoming/create-order.htm").buildUpon();
        builder.appendQueryParameter("baomingId", String.valueOf(baoMingId));
        // couponCode is appended only for a non-empty key, so null or an empty string sends none.
        // For example, baoMingId 42 with no key builds create-order.htm?baomingId=42.
        if (StringUtils.isNotEmpty(couponKey))
            builder.appendQueryParameter("couponCode", couponKey);
        // The result may be null, as the @Nullable annotation on the method declares, so callers
        // must check it before use.
        return httpGetData(builder.toString(), RechargeAmountModel.class);
    }
}
