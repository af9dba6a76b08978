/*
 * Fills a MyRankingPagerView from a MyRankModel on each bind call. It loads the avatar, sets name
 * and score, then toggles visibility so either the numeric rank with its unit or the no-rank label
 * shows. Each branch sets all three visibilities, so binding the same view again with another
 * model leaves no stale state there.
 */
package cn.callalin.android.mars.coach.business.main.ranking.mvp.presenter;

import app.presenter.BasePresenter2;
import cn.callalin.android.core.utils.StringUtils;

import android.view.View;

import cn.callalin.android.mars.coach.business.main.ranking.mvp.model.MyRankPageModel;
import cn.callalin.android.mars.coach.business.main.ranking.mvp.view.MyRankingPagerView;
import cn.callalin.android.mars.coach.common.utils.MarsImageUtils;

public class MyRankingPagerPresenter extends BasePresenter2<MyRankingPagerView, MyRankPageModel.MyRankModel> {
    public MyRankingPagerPresenter(MyRankingPagerView view) {
        super(view);
    }

    @Override
    public void bind(MyRankPageModel.MyRankModel model) {
        // The view's child fields are set only once inflation finishes, so bind must run on an
        // inflated view or these getters return null.
        MarsImageUtils.loadPlaceholderImage(view.getAvatar(), model.getAvatar());
        view.getName().setText(model.getName());
        // A negative rank means unranked. For example, -1 hides rank and unit and shows noRank,
        // while 0 counts as ranked and displays "0".
        if (model.getRankNum() < 0) {
            view.getRank().setVisibility(View.INVISIBLE);
            view.getRankUnit().setVisibility(View.INVISIBLE);
            view.getNoRank().setVisibility(View.VISIBLE);
        } else {
            view.getRank().setVisibility(View.VISIBLE);
            view.getRankUnit().setVisibility(View.VISIBLE);
            view.getNoRank().setVisibility(View.INVISIBLE);
            view.getRank().setText(String.valueOf(model.getRankNum()));
        }
        // The score is shown as its plain String.valueOf text; the view's scoreUnit is not touched
        // here.
        view.getScore().setText(String.valueOf(model.getTaskScore()));
        // An empty description is hidden as INVISIBLE, keeping its layout space, and its earlier
        // text is not cleared.
        if (StringUtils.isEmpty(model.getRankDesc())) {
            view.getExtraMessage().setVisibility(View.INVISIBLE);
        } else {
            view.getExtraMessage().setVisibility(View.VISIBLE);
            view.getExtraMessage().setText(model.getRankDesc());
        }
    }
}
