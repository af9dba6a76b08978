/*
 * Fills the recruiting tips card from a HomeRecruitTrickModel. bind first decides whether the card
 * is shown, then picks a message, a button label and a click action from the model's status.
 * showTrick writes these into the two text views of HomeRecruitTrickView. Clicks open login,
 * verification, ranking or template screens, depending on the status.
 */
package cn.callalin.android.mars.coach.business.home.mvp.presenter;

import app.presenter.BasePresenter2;

import android.view.View;

import cn.callalin.android.mars.coach.business.home.mvp.model.HomeRecruitTrickModel;
import cn.callalin.android.mars.coach.business.home.mvp.view.HomeRecruitTrickView;
import cn.callalin.android.mars.coach.business.main.inquiry.daily.InquiryDailyTemplateActivity;
import cn.callalin.android.mars.coach.business.main.ranking.activity.MyRankingActivity;
import cn.callalin.android.mars.coach.business.my.verify.activity.VerifyActivity;
import cn.callalin.android.mars.coach.common.user.MarsUserManager;

public class HomeRecruitTrickPresenter extends BasePresenter2<HomeRecruitTrickView, HomeRecruitTrickModel> {
    public HomeRecruitTrickPresenter(HomeRecruitTrickView view) {
        super(view);
    }

    @Override
    public void bind(HomeRecruitTrickModel model) {
        // A null model hides the whole card and skips the status switch, so the text views are
        // left untouched.
        if (model == null) {
            view.setVisibility(View.GONE);
            return;
        }
        // Visibility is set again on each non-null bind, because an earlier null bind may have
        // left the card GONE.
        view.setVisibility(View.VISIBLE);

        showTrickByStatus(model);
    }


    /**
     * 招生技巧按状态显示：
     * 0. 未登录          -> 点击登录
     * 1. 未认证          -> 点击认证
     * 2. 未使用招生模板  -> 点击使用
     * 3. 有未做的任务    -> 点击做任务
     * 20.               -> 不更新提示
     * 其他              -> 点击分享
     */
    private void showTrickByStatus(HomeRecruitTrickModel model) {
        // The cases are not in numeric order, but a switch matches by value, so order has no
        // effect. Any status other than 0, 1, 2, 3 or 20, for example 5 or -1, falls to default.
        switch (model.getStatus()) {
            case 0:
                showTrick("您还未登录，点击登录获取查看更多招生技巧",
                        "立即登录", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                MarsUserManager.getInstance().login();
                            }
                        });
                break;

            case 1:
                showTrick("您还没有认证呢，认证后可获得更多高质量的询价",
                        "立即认证", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                VerifyActivity.launch(view.getContext(), "certicif_inquire");
                            }
                        });
                break;

            // Status 20 calls nothing, so both text views keep the text and click listener from an
            // earlier bind or from the layout.
            case 20:
                // 不更新提示
                break;

            case 3:
                showTrick("您还有未做的任务呢完成任务有助于提升排名，排名越高越容易获得学员认可哦~~",
                        "去做任务", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                MyRankingActivity.Companion.start(v.getContext());
                            }
                        });
                break;

            case 2:
                showTrick("您还没有正在使用的招生模板，使用招生模板后可获得一对一询价",
                        "立即使用", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                InquiryDailyTemplateActivity.start(v.getContext(), 0);
                            }
                        });
                break;
            default:
                showTrick("您已经是使用教练宝典的老司机了，去和朋友分享你的使用经验吧！",
                        "立即分享", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                break;
        }
    }

    /**
     * Both texts and the listener are always written together, so the label, the message and the
     * click action shown on the card come from the same status branch.
     */
    private void showTrick(String wayInfo, String actionStr, View.OnClickListener onClickListener) {
        view.getTvTrickWayInfo().setText(wayInfo);
        view.getTvTrickAction().setText(actionStr);
        // Setting the listener on each call replaces the previous one, so a tap runs the action of
        // the latest status rather than an earlier one.
        view.getTvTrickAction().setOnClickListener(onClickListener);
    }
}
