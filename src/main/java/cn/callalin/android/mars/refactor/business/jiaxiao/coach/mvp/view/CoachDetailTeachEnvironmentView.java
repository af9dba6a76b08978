/*
 * Shows a vertical block with a title row and three image slots, inflated from
 * R.layout.coach_detail_teach_environment. The static factories inflate the layout and cast its
 * root to this class. onFinishInflate caches the children once, and a presenter then fills the
 * slots through the getters. The number of slots is fixed at three by the fields, not by the data.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.coach.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.InflateUtils;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.mars.R;
import cn.callalin.android.ui.framework.mvp.MvpView;

public class CoachDetailTeachEnvironmentView extends LinearLayout implements MvpView {
    private TextView tvTitle;
    /**
     * Each slot is looked up by its own id (iv_1, iv_2, iv_3), so showing a different number of
     * images needs new ids, fields and getters.
     */
    private CallalinImageView iv1;
    private CallalinImageView iv2;
    private CallalinImageView iv3;
    private RelativeLayout rlTitle;

    public CoachDetailTeachEnvironmentView(Context context) {
        super(context);
    }

    public CoachDetailTeachEnvironmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast requires coach_detail_teach_environment to have this class as its root element;
     * otherwise it throws ClassCastException.
     */
    public static CoachDetailTeachEnvironmentView createFromParent(ViewGroup parent) {
        return (CoachDetailTeachEnvironmentView) InflateUtils.inflateFromParent(parent, R.layout.coach_detail_teach_environment);
    }

    public static CoachDetailTeachEnvironmentView createFromContext(Context context) {
        return (CoachDetailTeachEnvironmentView) InflateUtils.inflateFromContext(context, R.layout.coach_detail_teach_environment);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * Fills the fields once, after the children exist. An id missing from the layout leaves its
     * field null.
     */
    private void initView() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        iv1 = (CallalinImageView) findViewById(R.id.iv_1);
        iv2 = (CallalinImageView) findViewById(R.id.iv_2);
        iv3 = (CallalinImageView) findViewById(R.id.iv_3);
        rlTitle = (RelativeLayout) findViewById(R.id.rl_title);
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public CallalinImageView getIv1() {
        return iv1;
    }

    public CallalinImageView getIv2() {
        return iv2;
    }

    public CallalinImageView getIv3() {
        return iv3;
    }

    public RelativeLayout getRlTitle() {
        return rlTitle;
    }

    @Override
    public View getView() {
        return this;
    }
}
