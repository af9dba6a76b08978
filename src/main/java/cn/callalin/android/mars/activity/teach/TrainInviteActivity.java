/*
 * Shows a coach the paged list of training invitations and lets the coach accept or refuse each
 * one. After afterViews confirms a coach is logged in, refreshData asks the log manager for page 1
 * of PAGE_SIZE items, and the list's load-more callback requests further pages using the page
 * number it supplies. showInviteList replaces the rows for page 1, or shows the empty state, and
 * appends the rows for any later page. Accept and refuse first ask for confirmation, then show a
 * waiting dialog and call the manager with the invite id; several UI callbacks dismiss that dialog
 * and reload page 1.
 */
package cn.callalin.android.mars.activity.teach;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.adapter.TrainInviteListAdapter;
import cn.callalin.android.mars.common.api.pojo.TrainInviteItem;
import cn.callalin.android.mars.core.api.page.PageModuleData;
import cn.callalin.android.mars.manager.TrainLogManager;
import cn.callalin.android.mars.manager.impl.TrainLogManagerImpl;
import cn.callalin.android.mars.manager.vo.UserRole;
import cn.callalin.android.mars.refactor.common.listener.MarsUserListener;
import cn.callalin.android.mars.refactor.common.manager.MarsUserManager;
import cn.callalin.android.mars.refactor.common.model.MarsUser;
import cn.callalin.android.mars.uicore.base.MarsBaseTopBarBackUIActivity;
import cn.callalin.android.mars.uicore.view.LoadMoreListView;
import cn.callalin.android.mars.uiinterface.TrainInviteUI;
import cn.callalin.android.mars.util.MarsUtils;

public class TrainInviteActivity extends MarsBaseTopBarBackUIActivity implements TrainInviteListAdapter.OnItemButtonClickListener, TrainInviteUI {
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, TrainInviteActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Number of rows per request, used both for the first page and for every load-more page.
     */
    private static final int PAGE_SIZE = 10;
    private LoadMoreListView inviteListView;
    private TrainInviteListAdapter inviteAdapter = new TrainInviteListAdapter(this);
    private TrainLogManager trainLogManager = new TrainLogManagerImpl(this);
    private MarsUserListener userListener = new MarsUserListener() {
        @Override
        public void onUserUpdated(@NonNull MarsUser user) {

        }

        @Override
        public void onUserChanged(@NonNull MarsUser user) {

        }

        @Override
        public void onUserLoggedIn(@NonNull MarsUser user) {
            // The login result can arrive after the screen has begun closing, so nothing is
            // touched in that case.
            if (isDestroyed() || isFinishing()) {
                return;
            }
            // Only coaches handle invitations, so any other role closes the screen.
            if (user.getRole() != UserRole.COACH) {
                finish();
                return;
            }
            refreshData();
        }

        @Override
        public void onLoginCancelled() {
            if (isDestroyed() || isFinishing()) {
                return;
            }
            // A cancelled login leaves nothing to show, so the screen closes.
            finish();
        }
    };

    @Override
    public void onEmptyData() {
        // Reloads from page 1 while the loading state is shown.
        showLoading2();
        trainLogManager.loadInviteList(1, PAGE_SIZE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.mars__activity_train_invite;
    }

    @Override
    public void initViews() {
        inviteListView = (LoadMoreListView) findViewById(R.id.lv_list);
    }

    @Override
    public void parseExtras(Bundle extras) {

    }

    @Override
    public void bindEvents() {
        // 初始化界面上的组件
        inviteListView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore(int currentPage) {
                // The list supplies the page number, and showInviteList appends the results of any
                // page other than 1.
                trainLogManager.loadInviteList(currentPage, PAGE_SIZE);
            }
        });
        // 设置适配器，分发按钮点击事件
        inviteAdapter.setOnItemButtonClickListener(this);
        inviteListView.setAdapter(inviteAdapter);
    }

    @Override
    public void afterViews() {
        MarsUserManager.getInstance().addListener(userListener);
        if (!MarsUserManager.getInstance().isLoggedIn()) {
            MarsUserManager.getInstance().login();
        } else {
            refreshData();
        }
    }

    private void refreshData() {
        showLoading2();
        // 加载第一页的数据
        trainLogManager.loadInviteList(1, PAGE_SIZE);
    }

    @Override
    public String getStatName() {
        return "训练邀请";
    }

    @Override
    public void showInviteList(PageModuleData<TrainInviteItem> data) {
        // Page 1 means a fresh load: its rows replace the adapter's data, or an empty page shows
        // the empty state. Any later page extends the current rows.
        if (data.getPaging().getPage() == 1) {
            if (CollectionUtils.isEmpty(data.getData())) {
                showEmpty();
            } else {
                showContentState();
                inviteAdapter.setData(data.getData());
                inviteAdapter.notifyDataSetChanged();
            }
        } else {
            inviteAdapter.appendData(data.getData());
            inviteAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showLoading() {
        // Shows the error state.
        showError();
    }

    @Override
    public void setInviteButtonEnabled(boolean enable) {
        // Dismisses the waiting dialog and reloads page 1, so the list is rebuilt from fresh data.
        dismissWaitingDialog();
        showLoading2();
        trainLogManager.loadInviteList(1, PAGE_SIZE);
    }

    @Override
    public void hideLoading() {
        dismissWaitingDialog();
    }

    @Override
    public void setEmptyVisible(boolean isVisible) {
        // Behaves the same as setInviteButtonEnabled: it dismisses the dialog and reloads page 1.
        dismissWaitingDialog();
        showLoading2();
        trainLogManager.loadInviteList(1, PAGE_SIZE);
    }

    @Override
    public void onInviteSent() {
        dismissWaitingDialog();
    }

    @Override
    public void onAccept(final TrainInviteItem item) {
        MarsUtils.onEvent("同意邀请");
        // Only the positive button of the confirmation shows the waiting dialog and sends the
        // accept request with the invite's id; cancelling does nothing.
        new AlertDialog.Builder(this).setNegativeButton("取消", null).setPositiveButton("同意", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showWaitingDialog();
                trainLogManager.acceptInvite(item.getId());
            }
        }).setMessage("确定同意吗？").setTitle("提示").show();
    }

    @Override
    public void onRefuse(final TrainInviteItem item) {
        MarsUtils.onEvent("拒绝邀请");
        // Only the positive button of the confirmation shows the waiting dialog and sends the
        // refuse request with the invite's id; cancelling does nothing.
        new AlertDialog.Builder(this).setNegativeButton("取消", null).setPositiveButton("拒绝", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showWaitingDialog();
                trainLogManager.refuseInvite(item.getId());
            }
        }).setMessage("确定拒绝吗？").setTitle("提示").show();
    }
}
