package upload;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.jupiter.JupiterProperties;
import cn.callalin.android.mars.core.api.MarsApiManager;
import cn.callalin.android.push.PushStatus;

import java.util.Arrays;

import util.NameValuePair;

/**
 * Sends the device's push facts (its city, push id, and what became of each push) to the API
 * server.
 */
public class FeatureUploader extends BaseApi {
    private static final String TAG = "FeatureUploader";
    private static final FeatureUploader INSTANCE = new FeatureUploader();

    public static FeatureUploader getInstance() {
        return INSTANCE;
    }

    @Override
    protected String getApiHost() {
        return MarsApiManager.getApiHost();
    }

    @Override
    protected String getSignKey() {
        return MarsApiManager.SIGN_KEY;
    }

    /** False when the server refused it or could not be reached. */
    public boolean uploadCity(String cityCode, String provinceCode) {
        return post("/api/open/push/city/save.htm",
                new NameValuePair("cityCode", cityCode), new NameValuePair("provinceCode", provinceCode));
    }

    public boolean uploadPushId(String pushId) {
        return post("/api/open/push/push-id/save.htm", new NameValuePair("pushId", pushId));
    }

    public void reportStatus(String pid, String requestId, PushStatus status)
            throws ApiException, HttpException, InternalException {
        httpPost("/api/open/push/status/save.htm", Arrays.asList(new NameValuePair("pid", pid),
                new NameValuePair("requestId", requestId), new NameValuePair("status", status.name())));
    }

    /** Sends the features not yet uploaded, with the user's token (null when signed out). */
    public void upload(JupiterProperties features, String authToken)
            throws ApiException, HttpException, InternalException {
        JupiterProperties pending = new JupiterProperties(features.namespace);
        for (JupiterProperties.JupiterProperty property : features.getPropertiesValuesCopy()) {
            if (!property.uploaded) {
                pending.properties.put(property.key, property);
            }
        }
        uploadAll(pending, authToken);
    }

    public void uploadAll(JupiterProperties features, String authToken)
            throws ApiException, HttpException, InternalException {
        httpPost("/api/open/jupiter/feature/save.htm", Arrays.asList(new NameValuePair("namespace", features.namespace),
                new NameValuePair("authToken", authToken), new NameValuePair("features", features.toJSONObject().toJSONString())));
    }

    private boolean post(String url, NameValuePair... params) {
        try {
            return httpPost(url, Arrays.asList(params)).isSuccess();
        } catch (ApiException | HttpException | InternalException e) {
            Logger.e(TAG, e);
            return false;
        }
    }
}
