/*
 * A childless view that holds no state and adds nothing to drawing. It is built through either
 * newInstance factory, which both pass the same numeric id to ViewInflater.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.mvp.view;

import cn.callalin.android.core.utils.ViewInflater;

import app.presenter.PresenterView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class CommonDividerView extends View implements PresenterView {

    public CommonDividerView(Context context) {
        super(context);
    }

    public CommonDividerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void initView() {
    }

    public static CommonDividerView newInstance(Context context) {
        return (CommonDividerView) ViewInflater.inflateFromContext(context, 2131558593);
    }

    public static CommonDividerView newInstance(ViewGroup parent) {
        return (CommonDividerView) ViewInflater.inflate(parent, 2131558593);
    }

    /**
     * Returns this view itself, so a presenter that adjusts it changes the instance that was
     * inflated.
     */
    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }
}
