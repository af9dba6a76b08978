package handlers;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.share.refactor.ShareChannel;
import cn.callalin.android.share.refactor.ShareManager;
import cn.callalin.android.share.refactor.ShareType;
import cn.callalin.android.share.refactor.exceptions.IllegalParamsException;

import share.ShareController;
import share.ShareResultCallback;
import sharecallback.ShareCallback;
import wxapi.WXApiSender;

/**
 * The share controller ShareManager starts with. A request is ready when it holds what its kind of
 * share needs; web pages go to WeChat chats and moments through the WeChat client. The QQ and Sina
 * Weibo SDKs are not in this app, so shares to them fail as to a client that is not installed.
 */
public class DefaultShareHandler implements ShareController {
    private final WXApiSender wxApiSender = new WXApiSender();

    @Override
    public void share(ShareManager.Params params, ShareResultCallback callback) {
        boolean ready = params.getShareType() == ShareType.SHARE_IMAGE
                ? params.getShareResource() != null
                : StringUtils.isNotEmpty(params.getShareUrl());
        if (ready) {
            callback.onSuccess(params);
        } else {
            callback.onFailure(params, new IllegalParamsException("share " + params.getShareType()
                    + " of " + params.getPlaceKey() + " lacks its url or image"));
        }
    }

    @Override
    public void share(ShareManager.Params params, ShareCallback callback) {
        ShareChannel channel = params.getShareChannel();
        boolean weixin = channel == ShareChannel.WEIXIN || channel == ShareChannel.WEIXIN_MOMENT;
        Throwable error = null;
        if (!weixin || !wxApiSender.isInstalled()) {
            error = new Exception((channel == null ? "" : channel.getName()) + "未安装");
        } else if (params.getShareType() != ShareType.SHARE_WEBPAGE || StringUtils.isEmpty(params.getShareUrl())) {
            error = new IllegalParamsException("only web pages with a url are shared to " + channel.getName());
        }
        if (error != null) {
            if (callback != null) {
                callback.onFailure(params, error);
            }
            return;
        }
        wxApiSender.shareWebpage(params.getShareUrl(), params.getShareTitle(), params.getShareContent(),
                channel == ShareChannel.WEIXIN_MOMENT, callback);
    }
}
