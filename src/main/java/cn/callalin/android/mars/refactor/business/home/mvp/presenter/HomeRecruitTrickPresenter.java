/*
 * Shows or hides the home "recruiting tip" card and picks its message and action button from an
 * integer status on HomeRecruitTrickModel. bind casts the model and calls updateTrick: a null
 * model hides the card, otherwise the card is shown and bindTrickStatus fills it. Each handled
 * status goes through setTrickContent, which sets the tip text, the button label and the button's
 * click listener together.
 */
package cn.callalin.android.mars.refactor.business.home.mvp.presenter;

import android.view.View;

import cn.callalin.android.mars.refactor.business.home.mvp.model.HomeRecruitTrickModel;
import cn.callalin.android.mars.refactor.business.home.mvp.view.HomeRecruitTrickView;
import cn.callalin.android.mars.refactor.business.microschool.activity.RecruitStudentActivity;
import cn.callalin.android.mars.refactor.business.ranking.activity.MyRankingActivity;
import cn.callalin.android.mars.refactor.business.verify.activity.VerifyActivity;
import cn.callalin.android.mars.refactor.common.manager.MarsUserManager;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.framework.mvp.MvpPresenter;

public class HomeRecruitTrickPresenter extends MvpPresenter{
    public HomeRecruitTrickPresenter(HomeRecruitTrickView view) {
        super(view);
    }

    @Override
    public void bind(BaseModel model) {
        updateTrick((HomeRecruitTrickModel) model);
    }

    public void updateTrick(HomeRecruitTrickModel model) {
        // A null model hides the whole card and never reaches the switch.
        if (model == null) {
            ((HomeRecruitTrickView) view).setVisibility(View.GONE);
        } else {
            ((HomeRecruitTrickView) view).setVisibility(View.VISIBLE);
            bindTrickStatus(model);
        }
    }

    private void bindTrickStatus(HomeRecruitTrickModel model) {
        switch (model.getStatus()) {
            // Status 0 asks the user to log in.
            case 0:
                setTrickContent("您还未登录，点击登录获取查看更多招生技巧", "立即登录", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MarsUserManager.getInstance().login();
                    }
                });
                break;
            // Status 1 opens verification, using the same source tag as the ask-price
            // certification button.
            case 1:
                setTrickContent("您还没有认证呢，认证后可获得更多高质量的询价", "立即认证", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VerifyActivity.launch(((HomeRecruitTrickView) view).getContext(), "certicif_inquire");
                    }
                });
                break;
            // Status 2 opens RecruitStudentActivity with 0 as the second argument.
            case 2:
                setTrickContent("您还没有正在使用的招生模板，使用招生模板后可获得一对一询价", "立即使用", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RecruitStudentActivity.start(v.getContext(), 0);
                    }
                });
                break;
            // Status 3 opens the user's ranking screen.
            case 3:
                setTrickContent("您还有未做的任务呢完成任务有助于提升排名，排名越高越容易获得学员认可哦~~", "去做任务", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MyRankingActivity.Companion.start(v.getContext());
                    }
                });
                break;
            // Status 20 sets nothing, so the card keeps whatever text and listener it already had,
            // or its layout defaults if none were set.
            case 20:
                break;
            // Any other value, including negative ones and 4 through 19, shows the sharing
            // message.
            default:
                setTrickContent("您已经是使用教练宝典的老司机了，去和朋友分享你的使用经验吧！", "立即分享", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
        }

    }

    /**
     * The label and the listener are set together, so the button's text always matches the action
     * it triggers.
     */
    private void setTrickContent(String trickContent, String trickAction, View.OnClickListener listener) {
        ((HomeRecruitTrickView) view).getTvTrickWayInfo().setText(trickContent);
        ((HomeRecruitTrickView) view).getTvTrickAction().setText(trickAction);
        ((HomeRecruitTrickView) view).getTvTrickAction().setOnClickListener(listener);
    }
}
