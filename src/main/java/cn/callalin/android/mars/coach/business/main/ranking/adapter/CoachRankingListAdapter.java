/*
 * Shows each coach ranking row with the view and presenter that match its CoachType.
 * getItemViewType turns an item's CoachType into its ordinal, and createView and createPresenter
 * turn that number back into the enum with values()[viewType]. The view and presenter for a row
 * are therefore chosen from the same constant. Every branch casts the view it is given to the
 * class that createView built for the same type. Any CoachType without its own branch gets a
 * HeaderMarginView and no presenter.
 */
package cn.callalin.android.mars.coach.business.main.ranking.adapter;

import adapter.BaseAdapter2;

import app.presenter.BasePresenter2;
import app.presenter.PresenterView;

import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.mars.coach.business.main.ranking.mvp.model.BaseCoachRankModel;
import cn.callalin.android.mars.coach.business.main.ranking.mvp.model.CoachRankingModel;
import cn.callalin.android.mars.coach.business.main.ranking.mvp.presenter.CoachRankingPresenter;
import cn.callalin.android.mars.coach.business.main.ranking.mvp.presenter.CoachRankingStarCoachItemPresenter;
import cn.callalin.android.mars.coach.business.main.ranking.mvp.presenter.MyRankingPresenter;
import cn.callalin.android.mars.coach.business.main.ranking.mvp.presenter.RankingListNoLoginItemPresenter;
import cn.callalin.android.mars.coach.business.main.ranking.mvp.view.CoachRankingItemView;
import cn.callalin.android.mars.coach.business.main.ranking.mvp.view.CoachRankingStarCoachItemView;
import cn.callalin.android.mars.coach.business.main.ranking.mvp.view.HeaderMarginView;
import cn.callalin.android.mars.coach.business.main.ranking.mvp.view.MyRankingView;
import cn.callalin.android.mars.coach.business.main.ranking.mvp.view.RankingListNoLoginItemView;

public class CoachRankingListAdapter extends BaseAdapter2<CoachRankingModel> {

    @Override
    public PresenterView createView(ViewGroup parent, int viewType) {
        // viewType must be a CoachType ordinal produced by getItemViewType; a number outside the
        // enum's range makes the array lookup throw ArrayIndexOutOfBoundsException.
        BaseCoachRankModel.CoachType type = BaseCoachRankModel.CoachType.values()[viewType];
        if (type == BaseCoachRankModel.CoachType.COMMON_COACH) {
            return CoachRankingItemView.Companion.newInstance(parent);
        } else if (type == BaseCoachRankModel.CoachType.COACH_STAR) {
            return CoachRankingStarCoachItemView.Companion.newInstance(parent);
        } else if (type == BaseCoachRankModel.CoachType.COACH_SELF) {
            return MyRankingView.newInstance(parent);
        } else if (type == BaseCoachRankModel.CoachType.NO_LOGIN) {
            return RankingListNoLoginItemView.Companion.newInstance(parent);
        }

        // This is the fallback for every type not matched above, and its minimum height is forced
        // to 0. createPresenter returns null for the same types.
        HeaderMarginView headerMarginView = HeaderMarginView.newInstance(parent);
        headerMarginView.setMinimumHeight(0);
        return headerMarginView;
    }

    @Override
    public int getItemViewType(int position) {
        if (getItem(position) != null) {
            // The ordinal is the view type. Adding or reordering CoachType constants changes these
            // numbers, but it stays consistent because both factory methods decode them with
            // values().
            return getItem(position).getType().ordinal();
        }
        // A null row takes the base adapter's view type, which is then decoded as a CoachType
        // ordinal in createView.
        return super.getItemViewType(position);
    }

    @Override
    public BasePresenter2 createPresenter(View view, int viewType) {
        BaseCoachRankModel.CoachType type = BaseCoachRankModel.CoachType.values()[viewType];
        if (type == BaseCoachRankModel.CoachType.COMMON_COACH) {
            // Ordinary coach rows in this list always use From.OTHERS.
            return new CoachRankingPresenter((CoachRankingItemView) view, CoachRankingPresenter.From.OTHERS);
        } else if (type == BaseCoachRankModel.CoachType.COACH_STAR) {
            return new CoachRankingStarCoachItemPresenter((CoachRankingStarCoachItemView) view);
        } else if (type == BaseCoachRankModel.CoachType.COACH_SELF) {
            return new MyRankingPresenter((MyRankingView) view);
        } else if (type == BaseCoachRankModel.CoachType.NO_LOGIN) {
            return new RankingListNoLoginItemPresenter((RankingListNoLoginItemView) view);
        }
        // No presenter for the margin view that createView builds for unmatched types.
        return null;
    }
}
