/*
 * Sends one usage-count report to the server as a GET on USE_COUNT_PATH, with the counter id in
 * the countType query parameter.
 */
package cn.callalin.android.mars.coach.business.tools.voice.statistics;

import android.net.Uri;

import cn.callalin.android.mars.core.api.MarsBaseApi;

public class VoiceReportApi extends MarsBaseApi {
    public static final String USE_COUNT_PATH = "/api/open/v3/voice-broadcast/voice-broadcast-use-count.htm";

    public boolean reportUseCount(int countType) {
        try {
            Uri.Builder builder = Uri.parse(USE_COUNT_PATH).buildUpon();
            builder.appendQueryParameter("countType", String.valueOf(countType));
            // Any exception, whether from building the URL or from the request, becomes false, so
            // callers see only success or failure.
            return httpGet(builder.toString()).isSuccess();
        } catch (Exception e) {
            return false;
        }
    }
}
