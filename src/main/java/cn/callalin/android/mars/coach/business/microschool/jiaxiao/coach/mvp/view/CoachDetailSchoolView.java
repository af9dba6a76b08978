/*
 * Shows the school row of the coach detail page as a single text view. newInstance inflates the
 * school layout and casts its root to this class, and onFinishInflate binds the text view so
 * presenters can set it through getSchool.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.coach.mvp.view;

import cn.callalin.android.core.utils.ViewInflater;

import app.presenter.PresenterView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.mars.R;

/**
 * 教练详情-所属驾校
 */
public class CoachDetailSchoolView extends RelativeLayout implements PresenterView {

    /**
     * Null until onFinishInflate has run after XML inflation.
     */
    public TextView school;

    public CoachDetailSchoolView(Context context) {
        super(context);
    }

    public CoachDetailSchoolView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * A missing tv_school id in the layout leaves school null.
     */
    private void initView() {
        school = findViewById(R.id.tv_school);
    }

    /**
     * The cast requires the school layout's root to be this class.
     */
    public static CoachDetailSchoolView newInstance(ViewGroup viewGroup) {
         return (CoachDetailSchoolView) ViewInflater.inflate(viewGroup, R.layout.microschool__coach_detail_school);
    }

    public static CoachDetailSchoolView newInstance(Context context) {
        return (CoachDetailSchoolView) ViewInflater.inflateWithContext(context, R.layout.microschool__coach_detail_school);
    }

    public TextView getSchool() {
        return school;
    }

    @Override
    public View getView() {
        return this;
    }
}
