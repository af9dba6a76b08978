/*
 * Shows a paged list of training invites that a coach can accept or refuse. TrainLogManagerImpl
 * does the loading and calls back through the TrainInviteUI methods here: the first page replaces
 * the adapter data, and later pages requested by LoadMoreListView are appended. The page requires
 * a logged-in coach; it requests login when needed and closes for other roles or on logout.
 * Accepting and refusing each ask for confirmation in a dialog, show a progress dialog and pass
 * the item id to the manager.
 */
package cn.callalin.android.mars.coach.business.tools.student.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.coach.business.tools.student.adapter.TrainInviteListAdapter;
import cn.callalin.android.mars.coach.common.user.MarsUserListener;
import cn.callalin.android.mars.coach.common.user.MarsUserManager;
import cn.callalin.android.mars.refactor.common.model.MarsUser;
import cn.callalin.android.mars.common.api.pojo.TrainInviteItem;
import cn.callalin.android.mars.common.manager.TrainLogManager;
import cn.callalin.android.mars.common.manager.impl.TrainLogManagerImpl;
import cn.callalin.android.mars.common.manager.vo.UserRole;
import cn.callalin.android.mars.common.uiinterface.TrainInviteUI;
import cn.callalin.android.mars.common.util.MarsUtils;
import cn.callalin.android.mars.core.api.page.PageModuleData;
import cn.callalin.android.mars.uicore.base.MarsBaseTopBarBackUIActivity;
import cn.callalin.android.mars.uicore.view.LoadMoreListView;

public class TrainInviteActivity extends MarsBaseTopBarBackUIActivity implements TrainInviteListAdapter.OnItemButtonClickListener, TrainInviteUI {

    /**
     * Items requested per page, for both the first load and each load-more page.
     */
    private static final int pageSize = 10;
    /**
     * Both fields are given this activity at construction: the adapter reports item button taps
     * through OnItemButtonClickListener, and the manager delivers results through TrainInviteUI.
     */
    private TrainInviteListAdapter adapter = new TrainInviteListAdapter(this);
    private LoadMoreListView listView;

    private TrainLogManager trainLogManager = new TrainLogManagerImpl(this);

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, TrainInviteActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.mars__activity_train_invite;
    }

    @Override
    public void initViews() {
        listView = (LoadMoreListView) findViewById(R.id.lv_list);
    }

    @Override
    public void readExtras(Bundle extras) {
    }

    @Override
    public void registerListeners() {
        // LoadMoreListView supplies the page number to fetch, which goes to the manager unchanged,
        // with the fixed page size.
        listView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore(int page) {
                trainLogManager.loadInvites(page, pageSize);
            }
        });
        adapter.setItemButtonClickListener(this);
        listView.setAdapter(adapter);
    }

    @Override
    public void afterViews() {
        // The listener is registered before login is requested so onLoginSucceed can start the
        // first load; a user who is already logged in gets the load immediately.
        MarsUserManager.getInstance().addListener(userListener);
        if (!MarsUserManager.getInstance().isLogin()) {
            MarsUserManager.getInstance().login();
        } else {
            reloadData();
        }
    }

    // The base's showEmptyView hides the list behind the loading view; its showLoadingView shows
    // the no-data view.
    private void reloadData() {
        showEmptyView();
        trainLogManager.loadInvites(1, pageSize);
    }

    @Override
    public String getStatName() {
        return "训练邀请";
    }

    @Override
    public void loadData() {
        // Performs the same first-page load as reloadData.
        showEmptyView();
        trainLogManager.loadInvites(1, pageSize);
    }

    @Override
    public void onInvitePageLoaded(PageModuleData<TrainInviteItem> invitePageData) {
        // Page 1 resets the list: an empty first page shows the no-data state, and otherwise the
        // adapter data is replaced. Any later page is appended, so after pages 1 and 2 of ten
        // items each the adapter holds twenty.
        if (invitePageData.getPaging().getPage() == 1) {
            if (CollectionUtils.isEmpty(invitePageData.getData())) {
                showLoadingView();
            } else {
                showContentView();
                adapter.setData(invitePageData.getData());
                adapter.notifyDataSetChanged();
            }
        } else {
            adapter.appendData(invitePageData.getData());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoadStart() {
        showErrorView();
    }

    @Override
    public void setRefreshing(boolean isRefreshing) {
        // The isRefreshing flag is not read; any call closes the progress dialog and reloads page
        // 1.
        dismissProgressDialog();
        showEmptyView();
        trainLogManager.loadInvites(1, pageSize);
    }

    @Override
    public void onLoadSuccess() {
        dismissProgressDialog();
    }

    @Override
    public void setLoadingMore(boolean isLoadingMore) {
        // The isLoadingMore flag is not read; any call closes the progress dialog and reloads page
        // 1.
        dismissProgressDialog();
        showEmptyView();
        trainLogManager.loadInvites(1, pageSize);
    }

    @Override
    public void onLoadError() {
        dismissProgressDialog();
    }

    @Override
    public void onAcceptClick(final TrainInviteItem item) {
        MarsUtils.onEvent("同意邀请");
        new AlertDialog.Builder(TrainInviteActivity.this)
                .setNegativeButton("取消", null)
                .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // In this class, only onLoadSuccess, onLoadError, setRefreshing and
                        // setLoadingMore close the progress dialog opened here.
                        showProgressDialog();
                        trainLogManager.deleteLog(item.getId());
                    }
                }).setMessage("确定同意吗？")
                .setTitle("提示")
                .show();
    }

    @Override
    public void onRefuseClick(final TrainInviteItem item) {
        MarsUtils.onEvent("拒绝邀请");
        new AlertDialog.Builder(TrainInviteActivity.this)
                .setNegativeButton("取消", null)
                .setPositiveButton("拒绝", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Refusing follows the same steps as accepting but calls clearLogs with
                        // the item id.
                        showProgressDialog();
                        trainLogManager.clearLogs(item.getId());
                    }
                }).setMessage("确定拒绝吗？")
                .setTitle("提示")
                .show();
    }

    /**
     * Callbacks that arrive after the activity is finishing or destroyed are ignored, and a
     * non-coach login closes the page before any load. onUserUpdated and onLoginFailed do nothing,
     * so a failed login leaves the page as it is.
     */
    private MarsUserListener userListener = new MarsUserListener() {
        @Override
        public void onLoginSucceed(@NonNull MarsUser user) {
            if (isDestroyed() || isFinishing()) {
                return;
            }
            if (user.getRole() != UserRole.COACH) {
                finish();
                return;
            }
            reloadData();
        }

        @Override
        public void onUserUpdated(@NonNull MarsUser user) {

        }

        @Override
        public void onLogout(MarsUser user) {
            if (isDestroyed() || isFinishing()) {
                return;
            }
            finish();
        }

        @Override
        public void onLoginFailed() {

        }
    };
}
