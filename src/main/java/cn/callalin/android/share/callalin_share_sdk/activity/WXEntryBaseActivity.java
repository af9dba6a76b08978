/*
 * Receives WeChat SDK callbacks and settles the pending request each one belongs to. initSelf
 * reads the app id from metadata, creates the API and hands it the launching intent, and
 * onNewIntent does the same for later intents; an intent the SDK does not handle just finishes the
 * activity. onResp restores listenerId, the stored request and the login callback from the
 * response's transaction, treats error code -2 as a cancel, and then dispatches on the response
 * type. Auth responses must pass the single-use state check in WXAssistActivity before login
 * continues.
 */
package cn.callalin.android.share.callalin_share_sdk.activity;

import util.CallbackRegistry;
import cn.callalin.android.core.utils.Logger;
import util.ReflectUtils;
import cn.callalin.android.core.utils.ToastUtils;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.share.callalin_share_sdk.data.MCUserInfo;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import util.Analytics;
import wechat.LoginRequestTask;

import wxcallbacks.WXLaunchProgramCallback;

import login.share.LoginCallback;

import task.AppInfoLoader;

/**
 * 微信分享/登录入口
 */
public class WXEntryBaseActivity extends BaseAssistActivity implements IWXAPIEventHandler {
    public IWXAPI iwxapi;

    private void handleIntent(Intent intent) {
        if (!iwxapi.handleIntent(intent, this)) {
            finish();
        }
    }

    private void finishWithExtMsg(String extMsg) {
        // Only a pending request whose callback is a WXLaunchProgramCallback gets the
        // mini-program's extMsg. The activity finishes in every case.
        if (pendingRequest != null && pendingRequest.getCallback() instanceof WXLaunchProgramCallback) {
            ((WXLaunchProgramCallback) pendingRequest.getCallback()).onLaunchResult(pendingRequest.getId(), extMsg);
        }
        finish();
    }

    private void loadRequestByTransaction(String transaction) {
        // Fields assigned before a failure keep their new values. A non-numeric transaction leaves
        // all three unchanged, while a callback that is not a LoginCallback still leaves the new
        // listenerId and pendingRequest set.
        try {
            listenerId = Long.parseLong(transaction);
            pendingRequest = AppInfoLoader.getInstance().getRequest(listenerId);
            loginCallback = (LoginCallback) CallbackRegistry.getInstance().getCallback(listenerId);
        } catch (Exception exception) {
            Logger.error("exception", exception);
        }
    }

    /**
     * Returns -1 for text that is not a valid long, for example "abc".
     */
    private long parseListenerId(String reserved) {
        try {
            return Long.parseLong(reserved);
        } catch (NumberFormatException exception) {
            Logger.error("exception", exception);
            return -1;
        }
    }

    private void postUserInfo(MCUserInfo userInfo) {
        ToastUtils.post(new Analytics(this, userInfo));
    }

    @Override
    public void initSelf(@Nullable Bundle savedInstanceState) {
        appId = String.valueOf(ReflectUtils.getMetaData().get("wechat_share_appKey"));
        iwxapi = WXAPIFactory.createWXAPI(this, appId);
        handleIntent(getIntent());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (iwxapi != null) {
            iwxapi.detach();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    // 返回逻辑
    private void handleMessageResp(SendMessageToWX.Resp resp) {
        int code = resp.errCode;
        // Code 0 is success. Any other code ends with that same code and resp.errStr as the
        // message.
        if (code == 0) {
            handleSuccess();
        } else {
            finishWithError(code, new Exception(resp.errStr));
        }
    }

    private void handleLaunchResp(WXLaunchMiniProgram.Resp resp) {
        int code = resp.errCode;
        if (code == 0) {
            finishWithExtMsg(resp.extMsg);
        } else {
            finishWithError(code, new Exception(resp.errStr));
        }
    }

    private void handleAuthResp(SendAuth.Resp response) {
        // The state check runs before any login work, so a response whose state is missing,
        // differs or was already consumed ends with error -2.
        if (!WXAssistActivity.consumeAuthState(listenerId, response.state)) {
            finishWithError(-2, new Exception("auth state mismatch"));
            return;
        }
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("登录中，请稍候...");
        progressDialog.show();
        // The dialog is handed to the login task, which is run through CallalinConfig.execute.
        CallalinConfig.execute(new LoginRequestTask(this, response, progressDialog));
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp == null) {
            finish();
            return;
        }
        // This runs before the cancel check, so the cancel path and every handler below see this
        // response's listenerId and callbacks.
        loadRequestByTransaction(resp.transaction);

        // -2 is the SDK's user-cancel code and is handled the same way for every response type.
        if (resp.errCode == -2) {
            handleCancel();
            return;
        }

        if (resp instanceof SendMessageToWX.Resp) {
            handleMessageResp((SendMessageToWX.Resp) resp);
        } else if (resp instanceof SendAuth.Resp) {
            handleAuthResp((SendAuth.Resp) resp);
        } else if (resp instanceof WXLaunchMiniProgram.Resp) {
            handleLaunchResp((WXLaunchMiniProgram.Resp) resp);
        } else {
            finishWithError(-2, new Exception("unknown resp"));
        }
    }

    /**
     * Gives code outside this class static access to the private postUserInfo for a given
     * activity.
     */
    public static void notifyUserInfo(WXEntryBaseActivity activity, MCUserInfo userInfo) {
        activity.postUserInfo(userInfo);
    }
}
