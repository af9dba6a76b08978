/*
 * An image view, produced by either newInstance factory, that after inflation stores in iv the
 * view with id iv as found by searching from itself.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.mvp.view;

import cn.callalin.android.core.utils.ViewInflater;

import app.presenter.PresenterView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.mars.coach.R;

public class SchoolBusPicItemView extends CallalinImageView implements PresenterView {
    public CallalinImageView iv;

    public SchoolBusPicItemView(Context context) {
        super(context);
    }

    public SchoolBusPicItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * findViewById starts at this view. If CallalinImageView is not a ViewGroup, the lookup can
     * only return this view when its own id is R.id.iv, and null otherwise.
     */
    private void initView() {
        this.iv = (CallalinImageView) findViewById(R.id.iv);
    }

    public static SchoolBusPicItemView newInstance(Context context) {
        return (SchoolBusPicItemView) ViewInflater.inflateFromContext(context, 2131560212);
    }

    public static SchoolBusPicItemView newInstance(ViewGroup parent) {
        return (SchoolBusPicItemView) ViewInflater.inflate(parent, 2131560212);
    }

    @Override
    public View getView() {
        return this;
    }
    /**
     * Null before onFinishInflate has run.
     */
    public CallalinImageView getIv() { return iv; }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }
}
