/*
 * Reports to the server that a voice-broadcast feature was used, identified by a numeric count
 * type, and returns whether the report succeeded. The type is appended as a query parameter to a
 * relative path and sent with the inherited httpGet.
 */
package cn.callalin.android.mars.coach.business.tools.voice.http;

import android.net.Uri;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.mars.core.api.MarsBaseApi;

public class VoiceActivityApi extends MarsBaseApi {
    public static final int USE_COUNT_TYPE_1 = 1;
    public static final int USE_COUNT_TYPE_2 = 2;
    public static final int USE_COUNT_TYPE_3 = 3;
    public static final int USE_COUNT_TYPE_10 = 10;
    public static final int USE_COUNT_TYPE_11 = 11;

    private static final String USE_COUNT_URL = "/api/open/v3/voice-broadcast/voice-broadcast-use-count.htm";

    /**
     * @param countType {@link #USE_COUNT_TYPE_1} ~ {@link #USE_COUNT_TYPE_11}
     */
    public boolean reportUseCount(int countType) {
        boolean success = false;
        // Any Exception thrown here, including a failed request, is caught and leaves success
        // false, so callers get false instead of an exception.
        try {
            Uri.Builder builder = Uri.parse(USE_COUNT_URL).buildUpon();
            builder.appendQueryParameter("countType", String.valueOf(countType));

            ApiResponse response = httpGet(builder.toString());

            success = response.isSuccess();
        } catch (Exception e) {
        }
        return success;
    }
}
