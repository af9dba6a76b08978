package app.cache;

import cn.callalin.android.core.api.ApiResponse;

/**
 * Reads from a response how long a cached copy may be used before the server is asked again.
 */
public interface CheckTimeExtractor {

    int getCheckTime(ApiResponse response);
}
