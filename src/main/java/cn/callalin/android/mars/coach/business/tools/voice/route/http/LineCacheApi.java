/*
 * Fetches voice lists through the cached API base. Both methods issue a GET with limit 200 and the
 * subject passed as the type parameter. Each call builds a cache config with caching enabled and
 * the REMOTE_FIRST mode, then parses the response data as a list of VoiceModel. Exceptions are not
 * caught here and go to the caller.
 */
package cn.callalin.android.mars.coach.business.tools.voice.route.http;

import cn.callalin.android.core.api.cache.CacheMode;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.coach.business.tools.voice.mvp.model.VoiceModel;
import cn.callalin.android.mars.core.api.MarsCacheBaseApi;

import java.util.List;

import cn.callalin.android.core.api.cache.CacheConfig;

public class LineCacheApi extends MarsCacheBaseApi {

    public static final String VOICE_LIST = "/api/open/v3/voice-broadcast/list.htm";
    public static final String LIST_DEFAULT = "/api/open/v3/voice-broadcast/list-built-in.htm";

    public List<VoiceModel> getVoiceList(int subjectId) throws InternalException, ApiException, HttpException {
        // The subjectId argument is sent under the query name type, not subject.
        String url = VOICE_LIST + "?limit=" + 200 + "&type=" + subjectId;
        CacheConfig cacheConfig = new CacheConfig.Builder()
                .setCacheMode(CacheMode.REMOTE_FIRST)
                .setCacheEnabled(true)
                .build();

        return httpGetDataList(cacheConfig, url, VoiceModel.class);
    }

    public List<VoiceModel> getBuiltInVoiceList(int subjectId) throws InternalException, ApiException, HttpException {
        // The same query shape as getVoiceList, but aimed at the built-in list endpoint.
        String url = LIST_DEFAULT + "?limit=" + 200 + "&type=" + subjectId;
        CacheConfig cacheConfig = new CacheConfig.Builder()
                .setCacheMode(CacheMode.REMOTE_FIRST)
                .setCacheEnabled(true)
                .build();

        return httpGetDataList(cacheConfig, url, VoiceModel.class);
    }
}
