/*
 * Adapts the student selection list to inviting students to book lessons. What the screen shows
 * depends on the user: a Chewang coach gets the no-data share layout, a user with bound students
 * gets the parent's list with a share footer, and anyone else gets the no-data layout with an
 * invite prompt. getContentLayout and onInflated make the same checks, so the views looked up
 * match the chosen layout. confirmSelection checks the selection size and asks for confirmation,
 * then inviteStudents sends the ids while a progress dialog is shown.
 */
package cn.callalin.android.mars.refactor.business.welfare.fragment;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.View;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.ToastUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.common.api.pojo.StudentItem;
import cn.callalin.android.mars.coach.common.jifen.JifenDialogUtils;
import cn.callalin.android.mars.coach.business.tools.student.fragment.SelectStudentsSendMessageFragment;
import cn.callalin.android.mars.coach.business.welfare.mvp.model.ShareContainerModel;
import cn.callalin.android.mars.coach.business.welfare.mvp.presenter.ShareContainerPresenter;
import cn.callalin.android.mars.refactor.business.welfare.http.InviteStudentRequestBuilder;
import cn.callalin.android.mars.coach.business.welfare.mvp.view.ShareContainerView;
import cn.callalin.android.mars.coach.common.user.MarsUserManager;
import cn.callalin.android.mars.refactor.common.model.MarsUser;
import cn.callalin.android.mars.common.util.MarsUtils;
import cn.callalin.android.ui.framework.http.callback.RequestCallback;
import cn.callalin.android.ui.framework.http.exception.RequestException;
import cn.callalin.android.ui.framework.http.model.BaseErrorModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class SelectStudentsInviteStudentFragment extends SelectStudentsSendMessageFragment {
    /**
     * Built in onInflated and reused for every invite; the request callbacks dismiss it.
     */
    private ProgressDialog progressDialog;

    /**
     * Created on the first call to getFooterView and returned on every later call, so the footer
     * bound in onInflated stays one instance.
     */
    private View cachedFooterView = null;

    @Override
    public void onInflated(@NonNull View rootView, Bundle savedInstanceState) {
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setTitle("提交信息");
        progressDialog.setMessage("提交中，请稍候...");

        MarsUser user = MarsUserManager.getInstance().getMarsUser();
        // These branches mirror getContentLayout, so share_container is looked up only in the
        // no-data layout that method chose.
        if (user != null && user.isChewangCoach()) {
            ShareContainerView shareContainerView = (ShareContainerView) findViewById(R.id.share_container);
            ShareContainerModel model = createCoachEmptyModel();
            new ShareContainerPresenter(shareContainerView).bind(model);
        } else if (hasBoundStudents()) {
            // Only this branch runs the parent's setup, because only here is the parent's list
            // layout in use; the share footer is then bound with the "no more students" prompt.
            super.onInflated(rootView, savedInstanceState);
            ShareContainerView shareContainerView = (ShareContainerView) getFooterView();
            ShareContainerModel model = createNoMoreStudentsModel();
            new ShareContainerPresenter(shareContainerView).bind(model);
        } else {
            ShareContainerView shareContainerView = (ShareContainerView) findViewById(R.id.share_container);
            ShareContainerModel model = createNoBoundStudentsModel();
            new ShareContainerPresenter(shareContainerView).bind(model);
        }
    }

    @Override
    public void confirmSelection() {
        final List<String> callalinIds = new ArrayList<>();
        Set<StudentItem> studentItems = adapter.getSelectedStudents();
        // More than 60 or zero selected shows a toast and sends nothing; for example, 61 is
        // refused while 60 goes on to the dialog.
        if (studentItems.size() > 60) {
            ToastUtils.toast("最多选择60个学员");
        } else if (studentItems.size() == 0) {
            ToastUtils.toast("您还未选择学员");
        } else {
            for (StudentItem item : studentItems) {
                callalinIds.add(item.getCallalinId());
            }

            String msg = String.format("您已选择了%s位学员，是否立即发送消息通知学员约课？", String.valueOf(callalinIds.size()));
            new AlertDialog.Builder(getContext())
                    .setTitle("温馨提示")
                    .setMessage(msg)
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The id list is final so the listener can capture it; no request is
                            // sent unless the user confirms.
                            inviteStudents(callalinIds);
                        }
                    })
                    .show();
            // Logged when the dialog opens, whether or not the user then confirms.
            MarsUtils.onEvent("邀请学员约课-选择学员");
        }
    }

    @Override
    public String getButtonText() {
        return "邀请学员约课";
    }

    @Override
    public View getFooterView() {
        if (cachedFooterView == null) {
            cachedFooterView = ShareContainerView.newInstance(getContext());
        }
        return cachedFooterView;
    }

    /**
     * getContentLayout and onInflated both call this, so loadGroups runs once for each.
     */
    private boolean hasBoundStudents() {
        return hasStudents(loadGroups());
    }

    @Override
    public int getContentLayout() {
        MarsUser user = MarsUserManager.getInstance().getMarsUser();
        if (user != null && user.isChewangCoach()) {
            return R.layout.mars__share_container_no_data;
        } else {
            // With bound students the parent's list layout is used; otherwise the no-data share
            // layout is used.
            return hasBoundStudents() ? super.getContentLayout() : R.layout.mars__share_container_no_data;
        }
    }

    /**
     * All three share models use the same link and differ only in their prompt text.
     */
    private ShareContainerModel createCoachEmptyModel() {
        return new ShareContainerModel("您还没有可约课的学员，请联系驾校管理员添加",
                "http://share.app.example/activity/jiaolianbaodian-yykc?shareProduct=jiaolianbaodian&shareKey=jiaolianbaodian-yykc&placeKey=jiaolianbaodian-yykc");
    }

    private ShareContainerModel createNoBoundStudentsModel() {
        return new ShareContainerModel("您还没有绑定的学员呢，邀请其他学员约课",
                "http://share.app.example/activity/jiaolianbaodian-yykc?shareProduct=jiaolianbaodian&shareKey=jiaolianbaodian-yykc&placeKey=jiaolianbaodian-yykc");
    }

    private ShareContainerModel createNoMoreStudentsModel() {
        return new ShareContainerModel("没有更多绑定的学员了，继续邀请新学员吧",
                "http://share.app.example/activity/jiaolianbaodian-yykc?shareProduct=jiaolianbaodian&shareKey=jiaolianbaodian-yykc&placeKey=jiaolianbaodian-yykc");
    }

    private void inviteStudents(List<String> callalinIds) {
        InviteStudentRequestBuilder builder = new InviteStudentRequestBuilder();
        builder.setStudentIdList(callalinIds);
        builder.setCallback(new RequestCallback() {
            @Override
            public void onSuccess(@NonNull Object response) {
                // The untyped response is cast to BaseErrorModel before it is handled.
                onInviteSuccess((BaseErrorModel) response);
            }

            public void onInviteSuccess(@NonNull BaseErrorModel response) {
                // The response may arrive after the fragment is detached; the toast and points
                // dialog appear only while it is still added, and the points dialog gets the
                // app-wide context, not the fragment's.
                if (isAdded()) {
                    if (progressDialog.isShowing()) progressDialog.dismiss();
                    ToastUtils.toast("邀请成功");
                    JifenDialogUtils.show(CallalinConfig.getContext());
                }
            }

            @Override
            public void onFailure(RequestException requestException) {
                if (progressDialog.isShowing()) progressDialog.dismiss();
                ToastUtils.toast("邀请失败");
            }
        });
        // The request runs asynchronously, so the dialog shown next stays up until a callback
        // dismisses it; the isShowing checks keep show and dismiss from running twice.
        builder.build().executeAsync();
        if (!progressDialog.isShowing()) progressDialog.show();
    }
}
