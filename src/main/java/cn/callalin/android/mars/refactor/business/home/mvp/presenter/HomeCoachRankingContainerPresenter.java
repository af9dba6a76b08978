/*
 * Fills a home-page container with a city-labelled ranking header and one ranking row per entry of
 * the model. bind hands off to bindList. bindList sets the header text from getCityName and makes
 * the header click either prompt login or open the ranking screen. It then clears the item
 * container and rebuilds it, giving each row its own item view and a presenter tagged as coming
 * from the home page.
 */
package cn.callalin.android.mars.refactor.business.home.mvp.presenter;

import android.text.TextUtils;
import android.view.View;

import cn.callalin.android.mars.core.location.LocationManager;
import cn.callalin.android.mars.refactor.business.home.mvp.model.HomeCoachRankingListModel;
import cn.callalin.android.mars.refactor.business.home.mvp.view.HomeCoachRankingContainerView;
import cn.callalin.android.mars.refactor.business.ranking.RankingLogHelper;
import cn.callalin.android.mars.coach.business.main.ranking.activity.RankingActivity;
import cn.callalin.android.mars.coach.business.main.ranking.mvp.model.CoachRankingModel;
import cn.callalin.android.mars.coach.business.main.ranking.mvp.presenter.CoachRankingPresenter;
import cn.callalin.android.mars.coach.business.main.ranking.mvp.view.CoachRankingItemView;
import cn.callalin.android.mars.coach.common.user.MarsUserManager;
import cn.callalin.android.ui.framework.mvp.BasePresenter;

public class HomeCoachRankingContainerPresenter extends BasePresenter<HomeCoachRankingContainerView, HomeCoachRankingListModel> {

    public HomeCoachRankingContainerPresenter(HomeCoachRankingContainerView view) {
        super(view);
    }

    @Override
    public void bind(HomeCoachRankingListModel model) {
        bindList(model);
    }

    public void bindList(HomeCoachRankingListModel model) {
        // A null model leaves the view as it was, including the rows and listener from any earlier
        // bind.
        if (model != null) {
            view.getCityTitle().setText(getCityName());
            view.getTitle().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Login state is read at click time, not bind time, so a user who logs in
                    // after binding goes straight to the ranking screen on the next tap.
                    if (!MarsUserManager.getInstance().isLoggedIn()) {
                        MarsUserManager.getInstance().login();
                    } else {
                        RankingActivity.start(view.getContext());
                        RankingLogHelper.logHomeCoachSchoolRanking();
                    }
                }
            });
            // Clearing first makes a rebind replace the rows instead of appending a second copy
            // after the old ones.
            view.getItemContainer().removeAllViews();
            for (CoachRankingModel itemModel : model.getList()) {
                CoachRankingItemView itemView = CoachRankingItemView.Companion.newInstance(view.getContext());

                CoachRankingPresenter presenter = new CoachRankingPresenter(itemView, CoachRankingPresenter.From.HOME_PAGE);
                view.getItemContainer().addView(itemView);
                presenter.bind(itemModel);
            }
        }
    }

    /**
     * Starts from the located city and prefers the logged-in user's city when that is non-empty. A
     * name longer than 5 characters keeps its first 4 plus "...", so a 6-character name becomes 7
     * characters, while a 5-character name stays whole. A null city falls back to a fixed default,
     * and the ranking suffix is always appended.
     */
    private String getCityName() {
        String city = LocationManager.getInstance().getCurrentLocation().getCityName();
        if (MarsUserManager.getInstance().isLoggedIn() && !TextUtils.isEmpty(MarsUserManager.getInstance().getMarsUser().getCityName())) {
            city = MarsUserManager.getInstance().getMarsUser().getCityName();
        }

        if (city != null) {
            if (city.length() > 5) {
                city = city.substring(0, 4) + "...";
            }
        } else {
            city = "北京市";
        }

        return city + "排行榜";
    }
}
