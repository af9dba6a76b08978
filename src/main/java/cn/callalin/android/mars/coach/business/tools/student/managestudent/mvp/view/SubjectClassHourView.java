/*
 * Shows one subject's class-hour summary as a card that is inflated from the layout
 * tools_student_manage_subject_class_hour_item. The two constructors do not look up child views.
 * The four TextView fields are filled only in onFinishInflate, so a presenter should get this view
 * from newInstance and bind to it afterwards.
 */
package cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.view;

import cn.callalin.android.core.utils.ViewInflater;

import app.presenter.PresenterView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.callalin.android.mars.coach.R;

public class SubjectClassHourView extends FrameLayout implements PresenterView {

    public TextView subjectName;
    public TextView reserveTimes;
    public TextView totalClassHour;
    public TextView minClassHour;

    public SubjectClassHourView(Context context) {
        super(context);
    }

    public SubjectClassHourView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each lookup can return null if the inflated layout lacks that id, and the cast fails if that
     * id is not a TextView.
     */
    private void initView() {
        subjectName = (TextView) findViewById(R.id.tv_subject_name);
        reserveTimes = (TextView) findViewById(R.id.tv_subject_reserve_times);
        totalClassHour = (TextView) findViewById(R.id.tv_subject_total_class_hour);
        minClassHour = (TextView) findViewById(R.id.tv_subject_min_class_hour);
    }

    /**
     * super must run first so that the children exist before initView looks them up. A view built
     * directly with a constructor and never inflated keeps null fields.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * The cast assumes the root of the layout is a SubjectClassHourView. If it is not, a
     * ClassCastException is thrown here.
     */
    public static SubjectClassHourView newInstance(Context context) {
        return (SubjectClassHourView) ViewInflater.fromContext(context, R.layout.tools_student_manage_subject_class_hour_item);
    }

    /**
     * The parent is passed to ViewInflater.fromParent, which gives it the layout parameters for
     * that container.
     */
    public static SubjectClassHourView newInstance(ViewGroup viewGroup) {
        return (SubjectClassHourView) ViewInflater.fromParent(viewGroup, R.layout.tools_student_manage_subject_class_hour_item);
    }

    public TextView getSubjectName() {
        return subjectName;
    }

    public TextView getReserveTimes() {
        return reserveTimes;
    }

    public TextView getTotalClassHour() {
        return totalClassHour;
    }

    public TextView getMinClassHour() {
        return minClassHour;
    }
}
