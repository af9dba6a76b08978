/*
 * Variant of CoachRankingItemView that is inflated from the my-ranking coach item layout and
 * returns itself as its view.
 */
package cn.callalin.android.mars.refactor.business.ranking.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.coach.business.main.ranking.mvp.view.CoachRankingItemView;

public class MyRankingCoachItemView extends CoachRankingItemView {

    public MyRankingCoachItemView(Context context) {
        super(context);
    }

    public MyRankingCoachItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static MyRankingCoachItemView inflate(ViewGroup parent) {
        // The cast holds only if the layout's root element is this class; otherwise a
        // ClassCastException is thrown.
        return (MyRankingCoachItemView) ViewUtils.inflate(parent, R.layout.mars__item_coach_my_ranking);
    }

    @Override
    public View getView() {
        return this;
    }
}
