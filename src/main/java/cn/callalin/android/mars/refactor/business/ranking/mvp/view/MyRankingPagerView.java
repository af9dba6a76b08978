/*
 * Holds the child views of the personal rank header pager that MyRankingPagerPresenter fills.
 * Instances come from inflating mars_view_my_rank_header_pager through one of the two factories.
 * When inflation finishes, onFinishInflate looks up each child once, and the getters return those
 * cached references. A view built only through a constructor never runs that lookup, so every
 * getter then returns null.
 */
package cn.callalin.android.mars.refactor.business.ranking.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewInflater;
import cn.callalin.android.image.view.CallalinCircleImageView;
import cn.callalin.android.mars.R;
import cn.callalin.android.ui.framework.mvp.MvpView;

public class MyRankingPagerView extends RelativeLayout implements MvpView {

    private CallalinCircleImageView avatar;
    private TextView name;
    private TextView score;
    private TextView scoreUnit;
    private TextView noRank;
    private TextView rank;
    private TextView rankUnit;
    private TextView extraMessage;


    public MyRankingPagerView(Context context) {
        super(context);
    }

    public MyRankingPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast requires the layout's root element to be this class.
     */
    public static MyRankingPagerView createFromParent(ViewGroup parent) {
        return (MyRankingPagerView) ViewInflater.inflate(parent, R.layout.mars_view_my_rank_header_pager);
    }

    public static MyRankingPagerView createFromContext(Context context) {
        return (MyRankingPagerView) ViewInflater.inflateFromContext(context, R.layout.mars_view_my_rank_header_pager);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The lookup has to wait for this callback, because the children do not exist yet while
        // the constructor runs.
        initView();
    }

    /**
     * findViewById returns null for an id the layout lacks, and a cast to the wrong widget type
     * throws ClassCastException. These ids and types must therefore match the layout.
     */
    private void initView() {
        avatar = (CallalinCircleImageView) findViewById(R.id.avatar);
        name = (TextView) findViewById(R.id.name);
        rank = (TextView) findViewById(R.id.rank);
        noRank = (TextView) findViewById(R.id.no_rank);
        rankUnit = (TextView) findViewById(R.id.rank_unit);
        score = (TextView) findViewById(R.id.score);
        scoreUnit = (TextView) findViewById(R.id.score_unit);
        extraMessage = (TextView) findViewById(R.id.extra_message);
    }

    @Override
    public View getView() {
        return this;
    }

    public CallalinCircleImageView getAvatar() {
        return avatar;
    }

    public TextView getName() {
        return name;
    }

    public TextView getRank() {
        return rank;
    }

    public TextView getNoRank() {
        return noRank;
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

    public TextView getExtraMessage() {
        return extraMessage;
    }
}
