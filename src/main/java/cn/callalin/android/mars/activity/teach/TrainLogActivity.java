package cn.callalin.android.mars.activity.teach;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.ImageUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.coach.business.tools.student.activity.StudentAddActivity;
import cn.callalin.android.mars.coach.business.tools.student.managestudent.activity.StudentDetailActivity;
import cn.callalin.android.mars.common.api.pojo.StudentItem;
import cn.callalin.android.mars.adapter.TrainLogAdapter;
import cn.callalin.android.mars.adapter.topbar.TopBarTrainLogAdapter;
import cn.callalin.android.mars.api.TrainInviteUnreadCountApi;
import cn.callalin.android.mars.coach.business.tools.student.activity.TrainInviteActivity;
import cn.callalin.android.mars.common.api.pojo.TrainLogItem;
import cn.callalin.android.mars.common.api.pojo.TrainLogNotInStudentItem;
import cn.callalin.android.mars.core.api.page.PageModuleData;
import cn.callalin.android.mars.common.manager.TrainLogManager;
import cn.callalin.android.mars.common.manager.impl.TrainLogManagerImpl;
import cn.callalin.android.mars.common.manager.vo.UserRole;
import cn.callalin.android.mars.coach.common.user.MarsUserListener;
import cn.callalin.android.mars.coach.common.user.MarsUserManager;
import cn.callalin.android.mars.refactor.common.model.MarsUser;
import cn.callalin.android.mars.uicore.base.MarsBaseDesignUIActivity;
import cn.callalin.android.mars.uicore.listener.RecyclerViewPauseOnScrollListener;
import cn.callalin.android.mars.uicore.util.MarsCoreUtils;
import cn.callalin.android.mars.uicore.view.FABMenuLayout;
import cn.callalin.android.mars.uicore.view.LoadMoreRecyclerView;
import cn.callalin.android.mars.common.uiinterface.TrainLogListUI;
import cn.callalin.android.mars.common.uiinterface.TrainLogNotInStudentListUI;
import cn.callalin.android.mars.common.util.MarsUtils;
import cn.callalin.android.mars.uicore.view.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class TrainLogActivity extends MarsBaseDesignUIActivity implements View.OnClickListener, TrainLogListUI, TrainLogNotInStudentListUI {

    private LoadMoreRecyclerView trainLogList;
    private FABMenuLayout fabMenu;
    private TrainLogAdapter trainLogAdapter;
    private UpdateStuListBroadCastReceiver updateReceiver;

    private List<TrainLogItem> dataList;

    /**
     * currentPage is 1-based, and totalSize is the server's total item count. Together they decide
     * whether more pages exist.
     */
    private int currentPage = 1;
    private int totalSize = 0;

    private TrainLogManager trainLogManager = new TrainLogManagerImpl(this, this);

    private MarsUserListener userListener = new MarsUserListener() {
        @Override
        public void onUserUpdated(@NonNull MarsUser marsUser) {

        }

        // Each successful login reloads the first page. A non-coach is sent to finish() instead.
        @Override
        public void onLoginSucceed(@NonNull MarsUser marsUser) {
            // 如果不是教练，则关闭此页面
            if (marsUser.getRole() != UserRole.COACH) {
                TrainLogActivity.this.finish();
                return;
            }
            loadFirstPage();
        }

        @Override
        public void onLogout(@NonNull MarsUser marsUser) {

        }

        @Override
        public void onLoginFailed() {
            TrainLogActivity.this.finish();
        }
    };

    @Override
    public String getStatName() {
        return "训练日志";
    }

    public int getLayoutId() {
        return R.layout.mars__activity_train_log;
    }

    @Override
    protected int getScrollFlags() {
        return 2;
    }

    @Override
    public void initViews() {

        topBarAdapter = new TopBarTrainLogAdapter();
        topBarAdapter.setTitle(getTitle().toString());
        topBarView.setAdapter(topBarAdapter);
        // built now, so the unread dot is there when checkInviteUnread answers before the first layout
        topBarAdapter.notifyDataSetChanged();

        trainLogList = (LoadMoreRecyclerView) findViewById(R.id.recycler_train_log);
        trainLogList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        trainLogList.getRecyclerView().setVerticalScrollBarEnabled(true);
        trainLogList.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        // 滚动时暂停加载图片
        trainLogList.getRecyclerView().addOnScrollListener(new RecyclerViewPauseOnScrollListener(ImageUtils.getImageLoader(), true, true, null));

        dataList = new ArrayList<>();
        trainLogAdapter = new TrainLogAdapter(dataList);
        trainLogList.setAdapter(trainLogAdapter);

        fabMenu = (FABMenuLayout) findViewById(R.id.add_floating_action_button);
    }

    @Override
    public void onRestoreState(Bundle bundle) {

    }

    @Override
    public void bindListeners() {
        // Registered here and unregistered in onDestroy, so the receiver lives as long as the
        // activity.
        updateReceiver = new UpdateStuListBroadCastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("cn.callalin.android.mars.ACTION_UPDATE_GROUP_STUDENT_SUCCESS");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(updateReceiver, filter);

        topBarAdapter.setLeftClickListener(this);

        topBarAdapter.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TrainInviteActivity.launch(TrainLogActivity.this);
            }
        });

        trainLogAdapter.setOnItemClickListener(new TrainLogAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The list position indexes dataList, the same list the adapter was built with in
                // initViews.
                StudentItem studentItem = new StudentItem();
                studentItem.setId(dataList.get(position).getId());
                studentItem.setGroup(dataList.get(position).getGroup());
                StudentDetailActivity.start(TrainLogActivity.this, studentItem);
            }
        });

        fabMenu.setOnMenuClickListener(new FABMenuLayout.OnMenuClickListener() {
            @Override
            public void onMenuClick(int index, FloatingActionButton floatingActionButton, FABMenuLayout fabMenuLayout) {
                MarsUtils.onEvent("增加学员");
                switch (index) {
                    // Index 0 toggles the menu open or closed. The other indexes open an add
                    // screen and then collapse the menu.
                    case 0:
                        fabMenuLayout.toggle();
                        break;
                    case 1:
                        StudentAddActivity.launchForResult(TrainLogActivity.this, 1, 1);
                        fabMenuLayout.collapse();
                        break;
                    case 2:
                        // Request code 2 is handled in onActivityResult by reloading the first
                        // page.
                        TrainAddStudentActivity.start(TrainLogActivity.this, 2);
                        fabMenuLayout.collapse();
                        break;
                    default:
                        break;
                }
            }
        });

        trainLogList.setOnLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page size is 25 everywhere. For example, on page 2 with 60 items, 50 < 60
                // loads page 3; with exactly 50 items it stops.
                if (currentPage * 25 < totalSize) {
                    trainLogManager.setLogStatusX(currentPage + 1, 25);
                } else {
                    trainLogList.resetLoadMore();
                }
            }
        });

        trainLogAdapter.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The position is read from the view's tag, so the adapter must set an Integer tag
                // on each item view.
                final int position = (int) v.getTag();
                MarsUtils.onEvent("移除学员");
                new AlertDialog.Builder(getContext())
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton("移除", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                fabMenu.hideMenu();
                                TrainLogActivity.this.showWaitingDialog();
                                trainLogManager.markLogSynced(trainLogAdapter.getDataList().get(position).getId());
                            }
                        })
                        .setMessage("确定移除此学员?")
                        .setTitle("移除")
                        .show();
                // Returning false leaves the long-click event unconsumed.
                return false;
            }
        });
    }

    @Override
    public void afterViews() {
        MarsUserManager.getInstance().addListener(userListener);
        // 如果没有登录，则跳转到登录页
        if (!MarsUserManager.getInstance().isLoggedIn()) {
            MarsUserManager.getInstance().login();
        } else {
            loadFirstPage();
        }
    }

    /**
     * All first-page loads go through setLogFilter(25), and onDataLoaded resets currentPage from
     * the server's paging.
     */
    private void loadFirstPage() {
        showLoading2();
        trainLogManager.setLogFilter(25);
    }


    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(updateReceiver);
        super.onDestroy();
    }

    @Override
    public void onRetry() {
        showLoading2();
        trainLogManager.setLogFilter(25);
    }

    @Override
    public void onDataLoaded(PageModuleData<TrainLogItem> trainLogListData, PageModuleData<TrainLogNotInStudentItem> logNotInStudentListData) {
        dismissWaitingDialog();
        // The list is cleared before adding, so a reload replaces the rows instead of appending to
        // them.
        trainLogAdapter.getDataList().clear();
        totalSize = trainLogListData.getPaging().getTotal();
        currentPage = trainLogListData.getPaging().getPage();
        // When there are no non-student entries, the last FAB action is removed. The count check
        // of 2 stops a later reload from removing a second button.
        if (logNotInStudentListData.getData().size() == 0 && fabMenu.getActionButtonCount() == 2) {
            fabMenu.removeLastActionButton();
        }
        // The total count, not the size of this page, decides between the content view and the
        // empty view.
        if (totalSize > 0) {
            showContentState();
            this.trainLogAdapter.addDataList(trainLogListData.getData());
            this.trainLogAdapter.notifyDataSetChanged();
        } else {
            this.trainLogAdapter.getDataList().clear();
            this.trainLogAdapter.notifyDataSetChanged();
            showEmpty();
        }
    }

    @Override
    public void showEmpty() {
        loadView.setNoDataMainMessage("我们有专业的教学大纲");
        loadView.setNoDataAssistMessage("快来添加学员开始训练吧");
        loadView.setNoDataAssistLayoutVisibility(View.VISIBLE);
        loadView.setNoDataAssistButtonVisibility(View.GONE);
        super.showEmpty();
        fabMenu.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadError(Exception exception) {
        showError();
    }

    @Override
    public void onMoreDataLoaded(PageModuleData<TrainLogItem> trainLogListData) {
        totalSize = trainLogListData.getPaging().getTotal();
        // The page counter moves forward locally, while the total is refreshed from the server
        // response.
        currentPage++;
        this.trainLogAdapter.addDataList(trainLogListData.getData());
        this.trainLogAdapter.notifyDataSetChanged();
        trainLogList.resetLoadMore();
    }

    @Override
    public void onMoreDataError(Exception exception) {
        trainLogList.resetLoadMore();
    }

    @Override
    public void onDeleteSuccess() {
        MarsCoreUtils.showToast("删除成功");
        // The list restarts at page 1. The progress dialog shown before the delete is closed by
        // onDataLoaded.
        this.currentPage = 1;
        trainLogManager.setLogFilter(25);
    }

    @Override
    public void onDeleteFailed() {
        dismissWaitingDialog();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // Multi-select returns an id list. A single pick returns one "result_key_id",
                    // which becomes a one-element list, or -1 if that extra is missing.
                    List<Integer> idList = data.getIntegerArrayListExtra("result_key_id_list");
                    if (idList == null) {
                        idList = new ArrayList<>();
                        idList.add(data.getIntExtra("result_key_id", -1));
                    }
                    showWaitingDialog();
                    trainLogManager.removeLogs(idList);
                    return;
                case 2:
                    showWaitingDialog();
                    this.currentPage = 1;
                    trainLogManager.setLogFilter(25);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mars__topbar_back_image_view:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    private class UpdateStuListBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is checked again even though the filter only admits this one action.
            if ("cn.callalin.android.mars.ACTION_UPDATE_GROUP_STUDENT_SUCCESS".equals(intent.getAction())) {
                TrainLogActivity.this.currentPage = 1;
                trainLogManager.setLogFilter(25);
            }
        }
    }

    @Override
    protected boolean isVisibleViewsEnabled() {
        visibleViews.add(trainLogList);
        visibleViews.add(fabMenu);
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, so the unread dot catches up with invites handled on other
        // screens.
        checkInviteUnread();
    }

    private void checkInviteUnread() {
        // The API call runs off the UI thread, and only the dot update is posted back to it. On
        // any of the three exceptions the dot keeps its previous state.
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                TrainInviteUnreadCountApi unreadCountApi = new TrainInviteUnreadCountApi();
                try {
                    final int count = unreadCountApi.getUnreadCount();
                    CallalinConfig.postOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (count > 0) {
                                ((TopBarTrainLogAdapter) topBarAdapter).showRedDot(TrainLogActivity.this);
                            } else {
                                ((TopBarTrainLogAdapter) topBarAdapter).hideRedDot(TrainLogActivity.this);
                            }
                        }
                    });
                } catch (InternalException e) {
                    LogUtils.warn("默认替换", e);
                } catch (ApiException e) {
                    LogUtils.warn("默认替换", e);
                } catch (HttpException e) {
                    LogUtils.warn("默认替换", e);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // While the FAB menu is expanded, back only closes the menu.
        if (fabMenu.isExpand()) {
            fabMenu.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onNotInStudentLoaded(PageModuleData<TrainLogNotInStudentItem> dataList) {

    }

    @Override
    public void onNotInStudentError(Exception exception) {

    }

    @Override
    public void onNotInStudentMoreLoaded(PageModuleData<TrainLogNotInStudentItem> dataList) {

    }

    @Override
    public void onNotInStudentMoreError(Exception exception) {

    }

    /**
     * A pull-to-refresh reloads from page 1. onRefreshDone closes the dialog.
     */
    @Override
    public void onRefresh() {
        currentPage = 1;
        trainLogManager.setLogFilter(25);
    }

    @Override
    public void onRefreshDone() {
        dismissWaitingDialog();
    }
}
