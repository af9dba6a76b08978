/*
 * Binds a share panel: it sets the panel's title and wires four share buttons (WeChat, WeChat
 * Moments, QQ, QZone) to share one link built from the model's URL. The current user's name and a
 * fixed place key are appended to that URL as query parameters. Each click logs a channel-specific
 * event and then passes the same URL, title and description to ShareUtils, differing only in the
 * ShareChannel. The name, title and query parameters are fixed when bindShareModel runs, so a
 * later change of user is not seen until the next bind.
 */
package cn.callalin.android.mars.refactor.business.welfare;

import android.net.Uri;
import android.view.View;

import cn.callalin.android.mars.refactor.business.welfare.view.ShareContainerView;
import cn.callalin.android.mars.refactor.common.LogHelper;
import cn.callalin.android.mars.refactor.common.manager.MarsUserManager;
import cn.callalin.android.mars.util.ShareUtils;
import cn.callalin.android.share.refactor.ShareChannel;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.framework.mvp.BasePresenter;

public class ShareContainerPresenter extends BasePresenter {
    /**
     * Sent unchanged as the placeKey query parameter of every shared link.
     */
    private final String placeKey = "jiaolianbaodian-yykc";
    private String name;

    @Override
    public void bind(BaseModel baseModel) {
        // The cast assumes the framework only binds a ShareContainerModel here; any other model
        // type throws ClassCastException.
        bindShareModel((ShareContainerModel) baseModel);
    }

    public ShareContainerPresenter(ShareContainerView view) {
        super(view);
    }

    public void bindShareModel(final ShareContainerModel shareContainerModel) {
        // With a null model the view is left as it was, including any click listeners set by an
        // earlier bind.
        if (shareContainerModel == null)
            return;

        // Reset on every bind so a user who has logged out does not keep the previous user's name;
        // with no user the title has no name prefix and coachName is sent empty.
        name = "";
        if (MarsUserManager.getInstance().getUser() != null) {
            // The whole greeting phrase, prefix and trailing full-width comma included, becomes
            // both the title's start and the coachName parameter, not just the bare user name.
            name = "我是" + MarsUserManager.getInstance().getUser().getName() + "，";
        }
        final String title = name + "大家可以向我预约练车啦！";

        // Uri.Builder percent-encodes the appended values, so a Chinese name is safe inside the
        // query string; the string is only built on each click via toString().
        final Uri.Builder uriBuilder = Uri.parse(shareContainerModel.getUrl()).buildUpon();
        uriBuilder.appendQueryParameter("coachName", name);
        uriBuilder.appendQueryParameter("placeKey", placeKey);

        ((ShareContainerView)view).getContainerTitle().setText(shareContainerModel.getTitle());
        ((ShareContainerView)view).getShareByWechat().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logShareEvent("约课分享微信");
                ShareUtils.companion.share(uriBuilder.toString(), ShareChannel.WEIXIN, title, "名额有限，先到先得！直接app约车更方便啦~");
            }
        });
        ((ShareContainerView)view).getShareByWechatMoment().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logShareEvent("约课分享朋友圈");
                ShareUtils.companion.share(uriBuilder.toString(), ShareChannel.WEIXIN_MOMENT, title, "名额有限，先到先得！直接app约车更方便啦~");
            }
        });
        ((ShareContainerView)view).getShareByQQ().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logShareEvent("约课分享QQ");
                ShareUtils.companion.share(uriBuilder.toString(), ShareChannel.QQ, title, "名额有限，先到先得！直接app约车更方便啦~");
            }
        });
        ((ShareContainerView)view).getShareByQZone().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logShareEvent("约课分享QQ空间");
                ShareUtils.companion.share(uriBuilder.toString(), ShareChannel.QQ_ZONE, title, "名额有限，先到先得！直接app约车更方便啦~");
            }
        });
    }

    /**
     * Every share event name gets the same fixed suffix and is logged under the default group, so
     * the four channels are told apart only by their prefix.
     */
    private void logShareEvent(String eventName) {
        LogHelper.logWithDefaultGroup(eventName + "-福利-领金币-去邀请");
    }
}
