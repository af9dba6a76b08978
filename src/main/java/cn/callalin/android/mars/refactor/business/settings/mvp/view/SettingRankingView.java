/*
 * The settings-page ranking card, inflated from mars__setting_coach_ranking. After inflation it
 * caches the rank text, the coach container and the ranking and verify panels, and it sets its own
 * click handler on root_view. SettingRankingPresenter then reads these getters to fill the card
 * and to attach the handlers for the two panels. The handler here opens RankingActivity without
 * checking login, unlike the presenter's handlers.
 */
package cn.callalin.android.mars.refactor.business.settings.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.InflateUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.coach.business.main.ranking.activity.RankingActivity;
import cn.callalin.android.mars.common.util.MarsUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

/**
 * 我的-教练排名
 */
public class SettingRankingView extends RelativeLayout implements MvpView {

    private TextView myRanking;
    /**
     * Must be a RelativeLayout whose children are all SettingCoachRankingItemView, because the
     * presenter casts each child it visits to that type.
     */
    private RelativeLayout coachRankingContainer;
    private LinearLayout ranking;
    private TextView verifyState;
    private LinearLayout verify;


    public SettingRankingView(Context context) {
        super(context);
    }


    public SettingRankingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast requires the root of mars__setting_coach_ranking to be a SettingRankingView.
     */
    public static SettingRankingView inflateIn(ViewGroup root) {
        return (SettingRankingView) InflateUtils.inflate(root, R.layout.mars__setting_coach_ranking);
    }

    public static SettingRankingView inflate(Context context) {
        return (SettingRankingView) InflateUtils.inflate(context, R.layout.mars__setting_coach_ranking);
    }

    /**
     * Only inflation from XML runs this, so the getters, and the root_view click handler, exist
     * only for inflated instances.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        this.myRanking = (TextView) findViewById(R.id.my_ranking);
        this.coachRankingContainer = (RelativeLayout) findViewById(R.id.coach_ranking_container);
        ranking = (LinearLayout) findViewById(R.id.ranking);
        verifyState = (TextView) findViewById(R.id.verify_state);
        verify = (LinearLayout) findViewById(R.id.verify);

        // A child with its own click listener consumes the tap. If ranking and verify sit inside
        // root_view, taps on them go to the presenter's handlers, and this one runs for the rest
        // of the card.
        findViewById(R.id.root_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts RankingActivity from CallalinConfig.getCurrentActivity() rather than this
                // view's context.
                RankingActivity.start(CallalinConfig.getCurrentActivity());
                MarsUtils.onEvent("教练排名-我的-进入排行榜");
            }
        });
    }

    public TextView getMyRanking() {
        return myRanking;
    }

    public RelativeLayout getCoachRankingContainer() {
        return coachRankingContainer;
    }

    public LinearLayout getRanking() { return ranking; }

    public TextView getVerifyState() { return verifyState; }

    public LinearLayout getVerify() {
        return verify;
    }

    @Override
    public View getView() {
        return this;
    }
}
