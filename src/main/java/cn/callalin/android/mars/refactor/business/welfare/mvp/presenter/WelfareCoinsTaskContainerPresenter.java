/*
 * Builds the coin-task list inside a task container view and later refreshes single entries.
 * showTaskContainer sets the group title, filters and reorders the tasks, then inflates one item
 * view per task, binds it through a new WelfareCoinsTaskItemPresenter and appends it. Each item
 * view is registered with the WelfareTaskManager singleton under the task's name together with
 * this presenter. updateTask uses that registration to find the view by name, remove it and append
 * a freshly bound replacement. setSource must be called before binding for the value to reach the
 * item presenters.
 */
package cn.callalin.android.mars.refactor.business.welfare.mvp.presenter;

import android.view.View;

import cn.callalin.android.core.utils.ToastUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.mars.refactor.business.welfare.WelfareTaskManager;
import cn.callalin.android.mars.refactor.business.welfare.mvp.model.WelfareGainCoinsTaskContainerModel;
import cn.callalin.android.mars.refactor.business.welfare.mvp.model.WelfareGainCoinsTaskModel;
import cn.callalin.android.mars.refactor.business.welfare.mvp.view.WelfareCoinTaskItemView;
import cn.callalin.android.mars.refactor.business.welfare.mvp.view.WelfareTaskContainerView;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.framework.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class WelfareCoinsTaskContainerPresenter extends BasePresenter {
    // 传给任务项的点击统计事件名
    private String source = null;

    public WelfareCoinsTaskContainerPresenter(WelfareTaskContainerView view) {
        super(view);
    }

    @Override
    public void bind(BaseModel model) {

        // The cast fails for any model other than WelfareGainCoinsTaskContainerModel.
        WelfareGainCoinsTaskContainerModel welfareGainCoinsTaskContainerModel = (WelfareGainCoinsTaskContainerModel) model;
        showTaskContainer(welfareGainCoinsTaskContainerModel);
    }

    /**
     * 绑定数据
     *
     * @param welfareGainCoinsTaskContainerModel
     */
    public void showTaskContainer(WelfareGainCoinsTaskContainerModel welfareGainCoinsTaskContainerModel) {
        // With a null model neither the title nor any item is drawn.
        if (welfareGainCoinsTaskContainerModel != null) {
            ((WelfareTaskContainerView) view).getTbTaskTitle().setText(welfareGainCoinsTaskContainerModel.getTitle());

            List<WelfareGainCoinsTaskModel> tasks = welfareGainCoinsTaskContainerModel.getList();
            // sortTasks reorders the list it is given in place, so the model's own list also ends
            // up filtered and sorted.
            List<WelfareGainCoinsTaskModel> sortedTasks = sortTasks(tasks);
            // Nothing removes earlier children here, so each call appends to whatever the task
            // list already holds.
            for (WelfareGainCoinsTaskModel taskModel : sortedTasks) {
                WelfareCoinTaskItemView welfareCoinTaskItemView = WelfareCoinTaskItemView.inflate(((WelfareTaskContainerView) view).getContext());
                WelfareCoinsTaskItemPresenter welfareCoinsTaskItemPresenter = new WelfareCoinsTaskItemPresenter(welfareCoinTaskItemView);
                // Each item gets the container's current source; a later setSource on the
                // container does not reach items that are already built.
                welfareCoinsTaskItemPresenter.setSource(source);
                welfareCoinsTaskItemPresenter.showTask(taskModel);
                ((WelfareTaskContainerView) view).getTaskList().addView(welfareCoinTaskItemView);
                // Registering under the task name is what lets updateTask find this view again
                // later.
                WelfareTaskManager.getInstance().registerTaskView(taskModel.getName(), this, welfareCoinTaskItemView);
            }

        }

    }

    /**
     * Only affects item presenters created after this call, in showTaskContainer or updateTask.
     */
    public void setSource(String source) {
        this.source = source;
    }

    /**
     * Removes the view registered under key, then binds the first task in tasks whose name equals
     * key and appends it at the end of the list, so it does not return to its old position. If no
     * task matches, the old view is removed and nothing replaces it; key must be non-null because
     * equals is called on it.
     */
    public void updateTask(String key, List<WelfareGainCoinsTaskModel> tasks) {
        WelfareTaskManager welfareTaskManager = WelfareTaskManager.getInstance();
        View updateView = welfareTaskManager.getTaskView(key);
        ((WelfareTaskContainerView) view).getTaskList().removeView(updateView);
        for (WelfareGainCoinsTaskModel title : tasks) {
            if(key.equals(title.getName())) {
                WelfareCoinTaskItemView welfareCoinTaskItemView = WelfareCoinTaskItemView.inflate(((WelfareTaskContainerView) view).getContext());
                WelfareCoinsTaskItemPresenter presenter = new WelfareCoinsTaskItemPresenter(welfareCoinTaskItemView);
                presenter.setSource(source);
                presenter.showTask(title);
                ((WelfareTaskContainerView) view).getTaskList().addView(welfareCoinTaskItemView);
                // The toast is the task title followed by "任务已完成", shown once for the matched
                // task.
                ToastUtils.showToast(title.getTitle() + "任务已完成");
                WelfareTaskManager.getInstance().registerTaskView(title.getName(), this, welfareCoinTaskItemView);
                // Stops at the first match, so later tasks with the same name are ignored.
                break;
            }
        }
    }

    // 只保留支持的任务，未完成的排在已完成的前面
    private List<WelfareGainCoinsTaskModel> sortTasks(List<WelfareGainCoinsTaskModel> tasks) {
        // Keeps only tasks the manager supports, with incomplete ones first and then completed
        // ones, each group in its original order. For example, [A done, B open, C unsupported, D
        // open] becomes [B, D, A]. A null or empty list is returned unchanged.
        if (!CollectionUtils.isEmpty(tasks)) {
            List<WelfareGainCoinsTaskModel> completedTasks = new ArrayList<>();
            List<WelfareGainCoinsTaskModel> incompletedTasks = new ArrayList<>();
            for (WelfareGainCoinsTaskModel task : tasks) {
                if (WelfareTaskManager.getInstance().isSupportedTask(task.getName())) {
                    if (task.isCompleted()) {
                        completedTasks.add(task);
                    } else {
                        incompletedTasks.add(task);
                    }
                }
            }
            // Clearing and refilling rewrites the caller's list rather than a copy, so unsupported
            // tasks are dropped from the model's list too.
            tasks.clear();
            tasks.addAll(incompletedTasks);
            tasks.addAll(completedTasks);
        }
        return tasks;
    }
}
