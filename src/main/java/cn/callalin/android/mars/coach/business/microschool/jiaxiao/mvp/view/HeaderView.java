/*
 * Title-and-content row inflated from mars__jiaxiao_course_detail_content_item. onFinishInflate
 * binds its two text views, which presenters reach through the public fields or the getters.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.mvp.view;

import cn.callalin.android.mars.R;

import cn.callalin.android.core.utils.ViewInflater;

import app.presenter.PresenterView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class HeaderView extends LinearLayout implements PresenterView {
    public HeaderView(Context context) {
        super(context);
    }

    public HeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static HeaderView newInstance(ViewGroup parent) {
        return (HeaderView) ViewInflater.inflate(parent, R.layout.mars__jiaxiao_course_detail_content_item);
    }

    public static HeaderView newInstance(Context context) {
        return (HeaderView) ViewInflater.inflate(context, R.layout.mars__jiaxiao_course_detail_content_item);
    }

    public TextView tvTitle;
    public TextView tvContent;

    /**
     * Runs only when the view comes from XML, after its children exist; if the view is constructed
     * directly, tvTitle and tvContent stay null.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvContent = (TextView) findViewById(R.id.tv_content);
    }

    /**
     * Returning this makes the presenter's view the same object the factories return.
     */
    @Override
    public View getView() {
        return this;
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public TextView getTvContent() {
        return tvContent;
    }
}
