/*
 * Renders a CoachBusinessCardInfoModel into CoachBusinessCardInfoView, choosing between a filled
 * profile and a logged-out prompt. showModel treats null as logged out and calls
 * showLoggedOutState; otherwise it copies avatar, name, price and school into the view. Both
 * branches set click listeners on the same view, so each render must replace what the previous one
 * left behind.
 */
package cn.callalin.android.mars.refactor.business.topnews;

import android.view.View;

import cn.callalin.android.core.ui.ProgressDialogs;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.refactor.common.manager.MarsUserManager;
import cn.callalin.android.mars.refactor.common.utils.ImageUtils;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.framework.mvp.BasePresenter;

public class CoachBusinessCardInfoPresenter extends BasePresenter {

    public CoachBusinessCardInfoPresenter(CoachBusinessCardInfoView view) {
        super(view);
    }

    @Override
    public void bind(BaseModel model) {
        // The cast fails with ClassCastException for any other BaseModel, and null selects the
        // logged-out state.
        showModel((CoachBusinessCardInfoModel) model);
    }

    public void showModel(CoachBusinessCardInfoModel model) {
        if (model == null) {
            showLoggedOutState();
        } else {
            // The action label is the fixed text 学车咨询 rather than a value from the model, and
            // tapping it only shows a toast saying consultations are for students. The whole-view
            // listener is then cleared so the login tap left by showLoggedOutState stops firing.
            ImageUtils.setAvatar(((CoachBusinessCardInfoView) view).getCoachAvatar(), model.getAvatar());
            ((CoachBusinessCardInfoView) view).getCoachName().setText(model.getName());
            ((CoachBusinessCardInfoView) view).getPrice().setText(model.getPrice());
            ((CoachBusinessCardInfoView) view).getSchool().setText(model.getSchool());
            ((CoachBusinessCardInfoView) view).getActionButton().setText("学车咨询");
            ((CoachBusinessCardInfoView) view).getActionButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ProgressDialogs.showToast("只有学员才可以提交学车咨询信息哦~");
                }
            });
            ((CoachBusinessCardInfoView) view).setOnClickListener(null);
        }
    }

    /**
     * Shows a default avatar, 未登录 (not logged in), an empty price and a login hint; both the
     * action button and the whole view start login.
     */
    private void showLoggedOutState() {
        ((CoachBusinessCardInfoView) view).getCoachAvatar().setImageResource(R.drawable.jiaolian_default_avatar);
        ((CoachBusinessCardInfoView) view).getCoachName().setText("未登录");
        ((CoachBusinessCardInfoView) view).getPrice().setText("");
        ((CoachBusinessCardInfoView) view).getSchool().setText("登录后可编辑名片");
        ((CoachBusinessCardInfoView) view).getActionButton().setText("立即登录");
        ((CoachBusinessCardInfoView) view).getActionButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MarsUserManager.getInstance().login();
            }
        });
        ((CoachBusinessCardInfoView) view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MarsUserManager.getInstance().login();
            }
        });
    }
}
