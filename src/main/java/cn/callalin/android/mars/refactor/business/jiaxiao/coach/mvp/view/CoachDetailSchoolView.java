/*
 * Shows a row with an image, a name text and a second image, inflated from
 * R.layout.mars__view_coach_detail_school. The static factories inflate the layout and cast its
 * root to this class. onFinishInflate caches the three children once, so a presenter reads them
 * through the getters instead of searching the tree.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.coach.mvp.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.InflateUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.ui.framework.mvp.MvpView;

public class CoachDetailSchoolView extends ConstraintLayout implements MvpView {

    private ImageView ivSchool;
    private TextView tvSchoolName;
    private ImageView ivSchoolArrow;

    public CoachDetailSchoolView(Context context) {
        super(context);
    }

    public CoachDetailSchoolView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Throws ClassCastException if the root of mars__view_coach_detail_school is not this class.
     */
    public static CoachDetailSchoolView createFromParent(ViewGroup parent) {
        return (CoachDetailSchoolView) InflateUtils.inflateFromParent(parent, R.layout.mars__view_coach_detail_school);
    }

    public static CoachDetailSchoolView createFromContext(Context context) {
        return (CoachDetailSchoolView) InflateUtils.inflateFromContext(context, R.layout.mars__view_coach_detail_school);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * Each cast requires the matching element to be an ImageView or TextView subtype. Until this
     * runs, which happens only after XML inflation, the getters return null.
     */
    private void initView() {
        ivSchool = (ImageView) findViewById(R.id.iv_school);
        tvSchoolName = (TextView) findViewById(R.id.tv_school_name);
        ivSchoolArrow = (ImageView) findViewById(R.id.iv_school_arrow);
    }

    public ImageView getIvSchool() {
        return ivSchool;
    }

    public TextView getTvSchoolName() {
        return tvSchoolName;
    }

    public ImageView getIvSchoolArrow() {
        return ivSchoolArrow;
    }

    @Override
    public View getView() {
        return this;
    }
}
