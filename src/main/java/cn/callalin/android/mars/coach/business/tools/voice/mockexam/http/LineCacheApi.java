/*
 * Fetches voice-broadcast lists for a subject through the cache-aware base class: one call returns
 * all broadcasts and the other only the built-in ones. Both requests use REMOTE_FIRST with caching
 * enabled, ask for up to 200 items, and pass the subject as the type query parameter.
 */
package cn.callalin.android.mars.coach.business.tools.voice.mockexam.http;

import cn.callalin.android.core.api.cache.CacheMode;
import cn.callalin.android.core.api.cache.CacheConfig;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.coach.business.tools.voice.mvp.model.VoiceModel;
import cn.callalin.android.mars.core.api.MarsCacheBaseApi;

import java.util.List;

public class LineCacheApi extends MarsCacheBaseApi {
    private static final String LIST_URL = "/api/open/v3/voice-broadcast/list.htm";
    private static final String LIST_BUILT_IN_URL = "/api/open/v3/voice-broadcast/list-built-in.htm";

    /**
     * 获取某个科目下所有语音广播列表
     */
    public List<VoiceModel> listVoices(int subject) throws InternalException, ApiException, HttpException {
        // The subject argument is sent under the name type, and the request asks for at most 200
        // entries per call.
        String url = LIST_URL + "?limit=" + 200 + "&type=" + subject;

        return httpGetDataList(new CacheConfig.Builder()
                .setCacheMode(CacheMode.REMOTE_FIRST)
                .setCacheEnabled(true)
                .build(), url, VoiceModel.class);
    }

    /**
     * 获取某个科目下的内置语音广播列表
     */
    public List<VoiceModel> listBuiltInVoices(int subject) throws InternalException, ApiException, HttpException {
        // Uses the same cache configuration and limit as listVoices; only the path differs.
        String url = LIST_BUILT_IN_URL + "?limit=" + 200 + "&type=" + subject;

        return httpGetDataList(
                new CacheConfig.Builder()
                        .setCacheMode(CacheMode.REMOTE_FIRST)
                        .setCacheEnabled(true)
                        .build(),
                url,
                VoiceModel.class
        );
    }
}
