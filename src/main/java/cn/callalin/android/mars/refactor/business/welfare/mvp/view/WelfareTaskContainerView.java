/*
 * Section view made of a title text and a LinearLayout list. inflate builds it from the task
 * container layout and onFinishInflate binds both children. getTaskList hands out the list layout
 * itself, so any view a caller adds to it appears inside this section.
 */
package cn.callalin.android.mars.refactor.business.welfare.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.ui.framework.mvp.MvpView;

public class WelfareTaskContainerView extends LinearLayout implements MvpView {
    private TextView tbTaskTitle;
    private LinearLayout taskList;

    public WelfareTaskContainerView(Context context) {
        super(context);
    }

    public WelfareTaskContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static WelfareTaskContainerView inflate(Context context) {
        // The cast requires the container layout's root element to be this class.
        return (WelfareTaskContainerView) ViewUtils.inflate(context, R.layout.mars__welfare_task_container_view);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        tbTaskTitle = (TextView) findViewById(R.id.tb_task_title);
        // The cast requires task_list to be a LinearLayout or a subclass of it in the layout.
        taskList = (LinearLayout) findViewById(R.id.task_list);
    }

    public TextView getTbTaskTitle() {
        return tbTaskTitle;
    }

    public LinearLayout getTaskList() {
        return taskList;
    }

    @Override
    public View getView() {
        return this;
    }
}
