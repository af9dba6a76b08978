/*
 * Binds one money task to its row. It shows the icon, title, description, earnings text and button
 * label, and shows the recommend icon and text only when they are non-empty. One click listener is
 * put on both the button and the row. After a login check it appends the user's callalinId,
 * coachName and coachId to the task URL, logs the title and opens the page. There is no repeat
 * guard, so every tap that passes the login check opens a page.
 */
package cn.callalin.android.mars.coach.business.welfare.mvp.presenter;

import cn.callalin.android.core.utils.StringUtils;
import util.H5Launcher;

import app.presenter.BasePresenter2;

import image.ImageLoader;

import android.net.Uri;
import android.view.View;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.mars.coach.R;
import cn.callalin.android.mars.coach.business.welfare.mvp.model.MoneyTaskItemModel;
import cn.callalin.android.mars.coach.business.welfare.mvp.view.MoneyTaskItemView;
import cn.callalin.android.mars.coach.common.LogHelper;
import cn.callalin.android.mars.refactor.common.model.MarsUser;
import cn.callalin.android.mars.coach.common.user.MarsUserManager;

public class MoneyTaskItemPresenter extends BasePresenter2<MoneyTaskItemView, MoneyTaskItemModel> {

    public MoneyTaskItemPresenter(MoneyTaskItemView view) {
        super(view);
    }

    @Override
    public void bind(final MoneyTaskItemModel model) {
        // A null model leaves the view as it was, with no listeners set.
        if (model == null) {
            return;
        }

        View.OnClickListener buttonClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final MarsUserManager marsUserManager = MarsUserManager.getInstance();
                // The tap only opens the login prompt; the user must tap again after logging in.
                if (!marsUserManager.isLoggedIn()) {
                    marsUserManager.login();
                    return;
                }

                Uri.Builder builder = Uri.parse(model.getActionUrl()).buildUpon();

                // Every task gets these parameters, not just invite tasks, and each one is added
                // only when its user object is non-null.
                AuthUser user = AccountManager.getInstance().getCurrentUser();
                MarsUser marsUser = MarsUserManager.getInstance().getMarsUser();
                if (user != null) {
                    builder.appendQueryParameter("callalinId", user.getCallalinId());
                }
                if (marsUser != null) {
                    try {
                        // If adding coachName fails, it is left out but coachId is still added.
                        builder.appendQueryParameter("coachName", marsUser.getName());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    builder.appendQueryParameter("coachId", String.valueOf(marsUser.getCoachId()));
                }

                // Logged before the launch, under the title plus a fixed suffix, for example
                // "X-福利-赚钱" for a task titled X.
                String name = model.getTitle() + "-福利-赚钱";
                LogHelper.logMessage(name);

                H5Launcher.launch(view.getContext(), builder.toString());
            }
        };

        ImageLoader.displayImage(view.getWelfareImage(), model.getIcon(), R.drawable.mars__welfare_btn_default_icon);

        // With no recommend icon, the view keeps whatever image it had.
        if (StringUtils.isNotEmpty(model.getRecommendIcon())) {
            ImageLoader.displayImage(view.getWelfareActivityIcon(), model.getRecommendIcon(), 0);
        }
        view.getWelfareTitle().setText(model.getTitle());
        view.getWelfareMessage().setText(model.getDesc());
        view.getWelfareInfo().setText(model.getEarnText());
        // With no recommend text, the recommend view keeps its previous text.
        if (StringUtils.isNotEmpty(model.getRecommendDesc())) {
            view.getWelfareRecommend().setText(model.getRecommendDesc());
        }
        view.getWelfareAction().setText(model.getButtonText());
        view.getWelfareAction().setOnClickListener(buttonClickListener);
        view.setOnClickListener(buttonClickListener);
    }
}
