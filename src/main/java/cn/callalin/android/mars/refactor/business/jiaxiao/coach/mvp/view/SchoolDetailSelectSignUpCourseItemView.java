/*
 * Shows a list item with a title, a content text, a sign-up text inside a frame, and a separator
 * view, inflated from R.layout.school_detail_sign_up_course_item. The static factories inflate and
 * cast the layout root. onFinishInflate then caches the five children once. A presenter binds each
 * item through the getters, for example by setting the separator's visibility per row.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.coach.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.InflateUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.ui.framework.mvp.MvpView;

public class SchoolDetailSelectSignUpCourseItemView extends RelativeLayout implements MvpView {
    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvSignUp;
    /**
     * Stored as a plain View because its lookup has no cast, so any view type under R.id.line is
     * accepted.
     */
    private View line;
    private FrameLayout flSignUp;

    public SchoolDetailSelectSignUpCourseItemView(Context context) {
        super(context);
    }

    public SchoolDetailSelectSignUpCourseItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static SchoolDetailSelectSignUpCourseItemView createFromParent(ViewGroup parent) {
        return (SchoolDetailSelectSignUpCourseItemView) InflateUtils.inflateFromParent(parent, R.layout.school_detail_sign_up_course_item);
    }

    public static SchoolDetailSelectSignUpCourseItemView createFromContext(Context context) {
        return (SchoolDetailSelectSignUpCourseItemView) InflateUtils.inflateFromContext(context, R.layout.school_detail_sign_up_course_item);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * Each lookup searches this item's own subtree, so reused rows in a list keep separate
     * references.
     */
    private void initView() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvContent = (TextView) findViewById(R.id.tv_content);
        tvSignUp = (TextView) findViewById(R.id.tv_sign_up);
        line = findViewById(R.id.line);
        flSignUp = (FrameLayout) findViewById(R.id.fl_sign_up);
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public TextView getTvContent() {
        return tvContent;
    }

    public TextView getTvSignUp() {
        return tvSignUp;
    }

    public View getLine() {
        return line;
    }

    /**
     * Returns the frame that wraps the sign-up text; the text is a separate child with its own
     * getter.
     */
    public FrameLayout getFlSignUp() {
        return flSignUp;
    }

    @Override
    public View getView() {
        return this;
    }
}
