/*
 * Reads the check time from the "checkTime" field of the response JSON; getIntValue gives 0 when
 * the field is missing.
 */
package cn.callalin.android.core.api.cache.impl;

import cn.callalin.android.core.api.ApiResponse;

import cn.callalin.android.core.api.cache.CheckTimeExtractor;

public class CheckTimeParser implements CheckTimeExtractor {

    @Override
    public int getCheckTime(ApiResponse response) {
        return response.getJsonObject().getIntValue("checkTime");
    }
}
