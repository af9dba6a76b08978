/*
 * Fills a share panel from its model. bind sets the panel title and builds one share link from the
 * model URL, adding the current user's name and the fixed place key as query parameters. It then
 * wires four buttons, and each one logs an event and hands the same link, title and description to
 * ShareUtilsKt.share on a different ShareChannel. All four listeners capture the link builder and
 * title as they stand at bind time, so a later change of user only shows after bind runs again.
 */
package cn.callalin.android.mars.coach.business.welfare.mvp.presenter;

import app.presenter.BasePresenter2;

import android.net.Uri;
import android.view.View;

import cn.callalin.android.mars.coach.business.welfare.mvp.model.ShareContainerModel;
import cn.callalin.android.mars.coach.business.welfare.mvp.view.ShareContainerView;
import cn.callalin.android.mars.coach.common.LogHelper;
import cn.callalin.android.mars.coach.common.user.MarsUserManager;
import cn.callalin.android.mars.common.util.ShareUtilsKt;
import cn.callalin.android.share.refactor.ShareChannel;

public class ShareContainerPresenter extends BasePresenter2<ShareContainerView, ShareContainerModel> {

    /**
     * Holds the prefix built in bind. The same text starts the share title and becomes the
     * coachName query value, so the link carries the prefixed text rather than the bare user name.
     */
    public String name;

    public final String placeKey = "jiaolianbaodian-yykc"; //处于哪个页面

    public ShareContainerPresenter(ShareContainerView view) {
        super(view);
    }

    /**
     * Every event gets the same suffix, so the four buttons log under one group and differ only in
     * the channel label passed in.
     */
    private void logEvent(String eventName) {
        //埋点
        LogHelper.logMessage(eventName + "-福利-领金币-去邀请");
    }

    @Override
    public void bind(ShareContainerModel model) {
        // A null model leaves the view untouched, so any title and listeners from an earlier bind
        // stay in place.
        if (model == null) return;

        // name is rebuilt on every bind. It is empty when no user is present.
        if (MarsUserManager.getInstance().getMarsUser() != null) {
            name = "我是" + MarsUserManager.getInstance().getMarsUser().getName() + "，";
        } else {
            name = "";
        }
        final String title;
        title = name + "大家可以向我预约练车啦！";

        // appendQueryParameter encodes each value, and an empty name still adds coachName with an
        // empty value.
        final Uri.Builder builder = Uri.parse(model.getUrl()).buildUpon();
        builder.appendQueryParameter("coachName", name);
        builder.appendQueryParameter("placeKey", placeKey);

        view.getContainerTitle().setText(model.getTitle());

        view.getShareByWechat().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logEvent("约课分享微信");
                ShareUtilsKt.share(
                        builder.toString(),
                        ShareChannel.WEIXIN,
                        title,
                        "名额有限，先到先得！直接app约车更方便啦~",
                        null);
            }
        });


        view.getShareByWechatMoment().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logEvent("约课分享朋友圈");
                ShareUtilsKt.share(
                        builder.toString(),
                        ShareChannel.WEIXIN_MOMENT,
                        title,
                        "名额有限，先到先得！直接app约车更方便啦~",
                        null);
            }
        });

        view.getShareByQQ().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logEvent("约课分享QQ");
                ShareUtilsKt.share(
                        builder.toString(),
                        ShareChannel.QQ,
                        title,
                        "名额有限，先到先得！直接app约车更方便啦~",
                        null);
            }
        });

        view.getShareByQZone().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logEvent("约课分享QQ空间");
                ShareUtilsKt.share(
                        builder.toString(),
                        ShareChannel.QQ_ZONE,
                        title,
                        "名额有限，先到先得！直接app约车更方便啦~",
                        null);
            }
        });
    }
}
