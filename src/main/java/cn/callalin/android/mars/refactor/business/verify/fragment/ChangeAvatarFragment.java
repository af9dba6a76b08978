/*
 * Shows the user's avatar verification state and lets them submit an avatar for review. When
 * loading starts, a status request runs behind a loading tip. Its result is kept in statusModel
 * and sets the tips bar, the submit button's text and clickability, and which avatar and upload
 * state the presenter renders. Tapping submit sends the presenter's uploaded URL and logs an event
 * chosen by the kept status. On success it finishes the activity.
 */
package cn.callalin.android.mars.refactor.business.verify.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ToastUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.core.refactor.fragment.MarsAsyncLoadFragment;
import cn.callalin.android.mars.core.ui.tips.utils.EmptyTipsUtils;
import cn.callalin.android.mars.refactor.business.verify.http.request.AvatarSubmitVerifyRequestBuilder;
import cn.callalin.android.mars.refactor.business.verify.http.request.GetAvatarVerifyStatusRequestBuilder;
import cn.callalin.android.mars.refactor.business.verify.model.AvatarVerifyStatusModel;
import cn.callalin.android.mars.refactor.business.verify.mvp.model.UploadVerifyViewModel;
import cn.callalin.android.mars.refactor.business.verify.mvp.presenter.UploadVerifyImagePresenter;
import cn.callalin.android.mars.refactor.business.verify.mvp.view.UploadVerifyImageView;
import cn.callalin.android.mars.refactor.business.verify.utils.DataUtils;
import cn.callalin.android.mars.refactor.common.manager.MarsUserManager;
import cn.callalin.android.mars.util.MarsUtils;
import cn.callalin.android.ui.framework.http.exception.RequestException;
import cn.callalin.android.ui.framework.http.model.BaseErrorModel;
import cn.callalin.android.ui.framework.tips.TipsType;
import cn.callalin.android.ui.framework.view.EmptyView;

import callback.DataCallback;

import tips.TipsHelper;

/**
 * 更换头像
 */
public class ChangeAvatarFragment extends MarsAsyncLoadFragment {
    // tips 布局
    private LinearLayout tipsLayout;
    // tips 内容
    private TextView tipsText;
    // 提交认证
    private TextView submitButton;

    /**
     * Image slot for the avatar. The presenter built over it holds the pick/upload state that
     * submitVerify checks and the URL it sends.
     */
    private UploadVerifyImageView avatarView;
    private UploadVerifyImagePresenter avatarPresenter;

    // 头像认证状态
    private AvatarVerifyStatusModel statusModel;


    @Override
    protected int getLayoutResId() {
        return R.layout.mars__fragment_change_avatar;
    }

    @Override
    protected void onInflated(View view, Bundle savedInstanceState) {
        // Views must be found first, because initPresenter wraps avatarView and bindListeners
        // attaches to submitButton; in the other order both would work on null fields.
        initView();
        initPresenter();
        bindListeners();
    }

    @Override
    protected void onStartLoading() {
        initData();
    }

    private void initView() {
        tipsLayout = (LinearLayout) findViewById(R.id.tips_layout);
        tipsText = (TextView) findViewById(R.id.tips);
        submitButton = (TextView) findViewById(R.id.submit_button);
        avatarView = (UploadVerifyImageView) findViewById(R.id.avatar);
    }

    private void initPresenter() {
        avatarPresenter = new UploadVerifyImagePresenter(avatarView);
    }

    private void bindListeners() {
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitVerify();
            }
        });
    }

    // 初始化数据
    private void initData() {
        // The loading tip stays up until one of the two callbacks hides it.
        TipsHelper.showTips(contentView, TipsType.LOADING);
        GetAvatarVerifyStatusRequestBuilder builder = new GetAvatarVerifyStatusRequestBuilder();
        builder.setDataCallback(new DataCallback() {
            @Override
            public void onSuccess(@NonNull Object t) {
                onStatusLoaded((AvatarVerifyStatusModel) t);
            }

            // The result is stored in the field so that submitVerify can later pick its analytics
            // event from the same status.
            public void onStatusLoaded(@NonNull AvatarVerifyStatusModel statusModel) {
                ChangeAvatarFragment.this.statusModel = statusModel;
                TipsHelper.hideTips(contentView, new TipsType[]{TipsType.LOADING});
                showStatus(ChangeAvatarFragment.this.statusModel);
            }

            @Override
            public void onFailure(RequestException exception) {
                TipsHelper.hideTips(contentView, new TipsType[]{TipsType.LOADING});
                // On failure an empty view with a refresh action replaces the content, and
                // refreshing calls reload() to retry the status request.
                EmptyTipsUtils.showEmpty(contentView, new EmptyView.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        reload();
                    }
                });
            }
        });
        builder.build().execute();
    }

    private void showStatus(AvatarVerifyStatusModel statusModel) {
        // Statuses -1 and 1 take the same path: no tip, submit enabled, and the avatar comes from
        // the logged-in user rather than from the status model. A status other than -1, 0, 1 or 2
        // matches no branch and leaves the views as inflated.
        if (statusModel.getStatus() == -1 || statusModel.getStatus() == 1) {
            tipsLayout.setVisibility(View.GONE);
            submitButton.setText("提交审核");
            submitButton.setClickable(true);
            // 提交认证可用状态
            avatarPresenter.renderViewModel(DataUtils.newAvatarModel(MarsUserManager.getInstance().getUser().getAvatar(), UploadVerifyViewModel.UploadStatus.NOT_READY));
        } else if (statusModel.getStatus() == 0) {
            // 提交审核成功，待审核
            tipsLayout.setVisibility(View.VISIBLE);
            tipsText.setText("审核中，请耐心等待");

            // Status 0 relabels the button and makes it unclickable, and the avatar is rendered
            // DISABLE, so nothing can be resubmitted while the review is pending.
            submitButton.setText("审核中");
            submitButton.setClickable(false);
            // 提交认证不可用状态
            avatarPresenter.renderViewModel(DataUtils.newAvatarModel(statusModel.getAvatar(), UploadVerifyViewModel.UploadStatus.DISABLE));

        } else if (statusModel.getStatus() == 2) {
            // 审核失败
            tipsLayout.setVisibility(View.VISIBLE);
            // Status 2 shows the server's remark as the tip text and re-enables submission,
            // starting from the avatar recorded in the status model.
            tipsText.setText(statusModel.getRemark());

            submitButton.setText("重新提交审核");
            submitButton.setClickable(true);
            // 提交认证可用状态
            avatarPresenter.renderViewModel(DataUtils.newAvatarModel(statusModel.getAvatar(), UploadVerifyViewModel.UploadStatus.NOT_READY));
        }
    }

    private void submitVerify() {
        // Returns silently when the presenter reports nothing valid to submit, so no request is
        // sent and no event is logged.
        if (!avatarPresenter.isValid()) {
            return;
        }

        showLoadingWithMessage(StringUtils.getString(R.string.verify_submit_waiting));
        AvatarSubmitVerifyRequestBuilder builder = new AvatarSubmitVerifyRequestBuilder()
                .setAvatarUrl(avatarPresenter.getUploadUrl());

        builder.setDataCallback(new DataCallback() {
            @Override
            public void onSuccess(@NonNull Object t) {
                onSubmitSuccess((BaseErrorModel) t);
            }

            public void onSubmitSuccess(@NonNull BaseErrorModel errorModel) {
                hideLoading();
                // The request completes asynchronously, so the fragment may already be detached;
                // unbinding and finishing happen only while it is added, since they need
                // getActivity(). The loading dialog is hidden in either case.
                if (isAdded()) {
                    unbindPresenter();
                    getActivity().finish();
                }
            }

            @Override
            public void onFailure(RequestException exception) {
                hideLoading();
                ToastUtils.showToastRes(R.string.verify_submit_failed);
            }
        });
        builder.build().execute();

        // The event is logged as soon as the request is sent, before its outcome is known.
        // Statuses -1 and 1 log a first submission, status 2 logs a resubmission, and other
        // statuses log nothing.
        if (statusModel.getStatus() == -1 || statusModel.getStatus() == 1) {
            MarsUtils.onEvent("更换头像-提交审核");
        } else if (statusModel.getStatus() == 2) {
            // 审核失败
            MarsUtils.onEvent("更换头像-重新提交审核");
        }
    }

    /**
     * Called only after a successful submission, just before the activity finishes.
     */
    private void unbindPresenter() {
        avatarPresenter.unbind();
    }
}
