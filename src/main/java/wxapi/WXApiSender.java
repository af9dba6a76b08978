package wxapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbiz.SubscribeMessage;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.share.callalin_share_sdk.data.WXLaunchProgramData;
import cn.callalin.android.share.callalin_share_sdk.data.WXSubscribeMessage;

import util.CallbackRegistry;
import util.ReflectUtils;
import wxcallbacks.CancelCallback;
import wxcallbacks.WXLaunchProgramCallback;

/**
 * Sends requests to the WeChat client. Each request's transaction is the id its callback is kept
 * under in CallbackRegistry, where WeChat's answer finds it.
 */
public class WXApiSender {
    public IWXAPI createApi() {
        String appId = String.valueOf(ReflectUtils.getMetaData().get("wechat_share_appKey"));
        IWXAPI api = WXAPIFactory.createWXAPI(CallalinConfig.getContext(), appId);
        api.registerApp(appId);
        return api;
    }

    public boolean isInstalled() {
        return createApi().isWXAppInstalled();
    }

    public void launchProgram(WXLaunchProgramData data, WXLaunchProgramCallback callback) {
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = data.getId();
        req.path = data.getPath();
        req.miniprogramType = data.getMiniProgramType();
        send(req, callback);
    }

    public void subscribeMessage(WXSubscribeMessage message, CancelCallback callback) {
        SubscribeMessage.Req req = new SubscribeMessage.Req();
        req.scene = message.getScene();
        req.templateID = message.getTemplateId();
        long listenerId = send(req, callback);
        message.setListenerId(listenerId);
    }

    /** Shares a web page to a chat (timeline false) or to the moments (timeline true). */
    public long shareWebpage(String url, String title, String description, boolean timeline, Object callback) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage message = new WXMediaMessage(webpage);
        message.title = title;
        message.description = description;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = message;
        req.scene = timeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        return send(req, callback);
    }

    private long send(BaseReq req, Object callback) {
        long listenerId = CallbackRegistry.getInstance().push(callback);
        req.transaction = String.valueOf(listenerId);
        createApi().sendReq(req);
        return listenerId;
    }
}
