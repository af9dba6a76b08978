/*
 * Turns a share, login, subscribe-message or mini-program launch request into a single WeChat SDK
 * request and then finishes. initSelf picks the scene from the share channel, registers the app
 * and branches on the launch type: 0 sends an auth request, 1 shares shareData, 2 asks for a
 * subscribe message and 3 opens a mini program. Every outgoing request carries listenerId as a
 * string in transaction or reserved, so the entry activity can map the asynchronous WeChat
 * response back to its caller. Auth states and subscribe messages are kept in static maps keyed by
 * listenerId until the response side takes them.
 */
package cn.callalin.android.share.callalin_share_sdk.activity;

import cn.callalin.android.core.utils.Logger;
import util.ReflectUtils;
import cn.callalin.android.core.utils.StringUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.LongSparseArray;

import java.math.BigInteger;
import java.security.SecureRandom;

import cn.callalin.android.share.callalin_share_sdk.contract.ShareExtraData;
import cn.callalin.android.share.callalin_share_sdk.data.MediaExtraData;
import cn.callalin.android.share.callalin_share_sdk.data.ShareData;
import cn.callalin.android.share.callalin_share_sdk.data.WXLaunchProgramData;
import cn.callalin.android.share.callalin_share_sdk.data.WXProgramData;
import cn.callalin.android.share.callalin_share_sdk.data.WXSubscribeMessage;
import cn.callalin.android.share.refactor.ShareType;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbiz.SubscribeMessage;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMusicObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.ad.AdCache;
import adloader.AdLoadListener;
import wechat.ProgressDialogFactory;

import image.ImageUtils;

public class WXAssistActivity extends BaseAssistActivity {
    public static final int LAUNCH_TYPE_SHARE = 1;
    public static final int SHARE_CHANNEL_TIMELINE = 2;
    public static final int LAUNCH_TYPE_SUBSCRIBE_REPLY = 2;
    public static final int LAUNCH_TYPE_LAUNCH_PROGRAM = 3;
    public static final String SUBSCRIBE_EXTRA_KEY = "WXAssistActivity.subscribe";
    public static final String LAUNCH_PROGRAM_EXTRA_KEY = "WXAssistActivity.launch.program";
    /**
     * Holds at most one entry at a time, because requestSubscribe and takePendingSubscribeMessage
     * each clear the whole map. It is created on the first subscribe.
     */
    public static LongSparseArray<WXSubscribeMessage> pendingSubscribeMessages;
    private static final SecureRandom AUTH_STATE_RANDOM = new SecureRandom();
    /**
     * Maps listenerId to the random state sent with its auth request. Every access synchronizes on
     * this map, since the state is written here and checked from the entry activity.
     */
    private static final LongSparseArray<String> pendingAuthStates = new LongSparseArray<>();
    public IWXAPI iwxapi;
    /**
     * WeChat scene for every outgoing request, set once in initSelf from shareChannel.
     */
    public int scene;

    @Override
    public void onAssistDestroy() {
        // iwxapi stays null when initSelf stopped early on a null bundle, so the detach must be
        // guarded.
        if (iwxapi != null) {
            iwxapi.detach();
        }
    }

    @Override
    public void initSelf(@Nullable Bundle savedInstanceState) {
        // A null bundle ends the activity with error -2 before any API object is created.
        if (savedInstanceState == null) {
            finishWithError(-2, new Exception("initSelf fail"));
            return;
        } else {
            shareChannel = savedInstanceState.getInt("BaseAssistActivity.share_type", LAUNCH_TYPE_SHARE);
        }

        // Channel 1, which is also the default when the key is absent, selects the chat session
        // scene. Every other value selects the timeline scene.
        scene = shareChannel == 1 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        iwxapi = WXAPIFactory.createWXAPI(this, appId);
        iwxapi.registerApp(appId);

        // Launch type 1 with null shareData falls through to the final else and ends with a
        // wrong-type error.
        if (launchType == 0) {
            sendAuthRequest();
        } else if (launchType == 1 && shareData != null) {
            doShare();
        } else if (launchType == LAUNCH_TYPE_SUBSCRIBE_REPLY) {
            requestSubscribe((WXSubscribeMessage) savedInstanceState.getSerializable(SUBSCRIBE_EXTRA_KEY));
        } else if (launchType == 3) {
            launchMiniProgram((WXLaunchProgramData) savedInstanceState.getParcelable(LAUNCH_PROGRAM_EXTRA_KEY));
        } else {
            finishWithError(-2, new Exception("wrong type: " + launchType));
        }
    }

    // Lets the share tasks send a media message through the given activity
    public static void sendMediaMessageTo(WXAssistActivity activity, WXMediaMessage message) {
        activity.sendMediaMessage(message);
    }

    // Lets the share tasks send a request through the given activity
    public static void sendRequestTo(WXAssistActivity activity, BaseReq req) {
        activity.sendRequest(req);
    }

    private void requestSubscribe(WXSubscribeMessage subscribe) {
        // The listener id is stored on the message and also sent as reserved, so the reply can be
        // matched back through takePendingSubscribeMessage.
        subscribe.setListenerId(listenerId);

        if (pendingSubscribeMessages == null) {
            pendingSubscribeMessages = new LongSparseArray<>();
        }
        // Clearing first drops any earlier subscribe still waiting, so only the newest request can
        // be taken back.
        pendingSubscribeMessages.clear();
        pendingSubscribeMessages.put(listenerId, subscribe);

        SubscribeMessage.Req req = new SubscribeMessage.Req();
        req.scene = scene;
        req.openId = appId;
        req.templateID = String.valueOf(ReflectUtils.getMetaData().get("wechat_share_templateID"));
        req.reserved = String.valueOf(listenerId);
        sendRequest(req);
    }

    /**
     * Returns the message stored for listenerId, or null if there is none. The whole map is
     * cleared either way, so a second call, or a call with a different id, finds nothing
     * afterwards.
     */
    @Nullable
    public static WXSubscribeMessage takePendingSubscribeMessage(long listenerId) {
        WXSubscribeMessage message = null;
        if (pendingSubscribeMessages != null) {
            message = pendingSubscribeMessages.get(listenerId);
            pendingSubscribeMessages.clear();
        }
        return message;
    }

    private void launchMiniProgram(WXLaunchProgramData launchInfo) {
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = launchInfo.getId();
        req.path = launchInfo.getPath();
        req.miniprogramType = launchInfo.getMiniProgramType();
        // transaction carries listenerId so the launch response can be routed to the stored
        // request and its callback.
        req.transaction = String.valueOf(listenerId);
        sendRequest(req);
    }

    /**
     * Compares the returned state with the one saved for listenerId and removes the entry whether
     * or not they match, so each state is accepted at most once. A missing entry or a null state
     * returns false.
     */
    static boolean consumeAuthState(long listenerId, String state) {
        synchronized (pendingAuthStates) {
            String expected = pendingAuthStates.get(listenerId);
            pendingAuthStates.remove(listenerId);
            return expected != null && expected.equals(state);
        }
    }

    private void sendAuthRequest() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // 128 random bits are written in hexadecimal, at most 32 digits because leading zeros are
        // dropped. The value is saved before sending so the response can be checked against it.
        req.state = new BigInteger(128, AUTH_STATE_RANDOM).toString(16);
        synchronized (pendingAuthStates) {
            pendingAuthStates.put(listenerId, req.state);
        }
        req.transaction = String.valueOf(listenerId);
        // This goes directly to sendReq rather than through sendRequest, so an exception here is
        // not caught in this method and finish is not reached.
        iwxapi.sendReq(req);
        finish();
    }

    private void doShare() {
        ShareExtraData extra = shareData.getShareExtraData();
        // Mini-program extras are used only when scene is 0, the SDK's session scene value. On the
        // timeline they fall through to the share-type switch.
        if (scene == 0 && extra instanceof WXProgramData) {
            shareProgram(shareData, (WXProgramData) extra);
            return;
        }
        ShareType type = shareData.getShareType();

        // Text and webpage share the same task. Share types without a case send nothing and do not
        // finish the activity here.
        switch (type) {
            case SHARE_TEXT:
            case SHARE_WEBPAGE:
                shareText();
                break;
            case SHARE_IMAGE:
                shareImage();
                break;
            case SHARE_MUSIC:
                shareMusic();
                break;
            case SHARE_VIDEO:
                shareVideo();
                break;
        }
    }

    private void shareProgram(ShareData data, WXProgramData program) {
        executeTask(new ProgressDialogFactory(this, program, data));
    }

    private void shareText() {
        executeTask(new AdCache(this));
    }

    private void shareImage() {
        String path = shareData.getShareImagePath();
        String imageUrl = shareData.getShareImageUrl();

        // This fails only when both the local path and the URL are empty. Either one alone is
        // enough to start the image task.
        if (StringUtils.isEmpty(path) && StringUtils.isEmpty(imageUrl)) {
            finishWithError(-2, new IllegalArgumentException("share image with empty imageUrl & imagePath"));
        } else {
            executeTask(new AdLoadListener(this));
        }
    }

    private void shareMusic() {
        ShareExtraData extra = shareData.getShareExtraData();
        // Music needs MediaExtraData for its URL. Any other extra, including null, ends with error
        // -2.
        if (extra instanceof MediaExtraData) {
            WXMusicObject music = new WXMusicObject();
            music.musicUrl = ((MediaExtraData) extra).getMediaUrl();
            shareMediaObject(music);
        } else {
            finishWithError(-2, new IllegalArgumentException("please share music with MediaExtraData"));
        }
    }

    private void shareVideo() {
        ShareExtraData extra = shareData.getShareExtraData();

        // Video has the same rule as music: without MediaExtraData there is no URL and the
        // activity ends with error -2.
        if (extra instanceof MediaExtraData) {
            WXVideoObject mediaObject = new WXVideoObject();
            mediaObject.videoUrl = ((MediaExtraData) extra).getMediaUrl();
            shareMediaObject(mediaObject);
        } else {
            finishWithError(-2, new IllegalArgumentException("please share video with MediaExtraData"));
        }
    }

    private void shareMediaObject(WXMediaMessage.IMediaObject media) {
        WXMediaMessage message = new WXMediaMessage();
        message.mediaObject = media;
        message.title = shareData.getTitle();
        message.description = shareData.getContent();
        // The thumbnail always comes from the local image path, even when the share data has only
        // an image URL.
        message.thumbData = ImageUtils.getThumbData(shareData.getShareImagePath());
        sendMediaMessage(message);
    }

    private void sendMediaMessage(WXMediaMessage message) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(listenerId);
        req.message = message;
        req.scene = scene;
        sendRequest(req);
    }

    private void sendRequest(BaseReq req) {
        // finish runs only after sendReq returns. On an exception the error is logged and the base
        // class's onAssistDestroy is called, not this class's override.
        try {
            iwxapi.sendReq(req);
            finish();
        } catch (Exception e) {
            Logger.error("exception", e);
            super.onAssistDestroy();
        }
    }

    public static void startSubscribe(Context context, WXSubscribeMessage subscribe, long listenerId, String appId) {
        Intent intent = new Intent(context, WXAssistActivity.class);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, so the
        // flag is added only in that case.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        intent.putExtra("BaseAssistActivity.listenerId", listenerId);
        intent.putExtra("BaseAssistActivity.appId", appId);
        // Launch type 2 is the value initSelf maps to requestSubscribe, and SUBSCRIBE_EXTRA_KEY is
        // the key it reads the message from.
        intent.putExtra("BaseAssistActivity.launch_type", LAUNCH_TYPE_SUBSCRIBE_REPLY);

        intent.putExtra(SUBSCRIBE_EXTRA_KEY, subscribe);
        context.startActivity(intent);
    }

    public static void startLaunchProgram(Context context, WXLaunchProgramData data, long listenerId, String appId) {
        Intent intent = new Intent(context, WXAssistActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        intent.putExtra("BaseAssistActivity.listenerId", listenerId);
        intent.putExtra("BaseAssistActivity.appId", appId);
        // 3 is the launch type initSelf maps to launchMiniProgram. The data goes under
        // LAUNCH_PROGRAM_EXTRA_KEY, which initSelf reads with getParcelable.
        intent.putExtra("BaseAssistActivity.launch_type", 3);

        intent.putExtra(LAUNCH_PROGRAM_EXTRA_KEY, data);
        context.startActivity(intent);
    }
}
