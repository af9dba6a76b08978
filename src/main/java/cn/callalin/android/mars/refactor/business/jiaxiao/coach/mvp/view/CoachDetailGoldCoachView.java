/*
 * Shows an image-based view that is inflated from R.layout.coach_detail_gold_coach and exposed to
 * a presenter through the MvpView contract. Both static factories inflate the layout and cast its
 * root to this class. The cached reference is assigned in onFinishInflate, so an instance built
 * with new keeps it null.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.coach.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.utils.InflateUtils;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.mars.R;
import cn.callalin.android.ui.framework.mvp.MvpView;

public class CoachDetailGoldCoachView extends CallalinImageView implements MvpView {
    private CallalinImageView iv;

    public CoachDetailGoldCoachView(Context context) {
        super(context);
    }

    public CoachDetailGoldCoachView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static CoachDetailGoldCoachView createFromParent(ViewGroup parent) {
        return (CoachDetailGoldCoachView) InflateUtils.inflateFromParent(parent, R.layout.coach_detail_gold_coach);
    }

    public static CoachDetailGoldCoachView createFromContext(Context context) {
        return (CoachDetailGoldCoachView) InflateUtils.inflateFromContext(context, R.layout.coach_detail_gold_coach);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        // Runs once, after inflation; a lookup that finds no view with R.id.iv leaves the field
        // null.
        iv = (CallalinImageView) findViewById(R.id.iv);
    }

    /**
     * Returns null if it is read before onFinishInflate has run or when the view was not inflated
     * from XML.
     */
    public CallalinImageView getIv() {
        return iv;
    }

    @Override
    public View getView() {
        return this;
    }
}
