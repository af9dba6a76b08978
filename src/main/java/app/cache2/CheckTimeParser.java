package app.cache2;

import cn.callalin.android.core.api.ApiResponse;

import app.cache.CheckTimeExtractor;

public class CheckTimeParser implements CheckTimeExtractor {

    @Override
    public int getCheckTime(ApiResponse response) {
        // Unlike cache time, zero and negative values are returned unchanged.
        return response.getJsonObject().getIntValue("checkTime");
    }
}
