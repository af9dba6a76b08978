/*
 * Scrolls vertically. Once onFinishInflate runs initView, it binds a container llContent, a cancel
 * image, a title and tvKnow. Both newInstance factories pass the same numeric id to ViewInflater,
 * and getView returns the panel itself, so a presenter can fill llContent and hook up ivCancel and
 * tvKnow. ScrollView allows only one direct child, so content that should scroll goes inside
 * llContent.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.mvp.view;

import cn.callalin.android.core.utils.ViewInflater;

import app.presenter.PresenterView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.callalin.android.mars.coach.R;

public class DialogSchoolDetailLabelBottomView extends ScrollView implements PresenterView {
    public ImageView ivCancel;
    public LinearLayout llContent;
    public TextView tvKnow;
    public TextView tvTitle;

    public DialogSchoolDetailLabelBottomView(Context context) {
        super(context);
    }

    public DialogSchoolDetailLabelBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * All four fields are null until this runs from onFinishInflate, so getters called on a view
     * created only by a constructor in code return null.
     */
    private void initView() {
        this.llContent = (LinearLayout) findViewById(R.id.ll_content);
        this.ivCancel = (ImageView) findViewById(R.id.iv_cancel);
        this.tvTitle = (TextView) findViewById(R.id.tv_title);
        this.tvKnow = (TextView) findViewById(R.id.tv_know);
    }

    public static DialogSchoolDetailLabelBottomView newInstance(Context context) {
        return (DialogSchoolDetailLabelBottomView) ViewInflater.inflateFromContext(context, 2131558663);
    }

    public static DialogSchoolDetailLabelBottomView newInstance(ViewGroup parent) {
        return (DialogSchoolDetailLabelBottomView) ViewInflater.inflate(parent, 2131558663);
    }

    @Override
    public View getView() {
        return this;
    }
    public ImageView getIvCancel() { return ivCancel; }
    public LinearLayout getLlContent() { return llContent; }
    public TextView getTvKnow() { return tvKnow; }
    public TextView getTvTitle() { return tvTitle; }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }
}
