/*
 * Reads and writes the voice broadcast configuration over HTTP. fetchSetting GETs the view
 * endpoint and turns any failure into null. Every update method POSTs only the fields it names, as
 * form pairs, to the one update endpoint and lets the declared exceptions propagate. Each update
 * returns false on a null response; otherwise it returns the boolean read from the response data,
 * with false passed as the fallback.
 */
package cn.callalin.android.mars.coach.business.tools.voice.setting.http;

import cn.callalin.android.core.utils.Logger;

import util.NameValuePair;

import android.support.annotation.Nullable;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.coach.business.tools.voice.setting.model.VoiceSettingModel;
import cn.callalin.android.mars.coach.common.user.MarsUserManager;
import cn.callalin.android.mars.core.api.MarsBaseApi;

import java.util.ArrayList;
import java.util.List;

/**
 * 轻教语音播报设置相关接口api
 */
public class VoiceSettingApi extends MarsBaseApi {
    /**
     * Shared by every update method; it is public and non-final, so reassigning it redirects all
     * updates.
     */
    public String updateUrl = "/api/open/v3/voice-broadcast-config/update.htm";

    @Nullable
    public VoiceSettingModel fetchSetting() {
        // A logged-out user gets null without any request, the same result as a failed fetch, so
        // callers cannot tell the two apart.
        if (!MarsUserManager.getInstance().isLoggedIn()) {
            return null;
        }
        try {
            return httpGet("/api/open/v3/voice-broadcast-config/view.htm").getData(VoiceSettingModel.class);
        } catch (Exception e) {
            Logger.error("e", e);
            return null;
        }
    }


    /**
     * Posts only one field, e.g. updateRandomVoiceType(2) sends randomVoiceType=2 and none of the
     * switches.
     */
    public boolean updateRandomVoiceType(int randomVoiceType) throws InternalException, ApiException, HttpException {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("randomVoiceType", String.valueOf(randomVoiceType)));
        ApiResponse response = httpPost(updateUrl, params);
        return response != null && response.getData(false);
    }

    /**
     * The three switches of the voice settings page, without the random voice type.
     */
    public boolean updateVoiceSetting(boolean deductVoiceEnabled, boolean repeatVoiceEnabled, boolean finishToneEnabled) throws InternalException, ApiException, HttpException {
        // String.valueOf turns each boolean into "true" or "false" in the form.
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("deductVoiceEnabled", String.valueOf(deductVoiceEnabled)));
        params.add(new NameValuePair("repeatVoiceEnabled", String.valueOf(repeatVoiceEnabled)));
        params.add(new NameValuePair("finishToneEnabled", String.valueOf(finishToneEnabled)));
        ApiResponse response = httpPost(updateUrl, params);
        return response != null && response.getData(false);
    }

    /**
     * Sends the three switches and randomVoiceType in one POST, the union of updateVoiceSetting
     * and updateRandomVoiceType.
     */
    public boolean updateVoiceSettings(boolean deductVoiceEnabled, boolean repeatVoiceEnabled, boolean finishToneEnabled, int randomVoiceType) throws InternalException, ApiException, HttpException {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("deductVoiceEnabled", String.valueOf(deductVoiceEnabled)));
        params.add(new NameValuePair("repeatVoiceEnabled", String.valueOf(repeatVoiceEnabled)));
        params.add(new NameValuePair("finishToneEnabled", String.valueOf(finishToneEnabled)));
        params.add(new NameValuePair("randomVoiceType", String.valueOf(randomVoiceType)));
        ApiResponse response = httpPost(updateUrl, params);
        return response != null && response.getData(false);
    }



    /**
     * Also carries finishToneEnabled, the same field that updateVoiceSetting sends, so both
     * methods write that switch.
     */
    public boolean updateReminderTone(boolean finishToneEnabled, int reminderToneType) throws InternalException, ApiException, HttpException {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("reminderToneType", String.valueOf(reminderToneType)));
        params.add(new NameValuePair("finishToneEnabled", String.valueOf(finishToneEnabled)));
        ApiResponse response = httpPost(updateUrl, params);
        return response != null && response.getData(false);
    }



    /**
     * Sends the sound type and speech speed together as decimal integer strings.
     */
    public boolean updateSoundType(int soundType, int speedOfVoice) throws InternalException, ApiException, HttpException {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("soundType", String.valueOf(soundType)));
        params.add(new NameValuePair("speedOfVoice", String.valueOf(speedOfVoice)));
        ApiResponse response = httpPost(updateUrl, params);
        return response != null && response.getData(false);
    }


}
