/*
 * Reads and writes the three voice-broadcast switches through MarsBaseApi. A GET maps the response
 * into VoiceSettingModel, and a POST sends each flag as the string "true" or "false".
 */
package cn.callalin.android.mars.refactor.business.voice.setting.http;

import util.NameValuePair;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.MarsBaseApi;
import cn.callalin.android.mars.refactor.business.voice.setting.model.VoiceSettingModel;

import java.util.ArrayList;
import java.util.List;

public class VoiceSettingApi extends MarsBaseApi {

    public VoiceSettingModel getSettings() throws InternalException, ApiException, HttpException {
        return httpGet("/api/open/v3/voice-broadcast-config/view.htm").getData(VoiceSettingModel.class);
    }

    public void updateSettings(boolean deductVoiceEnabled, boolean repeatVoiceEnabled, boolean finishToneEnabled)
            throws InternalException, ApiException, HttpException {
        // All three flags are sent on every update, so a caller changing one switch must pass the
        // current values of the other two.
        List<NameValuePair> paramList = new ArrayList<>();
        paramList.add(new NameValuePair("deductVoiceEnabled", String.valueOf(deductVoiceEnabled)));
        paramList.add(new NameValuePair("repeatVoiceEnabled", String.valueOf(repeatVoiceEnabled)));
        paramList.add(new NameValuePair("finishToneEnabled", String.valueOf(finishToneEnabled)));
        httpPost("/api/open/v3/voice-broadcast-config/update.htm", paramList);
    }

}
