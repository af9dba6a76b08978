/*
 * Requests a bind token for a ThirdLoginRequest through TokenApi and routes every outcome. A
 * non-empty token goes on to ThirdLoginFlow.bindWithTokenDefault. Each of these cases posts a
 * notifier that fails the listener: an empty token, an ApiException without a response, an
 * unmatched error code, an unreadable token, and internal or HTTP exceptions. One ApiException
 * code leads to the rebind path instead.
 */
package login.share;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ToastUtils;

import android.app.Activity;

import cn.callalin.android.account.api.data.ThirdLoginRequest;
import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

import api.TokenApi;
import callback.LoginResultListener;
import callback.ThirdLoginRequestListener;
import qx.Intrinsics;

public final class TokenFetchTask implements Runnable {
    public final ThirdLoginRequest request;
    public final LoginResultListener listener;
    public final LoginPlatform loginPlatform;
    public final Activity activity;

    public TokenFetchTask(ThirdLoginRequest request, LoginResultListener listener, LoginPlatform loginPlatform, Activity activity) {
        this.request = request;
        this.listener = listener;
        this.loginPlatform = loginPlatform;
        this.activity = activity;
    }

    @Override
    public final void run() {
        TokenApi api = new TokenApi();
        try {
            ApiResponse apiResponse = api.requestToken(request);
            Intrinsics.t(apiResponse, "apiResponse");
            // The token is read from the response's data object under the key token.
            String token = apiResponse.getData().getString("token");
            // An empty token is posted as a failure, and run stops before any bind.
            if (StringUtils.isEmpty(token)) {
                ToastUtils.post(new TokenEmptyNotifier(this));
                return;
            }
            Intrinsics.t(token, "token");
            ThirdLoginFlow.bindWithTokenDefault(ThirdLoginFlow.INSTANCE, token, loginPlatform, listener, false, 8, null);
        } catch (ApiException e) {
            ApiResponse apiResponse = e.getApiResponse();
            // An ApiException without a response leaves nothing to read, so it is reported as a
            // plain bind failure.
            if (apiResponse == null) {
                ToastUtils.post(new NullResponseNotifier(this));
               return;
            }
            // Reading the token here can throw, and any exception in this block ends in
            // TokenParseFailNotifier, including for the rebind code.
            try {
                String token = apiResponse.getData().getString("token");
                // Error code 20029 leads to a rebind. Any other code becomes a generic bind failure.
                if (20029 == apiResponse.getErrorCode()) {
                    // A listener that is also a ThirdLoginRequestListener gets the original
                    // request and decides for itself. This call is made directly, not through
                    // ToastUtils.post like the failures. Any other listener goes to
                    // ThirdLoginFlow.confirmRebind with the activity and token.
                    if (listener instanceof ThirdLoginRequestListener) {
                        ((ThirdLoginRequestListener)listener).onBoundToOtherAccount(request);

                    } else {
                        Activity activity = this.activity;
                        Intrinsics.t(token, "token");
                        ThirdLoginFlow.confirmRebind(ThirdLoginFlow.INSTANCE, activity, token, loginPlatform, listener);
                    }
                } else {
                    ToastUtils.post(new TokenParseFailNotifier(this));
                }
            } catch (Exception e1) {
                ToastUtils.post(new TokenParseFailNotifier(this));
            }
        } catch (InternalException e) {
            // Internal and HTTP failures pass the caught exception itself to the listener, unlike
            // the other branches, which build a generic Throwable.
            ToastUtils.post(new InternalErrorNotifier(this, e));
        } catch (HttpException e) {
            ToastUtils.post(new HttpErrorNotifier(this, e));
        }
    }
}
