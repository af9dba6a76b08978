/*
 * Screen for replacing the coach's avatar through a review step. When loading starts, initData
 * fetches the avatar review status. applyStatus then sets the tip text, the submit button and the
 * avatar presenter's view model from that status; if the fetch fails, an empty view appears whose
 * refresh reloads. The submit button runs checkAndSubmit, which sends the presenter's uploaded
 * image URL and, on success, resets the presenter and finishes the host activity. The loaded
 * status is kept in avatarVerifyStatus because checkAndSubmit reads it again to choose the
 * analytics event.
 */
package cn.callalin.android.mars.coach.business.mine.verify.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ResourceUtils;
import cn.callalin.android.core.utils.ToastUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.coach.business.mine.verify.http.request.AvatarSubmitVerifyRequestBuilder;
import cn.callalin.android.mars.coach.business.mine.verify.http.request.GetAvatarVerifyStatusRequestBuilder;
import cn.callalin.android.mars.coach.business.mine.verify.model.AvatarVerifyStatusModel;
import cn.callalin.android.mars.coach.business.mine.verify.mvp.model.UploadVerifyViewModel;
import cn.callalin.android.mars.coach.business.mine.verify.mvp.presenter.UploadVerifyImagePresenter;
import cn.callalin.android.mars.coach.business.mine.verify.mvp.view.UploadVerifyImageView;
import cn.callalin.android.mars.coach.business.mine.verify.utils.VerifyDefaultDataUtils;
import cn.callalin.android.mars.coach.common.user.MarsUserManager;
import cn.callalin.android.mars.common.util.MarsUtils;
import cn.callalin.android.ui.framework.http.callback.RequestCallback;
import cn.callalin.android.ui.framework.http.exception.RequestException;
import cn.callalin.android.ui.framework.http.model.BaseErrorModel;
import cn.callalin.android.mars.uicore.fragment.MarsNoneLoadFragment;
import cn.callalin.android.ui.framework.tips.TipsType;
import cn.callalin.android.ui.framework.tips.utils.EmptyTipsUtils;
import cn.callalin.android.ui.framework.tips.utils.TipsViewUtils;
import cn.callalin.android.ui.framework.view.EmptyView;

public class ChangeAvatarFragment extends MarsNoneLoadFragment {
    /**
     * Tip row shown for statuses 0 and 2 and hidden for -1 and 1.
     */
    private LinearLayout tipsLayout;
    private TextView tipsView;
    private TextView submitButton;

    private UploadVerifyImageView avatarView;
    private UploadVerifyImagePresenter presenter;
    /**
     * Last status returned by initData; it is set only on a successful load.
     */
    private AvatarVerifyStatusModel avatarVerifyStatus;

    @Override
    protected void onInflated(@NonNull View rootView, Bundle savedInstanceState) {
        super.onInflated(rootView, savedInstanceState);
        // Views must be found before the presenter is built around avatarView and before the
        // button gets its listener.
        initView();
        createPresenters();
        bindClickListeners();
    }

    @Override
    protected void onStartLoading() {
        initData();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.mars__fragment_change_avatar;
    }

    private void initView() {
        tipsLayout = (LinearLayout) findViewById(R.id.tips_layout);
        tipsView = (TextView) findViewById(R.id.tips);
        submitButton = (TextView) findViewById(R.id.submit_button);

        avatarView = (UploadVerifyImageView) findViewById(cn.callalin.android.pay.R.id.avatar);
    }

    private void createPresenters() {
        presenter = new UploadVerifyImagePresenter(avatarView);
    }

    private void bindClickListeners() {
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkAndSubmit();
            }
        });
    }

    private void initData() {
        // The loading tip stays over contentView until one of the callbacks hides it.
        TipsViewUtils.showTips(contentView, TipsType.LOADING);
        GetAvatarVerifyStatusRequestBuilder builder = new GetAvatarVerifyStatusRequestBuilder();
        builder.setCallback(new RequestCallback() {
            @Override
            public void onSuccess(@NonNull Object avatarVerifyStatusModel) {
                onStatusLoaded((AvatarVerifyStatusModel) avatarVerifyStatusModel);
            }

            public void onStatusLoaded(@NonNull AvatarVerifyStatusModel avatarVerifyStatusModel) {
                avatarVerifyStatus = avatarVerifyStatusModel;
                TipsViewUtils.hideTips(contentView, new TipsType[]{TipsType.LOADING});
                applyStatus(avatarVerifyStatus);
            }

            @Override
            public void onFailure(RequestException e) {
                TipsViewUtils.hideTips(contentView, new TipsType[]{TipsType.LOADING});
                EmptyTipsUtils.showEmpty(contentView, new EmptyView.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Retrying is left to reload, inherited from the base fragment.
                        reload();
                    }
                });
            }
        });
        builder.build().execute();
    }

    private void applyStatus(AvatarVerifyStatusModel model) {
        // Statuses -1 and 1 take the else branch and show a fresh form built from the logged-in
        // user's avatar, while 0 and 2 show the server's avatar; any other value leaves the views
        // as they were. For example, status 2 shows the server remark as the tip and lets the user
        // resubmit.
        if (model.getStatus() != -1 && model.getStatus() != 1) {
            if (model.getStatus() == 0) {
                tipsLayout.setVisibility(View.VISIBLE);
                tipsView.setText("审核中，请耐心等待");
                submitButton.setText("审核中");
                // The button is not clickable while the status is 0, so checkAndSubmit cannot run;
                // the avatar is also given the DISABLE upload status.
                submitButton.setClickable(false);

                // 准备展示头像数据
                presenter.applyViewModel(VerifyDefaultDataUtils.createAvatarModel(
                        model.getAvatar(), UploadVerifyViewModel.UploadStatus.DISABLE
                ));

            } else if (model.getStatus() == 2) {
                tipsLayout.setVisibility(View.VISIBLE);
                tipsView.setText(model.getRemark());
                submitButton.setText("重新提交审核");
                submitButton.setClickable(true);

                // 准备展示头像数据
                presenter.applyViewModel(VerifyDefaultDataUtils.createAvatarModel(
                        model.getAvatar(), UploadVerifyViewModel.UploadStatus.NOT_READY
                ));

            }
        } else {
            tipsLayout.setVisibility(View.GONE);
            submitButton.setText("提交审核");
            submitButton.setClickable(true);

            // 准备展示头像数据
            presenter.applyViewModel(VerifyDefaultDataUtils.createAvatarModel(
                    MarsUserManager.getInstance().getMarsUser().getAvatar(),
                    UploadVerifyViewModel.UploadStatus.NOT_READY
            ));
        }
    }

    private void checkAndSubmit() {
        // When isValid is false, this method does nothing more.
        if (presenter.isValid()) {
            showProgressDialog(ResourceUtils.getString(R.string.verify_submit_waiting));
            AvatarSubmitVerifyRequestBuilder builder = new AvatarSubmitVerifyRequestBuilder()
                    .setAvatarUrl(presenter.getUploadUrl());
            builder.setCallback(new RequestCallback() {
                @Override
                public void onSuccess(@NonNull Object o) {
                    // Cast as in initData; the response is treated as a BaseErrorModel.
                    onSubmitSuccess((BaseErrorModel) o);
                }

                public void onSubmitSuccess(@NonNull BaseErrorModel baseErrorModel) {
                    dismissProgressDialog();
                    // getActivity returns null once the fragment is detached, so the presenter
                    // reset and finish run only while it is still added; the dialog is dismissed
                    // either way.
                    if (isAdded()) {
                        resetPresenters();
                        getActivity().finish();
                    }
                }

                @Override
                public void onFailure(RequestException e) {
                    dismissProgressDialog();
                    // The presenter is not reset on failure, so the user can press submit again.
                    ToastUtils.showToast(R.string.verify_submit_failed);
                }
            });
            builder.build().execute();

            // Picks the event from the status loaded earlier: 2 records the resubmit event, -1 or
            // 1 the first-submit event, and 0 records none. The event is logged right after
            // execute is called, not inside the callbacks.
            if (avatarVerifyStatus.getStatus() != -1 && avatarVerifyStatus.getStatus() != 1) {
                if (avatarVerifyStatus.getStatus() == 2) {
                    MarsUtils.onEvent("更换头像-重新提交审核");
                }
            } else {
                MarsUtils.onEvent("更换头像-提交审核");
            }
        }
    }

    private void resetPresenters() {
        // Called only after a successful submit, just before the activity is finished.
        presenter.reset();
    }
}
