/*
 * Container view inflated from dialog_school_detail_label_bottom with a title, a content
 * LinearLayout, a cancel image and a tv_know text. It only locates these children after inflation
 * and exposes them; nothing here sets text, listeners or content.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.school.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.InflateUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.ui.framework.mvp.MvpView;

/**
 * Every field stays null unless the instance came from inflating the layout, since only
 * onFinishInflate fills them.
 */
public class DialogSchoolDetailLabelBottomView extends LinearLayout implements MvpView {
    private LinearLayout llContent;
    private ImageView ivCancel;
    private TextView tvTitle;
    private TextView tvKnow;

    public DialogSchoolDetailLabelBottomView(Context context) {
        super(context);
    }

    public DialogSchoolDetailLabelBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static DialogSchoolDetailLabelBottomView inflateInGroup(ViewGroup parent) {
        return (DialogSchoolDetailLabelBottomView) InflateUtils.inflate(parent, R.layout.dialog_school_detail_label_bottom);
    }

    public static DialogSchoolDetailLabelBottomView inflateFromContext(Context context) {
        return (DialogSchoolDetailLabelBottomView) InflateUtils.inflate(context, R.layout.dialog_school_detail_label_bottom);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        // Each cast must match the element type declared in the layout, or inflation throws a
        // ClassCastException; this class adds nothing to llContent itself.
        llContent = (LinearLayout) findViewById(R.id.ll_content);
        ivCancel = (ImageView) findViewById(R.id.iv_cancel);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvKnow = (TextView) findViewById(R.id.tv_know);
    }

    public LinearLayout getLlContent() {
        return llContent;
    }

    public ImageView getIvCancel() {
        return ivCancel;
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public TextView getTvKnow() {
        return tvKnow;
    }

    @Override
    public View getView() {
        return this;
    }
}
