/*
 * Row view for the exam list. It looks up its avatar, name, score, pass, fail and time children
 * once after layout inflation and hands them to the presenter through getters. The child fields
 * stay null until onFinishInflate runs, so an instance built with a constructor alone, rather than
 * through inflate or inflateWithContext, returns null from every child getter. getView returns the
 * row itself, which is the object the MVP framework works with.
 */
package cn.callalin.android.mars.refactor.business.exam.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.image.view.CallalinCircleImageView;
import cn.callalin.android.mars.R;
import cn.callalin.android.ui.framework.mvp.MvpView;

public class ExamItemView extends RelativeLayout implements MvpView {
    private CallalinCircleImageView avatar;
    private TextView name;
    private TextView score;
    private TextView scorePass;
    private TextView scoreNoPass;
    private TextView time;

    public ExamItemView(Context context) {
        super(context);
    }

    public ExamItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast holds only if the root element of the exam item layout is this class; otherwise it
     * throws ClassCastException.
     */
    public static ExamItemView inflate(ViewGroup parent) {
        return (ExamItemView) ViewUtils.inflate(parent, R.layout.mars__view_exam_item);
    }

    /**
     * Same layout as inflate, for callers that hold a Context instead of a parent ViewGroup.
     */
    public static ExamItemView inflateWithContext(Context context) {
        return (ExamItemView) ViewUtils.inflateWithContext(context, R.layout.mars__view_exam_item);
    }

    /**
     * The children from the layout exist only once inflation finishes, so the lookups happen here
     * and not in the constructors.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        this.avatar = (CallalinCircleImageView) findViewById(R.id.avatar);
        this.name = (TextView) findViewById(R.id.name);
        this.score = (TextView) findViewById(R.id.score);
        this.scorePass = (TextView) findViewById(R.id.score_pass);
        this.scoreNoPass = (TextView) findViewById(R.id.score_no_pass);
        this.time = (TextView) findViewById(R.id.time);
    }

    public CallalinCircleImageView getAvatar() {
        return avatar;
    }

    public TextView getName() {
        return name;
    }

    public TextView getScore() {
        return score;
    }

    public TextView getScorePass() {
        return scorePass;
    }

    public TextView getScoreNoPass() {
        return scoreNoPass;
    }

    public TextView getTime() {
        return time;
    }

    @Override
    public View getView() {
        return this;
    }
}
