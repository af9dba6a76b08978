package cn.callalin.android.core.api.cache;

import cn.callalin.android.core.api.ApiResponse;

/**
 * After how many seconds a stored answer is to be asked for again; 0 or less when the answer does
 * not say.
 */
public interface CheckTimeExtractor {
    int getCheckTime(ApiResponse response);
}
