/*
 * Client for the coupon endpoints: paged listing by status, coupons usable for a price, a one-item
 * request for that price, and the latest coupon ID for a badge. Each method builds a relative
 * path, calls MarsBaseApi's GET helpers, and turns the checked API, HTTP and internal exceptions
 * into a printed stack trace plus a fallback value. The three list calls fall back to null, and
 * the last coupon ID falls back to 0.
 */
package cn.callalin.android.mars.coach.business.main.inquiry.discount;

import android.net.Uri;
import android.support.annotation.Nullable;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.MarsBaseApi;

import java.util.List;

public class CouponApi extends MarsBaseApi {
    /**
     * Returns null on any of the three checked failures, which callers must tell apart from an
     * empty list.
     */
    @Nullable
    public List<CouponModel> listCoupons(int status, int pageNum) {
        try {
            // Uri.Builder encodes the query values, and each page is fixed at 50 entries.
            Uri.Builder builder = Uri.parse("/api/open/v3/admin/inquiry-coupon/list.htm").buildUpon();
            builder.appendQueryParameter("status", String.valueOf(status));
            builder.appendQueryParameter("page", String.valueOf(pageNum));
            builder.appendQueryParameter("limit", "50");
            return httpGetDataList(builder.toString(), CouponModel.class);
        } catch (InternalException e) {
            e.printStackTrace();
        } catch (ApiException e) {
            e.printStackTrace();
        } catch (HttpException e) {
            e.printStackTrace();
        }
        return null;
    }

    public List<CouponModel> listCouponsForPay(float price) {
        try {
            Uri.Builder builder = Uri.parse("/api/open/v3/admin/inquiry-coupon/list-for-pay.htm").buildUpon();
            // The price is written with String.valueOf(float), so 99.5f becomes "99.5" and 100f
            // becomes "100.0".
            builder.appendQueryParameter("price", String.valueOf(price));
            builder.appendQueryParameter("limit", "50");
            return httpGetDataList(builder.toString(), CouponModel.class);
        } catch (InternalException e) {
            e.printStackTrace();
        } catch (ApiException e) {
            e.printStackTrace();
        } catch (HttpException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Uses the same endpoint and price as listCouponsForPay but asks for one entry, so the result
     * is a list of at most the server's first match, or null on failure.
     */
    public List<CouponModel> getBestCouponForPay(float price) {
        try {
            Uri.Builder builder = Uri.parse("/api/open/v3/admin/inquiry-coupon/list-for-pay.htm").buildUpon();
            builder.appendQueryParameter("price", String.valueOf(price));
            builder.appendQueryParameter("limit", "1");
            return httpGetDataList(builder.toString(), CouponModel.class);
        } catch (InternalException e) {
            e.printStackTrace();
        } catch (ApiException e) {
            e.printStackTrace();
        } catch (HttpException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads lastCouponId from the data object of the red-dot response, and returns 0 when the
     * request fails.
     */
    public long getLastCouponId() {
        try {
            return httpGet("/api/open/v3/admin/inquiry-coupon/red-dot.htm").getData().getLongValue("lastCouponId");
        } catch (ApiException e) {
            e.printStackTrace();
        } catch (HttpException e) {
            e.printStackTrace();
        } catch (InternalException e) {
            e.printStackTrace();
        }
        return 0;
    }
}
