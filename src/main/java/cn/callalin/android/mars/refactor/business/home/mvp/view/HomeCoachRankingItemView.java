/*
 * Reuses CoachRankingItemView for the home ranking rows under its own class name, adding only the
 * two standard view constructors and no behavior of its own.
 */
package cn.callalin.android.mars.refactor.business.home.mvp.view;

import android.content.Context;
import android.util.AttributeSet;

import cn.callalin.android.mars.coach.business.main.ranking.mvp.view.CoachRankingItemView;

public class HomeCoachRankingItemView extends CoachRankingItemView {
    public HomeCoachRankingItemView(Context context) {
        super(context);
    }

    public HomeCoachRankingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
