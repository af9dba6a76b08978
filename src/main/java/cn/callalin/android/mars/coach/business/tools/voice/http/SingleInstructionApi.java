/*
 * Wraps the server endpoints for light single-order instructions: listing them, and creating,
 * updating and deleting one. fetchOriginSingleOrders is the only call that changes state. It
 * stores the size of the response's custom instruction list in instructionCount, which
 * getInstructionCount reports, so the count reads -1 before any fetch and after a failed one.
 * createInstruction throws the API exceptions to its caller, while updateInstruction and
 * deleteInstruction log any exception and return null or false instead.
 */
package cn.callalin.android.mars.coach.business.tools.voice.http;

import cn.callalin.android.core.utils.Logger;

import util.NameValuePair;

import android.net.Uri;
import android.support.annotation.Nullable;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.cache.CacheMode;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.coach.Subject;
import cn.callalin.android.mars.coach.business.tools.voice.mvp.model.LightVoiceItemModel;
import cn.callalin.android.mars.coach.business.tools.voice.voicepackage.VoicePackageCacheManager;
import cn.callalin.android.mars.core.api.MarsCacheBaseApi;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.core.api.cache.CacheConfig;

public class SingleInstructionApi extends MarsCacheBaseApi {

    public static final String LIST_ORIGIN_SINGLE_ORDER_PATH = "/api/open/v3/voice-broadcast/list-origin-single-order.htm";

    public static final String DELETE_PATH = "/api/open/v3/voice-broadcast-single-instruction/delete.htm";

    public static final String UPDATE_PATH = "/api/open/v3/voice-broadcast-single-instruction/update.htm";

    public static final String CREATE_PATH = "/api/open/v3/voice-broadcast-single-instruction/create.htm";

    /**
     * Custom instruction count from the last fetchOriginSingleOrders response; -1 means no fetch
     * yet, or that the fetch or the count lookup failed.
     */
    public int instructionCount = -1;

    /**
     * Sends title, orderContent and the voice package id of Subject.LIGHT_SINGLE_ORDER as type,
     * and returns only the response's success flag.
     */
    public boolean createInstruction(@Nullable String title, @Nullable String orderContent) throws InternalException, ApiException, HttpException {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("title", title));
        params.add(new NameValuePair("orderContent", orderContent));
        params.add(new NameValuePair("type", String.valueOf(Subject.LIGHT_SINGLE_ORDER.getVoicePackageId())));
        return httpPost(CREATE_PATH, params).isSuccess();
    }

    public int getInstructionCount() {
        return instructionCount;
    }

    @Nullable
    public List<LightVoiceItemModel> fetchOriginSingleOrders() {
        CacheConfig cacheConfig = new CacheConfig.Builder()
                .setCacheMode(CacheMode.REMOTE_FIRST)
                .setCacheEnabled(true).build();

        int subjectId = VoicePackageCacheManager.INSTANCE.getSubjectId(Subject.LIGHT_SINGLE_ORDER);
        // Uri.Builder appends the query to the relative path, so a subject id of 7 gives
        // list-origin-single-order.htm?type=7.
        Uri.Builder builder = Uri.parse(LIST_ORIGIN_SINGLE_ORDER_PATH).buildUpon();
        builder.appendQueryParameter("type", String.valueOf(subjectId));

        try {
            ApiResponse response = httpGet(cacheConfig, builder.toString());
            List<LightVoiceItemModel> models = response.getDataArray(LightVoiceItemModel.class);
            // Counting has its own try, so a missing or unparsable data.customInstructionList only
            // resets the count and still returns the models already read.
            try {
                instructionCount = response.getDataArray("data.customInstructionList", LightVoiceItemModel.class).size();
            } catch (Exception e) {
                instructionCount = -1;
            }
            return models;
        } catch (Exception e) {
            instructionCount = -1;
            return null;
        }
    }

    @Nullable
    public LightVoiceItemModel updateInstruction(String id, String title, String orderContent){
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("id", id));
        params.add(new NameValuePair("title", title));
        params.add(new NameValuePair("orderContent", orderContent));
        try {
            return httpPost(UPDATE_PATH, params).getData(LightVoiceItemModel.class);
        } catch (Exception e) {
            Logger.e(SingleInstructionApi.class.getName(), e.getMessage());
            return null;
        }
    }

    @Nullable
    public Boolean deleteInstruction(String id) {
        Uri.Builder builder = Uri.parse(DELETE_PATH).buildUpon();
        builder.appendQueryParameter("id", id);
        try {
            return httpGet(builder.toString()).isSuccess();
        } catch (Exception e) {
            Logger.e(SingleInstructionApi.class.getName(), e.getMessage());
            return false;
        }
    }
}
