/*
 * Checks every finished API response for the captcha error code 30000 and hands it to a
 * CaptchaPopupTask posted through ToastUtils.post. Successful responses are skipped, and with no
 * current activity the response is dropped without any popup.
 */
package apiclient;

import cn.callalin.android.core.utils.ToastUtils;

import android.app.Activity;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.request.CallalinRequest;
import cn.callalin.android.core.config.CallalinConfig;

public class CaptchaErrorHandler implements hooks.ResponseHook {

    public static final int ERROR_CODE_CAPTCHA = 30000;

    @Override
    public void afterResponse(ApiResponse response, CallalinRequest request) throws Exception {
        if (!response.isSuccess() && response.getErrorCode() == ERROR_CODE_CAPTCHA) {
            Activity activity = CallalinConfig.getCurrentActivity();
            if (activity != null) {
                ToastUtils.post(new CaptchaPopupTask(this, response, activity));
            }
        }
    }
}
