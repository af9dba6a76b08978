/*
 * Runnable that turns a captcha error response into a visible captcha. It reads the response data
 * as a PopupCaptchaResponse and passes it to the activity itself when that activity implements
 * CaptchaListener. Otherwise it shows the captcha as a dialog through a CallalinActivity's
 * fragment manager.
 */
package apiclient;

import cn.callalin.android.core.utils.Logger;

import android.app.Activity;

import cn.callalin.android.account.api.data.PopupCaptchaResponse;
import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.config.CallalinActivity;

import captcha.CaptchaListener;

import dialogs.CaptchaDialogs;

public class CaptchaPopupTask implements Runnable {
    public final CaptchaErrorHandler errorHandler;
    public final ApiResponse response;
    public final Activity activity;

    public CaptchaPopupTask(CaptchaErrorHandler errorHandler, ApiResponse response, Activity activity) {
        this.errorHandler = errorHandler;
        this.response = response;
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            PopupCaptchaResponse captchaResponse = response.getData(PopupCaptchaResponse.class);
            // An activity of neither type gets no captcha, and any exception, including one from
            // reading the data, is only logged.
            if (activity instanceof CaptchaListener) {
                ((CaptchaListener) activity).showCaptcha(captchaResponse);
            } else if (activity instanceof CallalinActivity) {
                CaptchaDialogs.show(((CallalinActivity) activity).getSupportFragmentManager(), captchaResponse);
            }
        } catch (Exception e) {
            Logger.error("Exception", e);
        }
    }
}
