/*
 * Writes a CoachBusinessCardInfoModel into CoachBusinessCardInfoView, where a null model stands
 * for a logged-out user. The same view is rebound on every user change. So both branches set every
 * text, the avatar, the button listener and the root listener, and nothing from the other state is
 * left behind.
 */
package cn.callalin.android.mars.coach.business.main.topnews;

import cn.callalin.android.core.utils.ToastUtils;

import app.presenter.BasePresenter2;

import android.view.View;

import cn.callalin.android.mars.coach.R;
import cn.callalin.android.mars.coach.common.user.MarsUserManager;
import cn.callalin.android.mars.coach.common.utils.MarsImageUtils;

public class CoachBusinessCardInfoPresenter extends BasePresenter2<CoachBusinessCardInfoView, CoachBusinessCardInfoModel> {

    public CoachBusinessCardInfoPresenter(CoachBusinessCardInfoView view) {
        super(view);
    }

    @Override
    public void bind(CoachBusinessCardInfoModel coachBusinessCardInfoModel) {
        if (coachBusinessCardInfoModel == null) {
            showWithoutLogin();
            return;
        }

        // The placeholder loader handles the avatar URL, so a missing picture still shows the
        // default image.
        MarsImageUtils.loadPlaceholderImage(
                view.getCoachAvatar(),
                coachBusinessCardInfoModel.getAvatar()
        );

        view.getCoachName().setText(coachBusinessCardInfoModel.getName());
        view.getPrice().setText(coachBusinessCardInfoModel.getPrice());
        view.getSchool().setText(coachBusinessCardInfoModel.getSchool());
        // The button label is fixed text, and the button only shows a toast in this state.
        view.getActionButton().setText("学车咨询");
        view.getActionButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showToast("只有学员才可以提交学车咨询信息哦~");
            }
        });
        // Clears the root login handler that showWithoutLogin may have installed earlier.
        view.setOnClickListener(null);
    }

    private void showWithoutLogin() {
        // Resets the avatar to the bundled placeholder so a previous user's photo is not kept.
        view.getCoachAvatar().setImageResource(R.drawable.mars__ic_coach_placeholder);
        view.getCoachName().setText("未登录");
        view.getPrice().setText("");
        view.getSchool().setText("登录后可编辑名片");
        view.getActionButton().setText("立即登录");
        view.getActionButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MarsUserManager.getInstance().login();
            }
        });
        // Makes a tap anywhere on the card start login, not only on the button.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MarsUserManager.getInstance().login();
            }
        });
    }
}
