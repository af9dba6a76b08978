/*
 * A LinearLayout that binds a content text and tvLookMore after inflation. A presenter gets both
 * through getters and gets the view through getView, which returns it itself.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.mvp.view;

import cn.callalin.android.core.utils.ViewInflater;

import app.presenter.PresenterView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.mars.coach.R;

public class SchoolDetailIntroduceView extends LinearLayout implements PresenterView {
    public TextView tvContent;
    /**
     * Bound by id tv_look_more. Nothing here sets its text or click behaviour.
     */
    public TextView tvLookMore;

    public SchoolDetailIntroduceView(Context context) {
        super(context);
    }

    public SchoolDetailIntroduceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Called from onFinishInflate, so both fields are null before that. A missing id leaves its
     * field null rather than failing here.
     */
    private void initView() {
        this.tvContent = (TextView) findViewById(R.id.tv_content);
        this.tvLookMore = (TextView) findViewById(R.id.tv_look_more);
    }

    public static SchoolDetailIntroduceView newInstance(Context context) {
        return (SchoolDetailIntroduceView) ViewInflater.inflateFromContext(context, 2131560213);
    }

    public static SchoolDetailIntroduceView newInstance(ViewGroup parent) {
        return (SchoolDetailIntroduceView) ViewInflater.inflate(parent, 2131560213);
    }

    @Override
    public View getView() {
        return this;
    }
    public TextView getTvContent() { return tvContent; }
    public TextView getTvLookMore() { return tvLookMore; }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }
}
