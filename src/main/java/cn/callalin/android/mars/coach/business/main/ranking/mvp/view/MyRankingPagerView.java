/*
 * Holds the child views of the personal ranking card and hands them to its presenter through
 * getters. The fields are filled only in onFinishInflate. A view built through either newInstance
 * factory has them set, while one made by a constructor alone, with no inflated children, returns
 * null from every getter.
 */
package cn.callalin.android.mars.coach.business.main.ranking.mvp.view;

import app.presenter.PresenterView;
import cn.callalin.android.core.utils.ViewInflater;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.image.view.CallalinCircleImageView;

public class MyRankingPagerView extends RelativeLayout implements PresenterView {
    public CallalinCircleImageView avatar;
    public TextView name;
    public TextView rank;
    public TextView noRank;
    public TextView rankUnit;
    public TextView score;
    public TextView scoreUnit;
    public TextView extraMessage;


    public MyRankingPagerView(Context context) {
        super(context);
    }

    public MyRankingPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * Casts the inflated root, so the layout must use this class as its root or a
     * ClassCastException follows.
     */
    public static MyRankingPagerView newInstance(ViewGroup parent) {
        return (MyRankingPagerView) ViewInflater.inflateFromParent(parent, 2131559268);
    }

    public static MyRankingPagerView newInstance(Context context) {
        return (MyRankingPagerView) ViewInflater.inflateFromContext(context, 2131559268);
    }

    public CallalinCircleImageView getAvatar() {
        return avatar;
    }

    public TextView getExtraMessage() {
        return extraMessage;
    }

    public TextView getName() {
        return name;
    }

    public TextView getNoRank() {
        return noRank;
    }

    public TextView getRank() {
        return rank;
    }

    public TextView getRankUnit() {
        return rankUnit;
    }

    public TextView getScore() {
        return score;
    }

    public TextView getScoreUnit() {
        return scoreUnit;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Runs after super so the inflated children exist when initView looks them up.
        initView();
    }

    /**
     * Each lookup searches only this view's subtree; an id absent from the layout leaves its field
     * null.
     */
    private void initView() {
        avatar = (CallalinCircleImageView) findViewById(2131362067);
        name = (TextView) findViewById(2131362618);
        // The same id is used for rankText in SchoolRankingItemView, which is fine because
        // findViewById is scoped to each view's own tree.
        rank = (TextView) findViewById(2131365331);
        noRank = (TextView) findViewById(2131364923);
        rankUnit = (TextView) findViewById(2131365372);
        score = (TextView) findViewById(2131365789);
        scoreUnit = (TextView) findViewById(2131365804);
        extraMessage = (TextView) findViewById(2131363200);
    }
}
