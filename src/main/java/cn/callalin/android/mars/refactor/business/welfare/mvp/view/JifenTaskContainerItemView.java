/*
 * Wraps an inflated layout that pairs a title TextView with a LinearLayout meant to hold task
 * rows, and hands both to a presenter through getters. The static factories inflate the layout and
 * cast the result, and onFinishInflate then looks up the two children and caches them. A presenter
 * can then read both children through the getters. An instance built with a constructor alone, and
 * not inflated from XML, never gets that callback, so both getters return null.
 */
package cn.callalin.android.mars.refactor.business.welfare.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.ui.framework.mvp.MvpView;

public class JifenTaskContainerItemView extends LinearLayout implements MvpView {

    private TextView taskTitle;
    private LinearLayout taskList;

    public JifenTaskContainerItemView(Context context) {
        super(context);
    }

    public JifenTaskContainerItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast requires the view produced for this layout to be a JifenTaskContainerItemView,
     * otherwise ClassCastException is thrown; inflateFromContext below has the same requirement.
     */
    public static JifenTaskContainerItemView inflateFromGroup(ViewGroup parent) {
        return (JifenTaskContainerItemView) ViewUtils.newInstance(parent, R.layout.mars__welfare_jifen_task_container_item_view);
    }

    public static JifenTaskContainerItemView inflateFromContext(Context context) {
        return (JifenTaskContainerItemView) ViewUtils.newInstanceFromContext(context, R.layout.mars__welfare_jifen_task_container_item_view);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        // Each lookup searches this view's subtree, so an id absent from the layout leaves that
        // field null instead of failing here.
        taskTitle = (TextView) findViewById(R.id.task_title);
        taskList = (LinearLayout) findViewById(R.id.task_list);
    }

    public TextView getTaskTitle() {
        return taskTitle;
    }

    public LinearLayout getTaskList() {
        return taskList;
    }

    @Override
    public View getView() {
        return this;
    }
}
