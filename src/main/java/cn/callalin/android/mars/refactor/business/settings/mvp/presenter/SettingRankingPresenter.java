/*
 * Fills the settings-page ranking card from a CoachRankingList. bind hands the model to
 * updateRanking, which shows the ranking panel, sets click handlers on the ranking and verify
 * panels, pairs each child of the coach container with one list item, and writes the user's own
 * rank. Every bind re-runs all of these steps, and each click handler checks login at tap time to
 * pick between RankingActivity and MyRankingActivity. The view's getters return fields filled in
 * onFinishInflate, so the view must come from its layout before bind is called.
 */
package cn.callalin.android.mars.refactor.business.settings.mvp.presenter;

import android.view.View;

import cn.callalin.android.mars.coach.business.main.ranking.activity.MyRankingActivity;
import cn.callalin.android.mars.coach.business.main.ranking.activity.RankingActivity;
import cn.callalin.android.mars.refactor.business.ranking.mvp.model.CoachRankingList;
import cn.callalin.android.mars.refactor.business.settings.mvp.view.SettingCoachRankingItemView;
import cn.callalin.android.mars.refactor.business.settings.mvp.view.SettingRankingView;
import cn.callalin.android.mars.refactor.common.LogHelper;
import cn.callalin.android.mars.coach.common.user.MarsUserManager;
import cn.callalin.android.ui.framework.mvp.BasePresenter;

/**
 * 我的-教练排行.
 */
public class SettingRankingPresenter extends BasePresenter<SettingRankingView, CoachRankingList> {

    public SettingRankingPresenter(SettingRankingView view) {
        super(view);
    }

    /**
     * A null model still reaches updateRanking and takes its placeholder path.
     */
    @Override
    public void bind(CoachRankingList model) {
        updateRanking(model);
    }

    /**
     * A null model only shows the panel and writes "--". It touches no item children and sets no
     * listeners, so whatever an earlier bind set stays in place.
     */
    public void updateRanking(CoachRankingList coachRanking) {
        if (coachRanking == null) {
            setRankingVisible(true);
            view.getMyRanking().setText("--");
            return;
        }
        // Always passes true, so here ranking becomes VISIBLE and verify INVISIBLE.
        setRankingVisible(true);

        // setOnClickListener replaces any earlier listener, so repeated binds keep one handler
        // rather than stacking them. Login is read when the user taps, not when the card is bound.
        view.getRanking().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!MarsUserManager.getInstance().isLoggedIn()) {
                    RankingActivity.start(view.getContext());
                } else {
                    MyRankingActivity.Companion.start(view.getContext());
                }
                LogHelper.logWithDefaultGroup("自己-我的-我的排名");
            }
        });


        // Same behaviour as the ranking handler, so a tap on either panel leads to the same screen
        // for the same login state.
        view.getVerify().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!MarsUserManager.getInstance().isLoggedIn()) {
                    RankingActivity.start(view.getContext());
                } else {
                    MyRankingActivity.Companion.start(view.getContext());
                }
                LogHelper.logWithDefaultGroup("自己-我的-我的排名");
            }
        });


        SettingCoachRankingItemView coachRankingItemView;
        // Child i is paired with item i. Children beyond the end of the item list, or all children
        // when the list is missing, are left as they are.
        for (int i = 0; coachRanking.getItemList() != null
                && i < view.getCoachRankingContainer().getChildCount()
                && i < coachRanking.getItemList().size(); i++) {
            // Every child visited must be a SettingCoachRankingItemView, or this cast throws
            // ClassCastException.
            coachRankingItemView = (SettingCoachRankingItemView) view.getCoachRankingContainer().getChildAt(i);
            // A new item presenter is built for each child on every bind and is not kept after
            // rendering.
            new SettingCoachRankingItemPresenter(coachRankingItemView).renderCoachRanking(coachRanking.getItemList().get(i));
        }

        // A missing myRank, or a rank of 0 or below, falls through to "--".
        if (coachRanking.getMyRank() != null && coachRanking.getMyRank().getRankNum() > 0) {
            long rankNum = coachRanking.getMyRank().getRankNum();
            // Caps the text at three digits: rank 42 shows "42", 999 shows "999", and 1000 or
            // 12345 also show "999".
            if (rankNum < 1000) {
                view.getMyRanking().setText(String.valueOf(rankNum));
            } else if (rankNum >= 1000) {
                view.getMyRanking().setText("999");
            }
        } else {
            view.getMyRanking().setText("--");
        }
    }

    /**
     * true shows ranking and hides verify, false does the reverse. INVISIBLE still keeps the
     * hidden panel's layout space, unlike GONE.
     */
    private void setRankingVisible(boolean needRanking) {
        if (needRanking) {
            view.getRanking().setVisibility(View.VISIBLE);
            view.getVerify().setVisibility(View.INVISIBLE);
        } else {
            view.getRanking().setVisibility(View.INVISIBLE);
            view.getVerify().setVisibility(View.VISIBLE);
        }
    }
}
