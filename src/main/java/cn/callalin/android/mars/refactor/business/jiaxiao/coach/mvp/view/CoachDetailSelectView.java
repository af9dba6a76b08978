/*
 * Holds a two-part section with course and introduce headers, their container rows, empty-state
 * containers and a look-more text, all inflated from R.layout.coach_detail_select. The static
 * factories inflate the layout and cast its root to this class. onFinishInflate caches all eleven
 * children. The shown code only stores and returns these children; it does not switch visibility
 * between the content and empty-state containers itself, so callers that use the getters must do
 * it. The fields stay null for instances not inflated from XML.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.coach.mvp.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.InflateUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.ui.framework.mvp.MvpView;

public class CoachDetailSelectView extends ConstraintLayout implements MvpView {
    private TextView tvCourse;
    private TextView tvIntroduce;
    private LinearLayout llCourse;
    private TextView tvIntroduceContent;
    private View lineCourse;
    private View lineIntroduce;
    private LinearLayout llNoCourse;
    private TextView tvNoContent;
    private LinearLayout llNoIntro;
    private LinearLayout llIntro;
    private TextView tvLookMore;

    public CoachDetailSelectView(Context context) {
        super(context);
    }

    public CoachDetailSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The layout's root element must be this class; otherwise the cast throws ClassCastException.
     */
    public static CoachDetailSelectView createFromParent(ViewGroup parent) {
        return (CoachDetailSelectView) InflateUtils.inflateFromParent(parent, R.layout.coach_detail_select);
    }

    public static CoachDetailSelectView createFromContext(Context context) {
        return (CoachDetailSelectView) InflateUtils.inflateFromContext(context, R.layout.coach_detail_select);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * Runs once, after every child of the layout has been built, so each id lookup sees the
     * complete tree.
     */
    private void initView() {
        tvCourse = (TextView) findViewById(R.id.tv_course);
        tvIntroduce = (TextView) findViewById(R.id.tv_introduce);
        llCourse = (LinearLayout) findViewById(R.id.ll_course);
        tvIntroduceContent = (TextView) findViewById(R.id.tv_introduce_content);
        // These two lookups have no cast, so any view type under line_course and line_introduce is
        // accepted.
        lineCourse = findViewById(R.id.line_course);
        lineIntroduce = findViewById(R.id.line_introduce);
        // The empty-state containers are distinct children from ll_course and ll_intro, so both
        // sets exist in the tree at the same time.
        llNoCourse = (LinearLayout) findViewById(R.id.ll_no_course);
        tvNoContent = (TextView) findViewById(R.id.tv_no_content);
        llNoIntro = (LinearLayout) findViewById(R.id.ll_no_intro);
        llIntro = (LinearLayout) findViewById(R.id.ll_intro);
        tvLookMore = (TextView) findViewById(R.id.tv_look_more);
    }

    /**
     * Every getter returns the cached live child, or null before inflation has finished.
     */
    public TextView getTvCourse() {
        return tvCourse;
    }

    public TextView getTvIntroduce() {
        return tvIntroduce;
    }

    public LinearLayout getLlCourse() {
        return llCourse;
    }

    public TextView getTvIntroduceContent() {
        return tvIntroduceContent;
    }

    public View getLineCourse() {
        return lineCourse;
    }

    public View getLineIntroduce() {
        return lineIntroduce;
    }

    public LinearLayout getLlNoCourse() {
        return llNoCourse;
    }

    public TextView getTvNoContent() {
        return tvNoContent;
    }

    public LinearLayout getLlNoIntro() {
        return llNoIntro;
    }

    public LinearLayout getLlIntro() {
        return llIntro;
    }

    public TextView getTvLookMore() {
        return tvLookMore;
    }

    @Override
    public View getView() {
        return this;
    }
}
