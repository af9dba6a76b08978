/*
 * Submits a ThirdLoginRequest through ThirdLoginApi and acts on whether the third-party account is
 * already bound. A bound account is finished by posting a BoundLoginTask that carries the
 * response. An unbound one opens ValidationActivity to bind a phone, passing the LoginModel and
 * the request's ids, so the result comes back under the caller's request code. Any exception is
 * logged and shown as a toast.
 */
package login.share;

import android.app.Activity;
import android.content.Intent;

import cn.callalin.android.account.activity.ValidationActivity;
import cn.callalin.android.account.api.data.CheckSmsResponse;
import cn.callalin.android.account.api.data.CheckType;
import cn.callalin.android.account.api.data.ThirdLoginRequest;
import cn.callalin.android.account.api.data.ThirdLoginResponse;
import cn.callalin.android.account.data.LoginModel;

import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.ToastUtils;
import api.ThirdLoginApi;

public final class ThirdLoginTask implements Runnable {
    public final ThirdLoginRequest request;
    public final LoginModel loginModel;
    public final Activity activity;
    public final int requestCode;

    public ThirdLoginTask(ThirdLoginRequest request, LoginModel loginModel, Activity activity, int requestCode) {
        this.request = request;
        this.loginModel = loginModel;
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public void run() {
        try {
            ThirdLoginApi api = new ThirdLoginApi();
            ThirdLoginResponse thirdLoginResponse = api.login(request);
            if (thirdLoginResponse.isBind()) {
                Logger.i("ThirdLoginTrace", "第三方数据已绑定，登录成功");
                ToastUtils.post(new BoundLoginTask(this, thirdLoginResponse));
            } else {
                Logger.i("ThirdLoginTrace", "第三方数据未绑定，开始绑定");
                CheckSmsResponse response = new CheckSmsResponse();
                // The model's check type wins; without one, the check type defaults to
                // CheckType.TRUE.
                if (loginModel.getCheckType() != null) {
                    response.setCheckType(loginModel.getCheckType());
                } else {
                    response.setCheckType(CheckType.TRUE);
                }
                ValidationActivity.Builder builder = new ValidationActivity.Builder(activity);
                builder.setFrom(2);
                builder.setCheckSmsResponse(response);
                builder.setTitle("绑定手机");
                Intent intent = builder.build();
                // The model and the request's open id, union id and third party go along as
                // extras, so the bind step has the same identity data.
                intent.putExtra("__key_extra_model__", loginModel);
                intent.putExtra("__open_id__", request.getOpenId());
                intent.putExtra("__union_id__", request.getUnionId());
                intent.putExtra("__third_party__", request.getThirdParty());
                activity.startActivityForResult(intent, requestCode);
            }
        } catch (Exception e) {
            Logger.logException("Exception", e);
            ToastUtils.showToast("向服务器注册失败:" + e.getMessage());
        }
    }
}
