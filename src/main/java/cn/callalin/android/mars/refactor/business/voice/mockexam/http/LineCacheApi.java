/*
 * Fetches built-in voice entries through the cache-aware MarsCacheBaseApi, using one request
 * method and no fields that hold state.
 */
package cn.callalin.android.mars.refactor.business.voice.mockexam.http;

import cn.callalin.android.core.api.cache.CacheMode;
import cn.callalin.android.core.api.cache.CacheConfig;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.MarsCacheBaseApi;
import cn.callalin.android.mars.refactor.business.voice.mvp.model.VoiceModel;

import java.util.List;

public class LineCacheApi extends MarsCacheBaseApi {

    private static final String LIST_BUILT_IN_VOICES_URL = "/api/open/v3/voice-broadcast/list-built-in.htm";

    /**
     * Requests up to 200 entries of the given type, e.g. voiceType 3 gives
     * "...list-built-in.htm?limit=200&type=3". Each call builds a new CacheConfig with mode
     * REMOTE_FIRST and caching enabled and passes it to httpGetDataList; exceptions propagate to
     * the caller.
     */
    public List<VoiceModel> listBuiltInVoices(int voiceType) throws InternalException, ApiException, HttpException {
        StringBuilder sb = new StringBuilder();
        sb.append(LIST_BUILT_IN_VOICES_URL).append("?limit=200&type=").append(voiceType);

        CacheConfig cacheParams = new CacheConfig.Builder().setCacheMode(CacheMode.REMOTE_FIRST).setCacheEnabled(true).build();

        return httpGetDataList(cacheParams, sb.toString(), VoiceModel.class);
    }

}
