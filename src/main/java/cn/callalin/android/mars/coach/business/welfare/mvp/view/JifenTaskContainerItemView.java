/*
 * Row view that exposes one inner LinearLayout, found by the id task_list, for a presenter to
 * fill. newInstance casts the inflated root, so the layout's root must be this class. The
 * reference is looked up in onFinishInflate, so it stays null on an instance built with a
 * constructor and no layout.
 */
package cn.callalin.android.mars.coach.business.welfare.mvp.view;

import cn.callalin.android.core.utils.ViewInflater;

import app.presenter.PresenterView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.callalin.android.mars.coach.R;

public class JifenTaskContainerItemView extends LinearLayout implements PresenterView {

    public JifenTaskContainerItemView(Context context) {
        super(context);
    }

    public JifenTaskContainerItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LinearLayout taskList;

    private void initView() {
        taskList = (LinearLayout) findViewById(R.id.task_list);
    }

    public static JifenTaskContainerItemView newInstance(ViewGroup container) {
        return (JifenTaskContainerItemView) ViewInflater.inflateInParent(container, R.layout.mars__item_jifen_task_container);
    }

    public static JifenTaskContainerItemView newInstance(Context context) {
        return (JifenTaskContainerItemView) ViewInflater.inflateFromContext(context, R.layout.mars__item_jifen_task_container);
    }

    public LinearLayout getTaskList() {
        return taskList;
    }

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
