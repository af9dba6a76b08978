/*
 * Header layout view that holds the city and school rank labels, a rank layout and the
 * CommonViewPager. It looks up these children once inflation finishes and hands them out through
 * getters for MyRankingHeaderPresenter to wire.
 */
package cn.callalin.android.mars.refactor.business.ranking.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.mars.R;
import cn.callalin.android.ui.framework.mvp.BaseView;
import cn.callalin.android.core.widget.CommonViewPager;

public class MyRankHeaderView extends RelativeLayout implements BaseView {

    private LinearLayout rankLayout;
    private TextView cityRankText;
    private TextView schoolRankText;
    private CommonViewPager viewPager;

    public MyRankHeaderView(Context context) {
        super(context);
    }

    public MyRankHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children exist only after inflation, so the getters return null until this runs. This is
        // the case, for example, when the view is built in code with the one-argument constructor.
        initView();
    }

    private void initView() {
        rankLayout = (LinearLayout) findViewById(R.id.rank_layout);
        cityRankText = (TextView) findViewById(R.id.city_rank);
        schoolRankText = (TextView) findViewById(R.id.school_rank);
        viewPager = (CommonViewPager) findViewById(R.id.view_pager);
    }

    public LinearLayout getRankLayout() {
        return rankLayout;
    }

    public TextView getCityRank() {
        return cityRankText;
    }

    public TextView getSchoolRank() {
        return schoolRankText;
    }

    public CommonViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public View getView() {
        return this;
    }
}
