/*
 * Builds and sends the request for a car's maintenance plan. getPlan asks for the whole plan by
 * passing -1 for both mileage bounds. fetchPlan fails without a connection, sends the car id as
 * modelCode, and parses the reply into MaintenancePlanData through the inherited httpGetData.
 */
package app.maintenance;

import cn.callalin.android.core.utils.NetworkUtils;
import api.ApiBaseRequest;

import android.net.Uri;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.qichetoutiao.lib.entity.MaintenancePlanData;

/**
 * Maintenance plan API
 */
public class MaintenancePlanApi extends ApiBaseRequest {
    public static final String PLAN_LIST_PATH = "/api/open/v3/car-maintain/list.htm";

    public MaintenancePlanData getPlan(long carId)
            throws InternalException, ApiException, HttpException {
        return fetchPlan(carId, -1L, -1L);
    }

    public MaintenancePlanData fetchPlan(long carId, long startMile, long endMile)
            throws InternalException, ApiException, HttpException {
        // Offline callers get InternalException before any URL is built or request attempted.
        if (!NetworkUtils.isNetworkConnected()) {
            throw new InternalException("网络没有打开");
        }
        Uri.Builder listBuilder = Uri.parse(PLAN_LIST_PATH).buildUpon();
        listBuilder.appendQueryParameter("modelCode", String.valueOf(carId));
        // non-positive mileage bounds are left out of the query
        if (startMile > 0) {
            listBuilder.appendQueryParameter("startMile", String.valueOf(startMile));
        }
        if (endMile > 0) {
            listBuilder.appendQueryParameter("endMile", String.valueOf(endMile));
        }
        // For example, fetchPlan(42, 0, 5000) requests the path with modelCode=42&endMile=5000,
        // because the zero start bound is dropped.
        return httpGetData(listBuilder.build().toString(), MaintenancePlanData.class);
    }
}
