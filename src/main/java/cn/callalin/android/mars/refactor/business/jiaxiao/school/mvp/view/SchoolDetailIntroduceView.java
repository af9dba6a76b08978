/*
 * Wraps an inflated linear layout with two text views, tv_content and tv_look_more, which
 * onFinishInflate finds once and the getters expose so a presenter can fill them in.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.school.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.ui.framework.mvp.MvpView;

public class SchoolDetailIntroduceView extends LinearLayout implements MvpView {
    private TextView tvContent;
    private TextView tvLookMore;

    public SchoolDetailIntroduceView(Context context) {
        super(context);
    }

    public SchoolDetailIntroduceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast throws ClassCastException unless the inflated school_detail_introduce view is a
     * SchoolDetailIntroduceView.
     */
    public static SchoolDetailIntroduceView inflate(ViewGroup parent) {
        return (SchoolDetailIntroduceView) ViewUtils.inflate(parent, R.layout.school_detail_introduce);
    }

    public static SchoolDetailIntroduceView inflate(Context context) {
        return (SchoolDetailIntroduceView) ViewUtils.inflate(context, R.layout.school_detail_introduce);
    }

    /**
     * Lookup must wait until this callback because the children do not exist while the constructor
     * runs; an instance made in code never gets this call and keeps both fields null.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        tvContent = (TextView) findViewById(R.id.tv_content);
        tvLookMore = (TextView) findViewById(R.id.tv_look_more);
    }

    public TextView getTvContent() {
        return tvContent;
    }

    public TextView getTvLookMore() {
        return tvLookMore;
    }

    @Override
    public View getView() {
        return this;
    }
}
