/*
 * Shows the coin welfare page: a coin info header above a column of task group views. onCreate
 * registers a local broadcast receiver and a user listener, and onDestroy removes both; onInflated
 * finds the views and starts loading. Coin info and the points summary load only for a logged-in
 * user and both bind into the same header view, while task groups load in any case, are sorted
 * with unfinished groups first and are added one view per group. Login, user updates and a reset
 * broadcast clear and reload the groups, while a refresh broadcast checks whether one named task
 * is now done and reports it to the WelfareTaskManager presenter for that task.
 */
package cn.callalin.android.mars.refactor.business.welfare.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.refactor.business.settings.http.MySettingJifenSummaryApi;
import cn.callalin.android.mars.refactor.business.settings.model.MySettingJifenSummaryModel;
import cn.callalin.android.mars.coach.business.welfare.WelfareTaskManager;
import cn.callalin.android.mars.refactor.business.welfare.http.WelfareCoinsInfoContainerApi;
import cn.callalin.android.mars.refactor.business.welfare.http.WelfareCoinsTaskGroupApi;
import cn.callalin.android.mars.refactor.business.welfare.mvp.model.WelfareCoinsInfoContainerModel;
import cn.callalin.android.mars.coach.business.welfare.mvp.model.JifenTaskContainerItemModel;
import cn.callalin.android.mars.coach.business.welfare.mvp.model.JifenTaskItemModel;
import cn.callalin.android.mars.refactor.business.welfare.mvp.presenter.WelfareCoinsInfoContainerPresenter;
import cn.callalin.android.mars.refactor.business.welfare.mvp.presenter.WelfareCoinsInfoInquiryPresenter;
import cn.callalin.android.mars.coach.business.welfare.mvp.presenter.JifenTaskContainerItemPresenter;
import cn.callalin.android.mars.refactor.business.welfare.mvp.view.WelfareCoinsInfoContainerView;
import cn.callalin.android.mars.coach.business.welfare.mvp.view.JifenTaskContainerItemView;
import cn.callalin.android.mars.coach.common.LogHelper;
import cn.callalin.android.mars.coach.common.user.MarsUserListener;
import cn.callalin.android.mars.coach.common.user.MarsUserManager;
import cn.callalin.android.mars.refactor.common.model.MarsUser;
import cn.callalin.android.mars.core.http.HttpApiHelper;
import cn.callalin.android.mars.core.http.HttpCallback;
import fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class WelfareGainCoinsFragment extends BaseFragment {
    /**
     * Null until onInflated; the network callbacks check for null before binding.
     */
    private WelfareCoinsInfoContainerView coinsInfoView;
    private LinearLayout taskGroupContainer;

    /**
     * Login and user updates reload the task groups; logout and a failed login leave the shown
     * groups as they are.
     */
    private MarsUserListener userListener = new MarsUserListener() {
        @Override
        public void onLoginSucceed(@NonNull MarsUser user) {
            reloadOnUserChange();
        }

        @Override
        public void onLogout(@NonNull MarsUser user) {

        }

        @Override
        public void onUserUpdated(@NonNull MarsUser user) {
            reloadOnUserChange();
        }

        @Override
        public void onLoginFailed() {
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerReceivers();
        // Added in onCreate and removed in onDestroy, so the listener and receiver cover the
        // fragment's whole life, not just its view, which is why reloads check the view fields for
        // null.
        MarsUserManager.getInstance().addListener(userListener);
        LogHelper.logEvent("学员约课-福利-领金币");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceivers();
        MarsUserManager.getInstance().removeListener(userListener);
    }

    @Override
    protected void onInflated(View rootView, Bundle savedInstanceState) {
        initView();
        if (isAdded()) loadData();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.mars__fragment_welfare_gain_coins;
    }

    private void initView() {
        coinsInfoView = (WelfareCoinsInfoContainerView) findViewById(R.id.gain_coins_info_container);
        taskGroupContainer = (LinearLayout) findViewById(R.id.task_group);
    }

    private void loadData() {
        // Coin info and the points summary need a logged-in user; task groups are fetched either
        // way.
        if (MarsUserManager.getInstance().isLoggedIn()) {
            loadCoinsInfo();
            loadJifenSummary();
        }
        loadTaskGroups();
    }

    private void reloadOnUserChange() {
        // Does nothing before the view exists or while logged out; the old group views are cleared
        // first so the reload replaces them instead of appending. Only task groups reload, not the
        // coin header.
        if (taskGroupContainer != null && MarsUserManager.getInstance().isLoggedIn()) {
            taskGroupContainer.removeAllViews();
            loadTaskGroups();
        }
    }

    private void loadCoinsInfo() {
        HttpApiHelper.execute(new HttpCallback<WelfareCoinsInfoContainerModel>() {
            @Override
            public WelfareCoinsInfoContainerModel request() throws Exception {
                return new WelfareCoinsInfoContainerApi().getCoinsInfoContainer();
            }

            @Override
            public void onSuccess(WelfareCoinsInfoContainerModel res) {
                // The coin info and the points summary both bind into this view through different
                // presenters; the two requests run independently, so either may bind first.
                if (coinsInfoView != null) {
                    WelfareCoinsInfoContainerPresenter presenter = new WelfareCoinsInfoContainerPresenter(coinsInfoView);
                    presenter.bind(res);
                }
            }
        });
    }

    private void loadTaskGroups() {
        HttpApiHelper.execute(new HttpCallback<List<JifenTaskContainerItemModel>>() {
            @Override
            public List<JifenTaskContainerItemModel> request() throws Exception {
                return new WelfareCoinsTaskGroupApi().getData();
            }

            @Override
            public void onSuccess(List<JifenTaskContainerItemModel> res) {
                // A response that arrives once the fragment has no context, or before the views
                // exist, is dropped.
                if (getContext() == null || taskGroupContainer == null) {
                    return;
                }

                // Reorders the list in place and returns that same list.
                res = sortTaskGroups(res);
                for (JifenTaskContainerItemModel model : res) {
                    JifenTaskContainerItemView taskContainerView = JifenTaskContainerItemView.newInstance(getContext());
                    JifenTaskContainerItemPresenter presenter = new JifenTaskContainerItemPresenter(taskContainerView);
                    presenter.bind(model);
                    taskGroupContainer.addView(taskContainerView);
                }
            }
        });
    }

    private void loadJifenSummary() {
        HttpApiHelper.execute(new HttpCallback<MySettingJifenSummaryModel>() {
            @Override
            public MySettingJifenSummaryModel request() throws Exception {
                return new MySettingJifenSummaryApi().loadJifenSummary();
            }

            @Override
            public void onSuccess(MySettingJifenSummaryModel res) {
                if (coinsInfoView != null) {
                    WelfareCoinsInfoInquiryPresenter presenter = new WelfareCoinsInfoInquiryPresenter(coinsInfoView);
                    presenter.bind(res);
                }
            }
        });
    }

    /**
     * Fetches every group again, sorts them, flattens their tasks into one list in that order and
     * looks for the first task named taskName. Only if that task is completed are the name and the
     * whole task list passed to the presenter WelfareTaskManager holds for that name; the group
     * views on screen are not rebuilt.
     */
    private void refreshTaskGroup(final String taskName) {
        HttpApiHelper.execute(new HttpCallback<List<JifenTaskContainerItemModel>>() {
            @Override
            public List<JifenTaskContainerItemModel> request() throws Exception {
                return new WelfareCoinsTaskGroupApi().getData();
            }

            @Override
            public void onSuccess(List<JifenTaskContainerItemModel> res) {
                if (getContext() == null || taskGroupContainer == null) {
                    return;
                }

                res = sortTaskGroups(res);
                List<JifenTaskItemModel> modelList = new ArrayList<>();
                for (JifenTaskContainerItemModel model : res) {
                    // Groups without a task list add nothing to the flat list.
                    if (model.getList() != null) {
                        modelList.addAll(model.getList());
                    }
                }

                boolean taskCompleted = false;
                for (JifenTaskItemModel model : modelList) {
                    // If no task has this name, taskCompleted stays false and nothing is reported.
                    if (taskName.equals(model.getName())) {
                        taskCompleted = model.isCompleted();
                        break;
                    }
                }
                if (taskCompleted) {
                    WelfareTaskManager.getInstance().getPresenter(taskName).addCompletedTask(taskName, modelList);
                }
            }
        });
    }

    // Groups that still have unfinished tasks come first, fully finished groups last
    private List<JifenTaskContainerItemModel> sortTaskGroups(List<JifenTaskContainerItemModel> modelList) {
        // Null or empty input is returned as it came. Order within each part is kept: for example,
        // [A finished, B unfinished, C unfinished] becomes [B, C, A].
        if (!CollectionUtils.isEmpty(modelList)) {
            List<JifenTaskContainerItemModel> finishedList = new ArrayList<>();
            List<JifenTaskContainerItemModel> unfinishedList = new ArrayList<>();
            for (JifenTaskContainerItemModel model : modelList) {
                // Joins the flags as text: completed, not completed, completed gives
                // "truefalsetrue". Any "false" means the group is unfinished. An empty group gives
                // "" and counts as finished, as does a group without a task list.
                if (model.getList() == null) {
                    finishedList.add(model);
                    continue;
                }
                String taskContent = "";
                for (JifenTaskItemModel taskModel : model.getList()) {
                    taskContent += taskModel.isCompleted();
                }
                if (!taskContent.contains("false")) {
                    finishedList.add(model);
                } else {
                    unfinishedList.add(model);
                }
            }
            // The caller's list is rewritten in place, so the reference the caller holds sees the
            // new order.
            modelList.clear();
            modelList.addAll(unfinishedList);
            modelList.addAll(finishedList);
        }
        return modelList;
    }

    // Reloads the task list or checks a single finished task, depending on the broadcast
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("RESET_WELFARE_PAGE_COIN_TASK_LIST")) {
                reloadOnUserChange();
            } else if (action.equals("MARS_REFRESH_COIN_TASK_LIST_CAST")) {
                // The name of the task to check comes from the event_name extra.
                String taskName = intent.getStringExtra("event_name");
                refreshTaskGroup(taskName);
            }
        }
    };

    private void registerReceivers() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("RESET_WELFARE_PAGE_COIN_TASK_LIST");
        filter.addAction("MARS_REFRESH_COIN_TASK_LIST_CAST");
        // Through the local broadcast manager, only broadcasts sent within this app reach the
        // receiver, such as the reset sent when the coin task list screen is destroyed.
        CallalinConfig.getLocalBroadcastManager().registerReceiver(receiver, filter);
    }

    private void unregisterReceivers() {
        CallalinConfig.getLocalBroadcastManager().unregisterReceiver(receiver);
    }
}
