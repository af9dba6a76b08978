/*
 * Lets a coach submit a new avatar for review. On load it fetches the avatar verification status,
 * covering the view with a loading tip; a failed fetch shows an empty view whose refresh calls
 * reload(). showStatus then sets up the status banner, the submit button and the
 * UploadVerifyImagePresenter to match that status. Submitting sends the presenter's upload URL
 * only when the presenter reports it valid; on success the presenter is cleared and the host
 * activity closes. statusModel keeps the last fetched status, and submit reads it again to choose
 * the analytics event.
 */
package cn.callalin.android.mars.coach.business.my.verify.fragment;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ToastUtils;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.mars.coach.business.my.verify.http.request.AvatarSubmitVerifyRequestBuilder;
import cn.callalin.android.mars.coach.business.my.verify.http.request.GetAvatarVerifyStatusRequestBuilder;
import cn.callalin.android.mars.coach.business.my.verify.model.AvatarVerifyStatusModel;
import cn.callalin.android.mars.coach.business.my.verify.mvp.model.UploadVerifyViewModel;
import cn.callalin.android.mars.coach.business.my.verify.mvp.presenter.UploadVerifyImagePresenter;
import cn.callalin.android.mars.coach.business.my.verify.mvp.view.UploadVerifyImageView;
import cn.callalin.android.mars.coach.business.my.verify.utils.VerifyDefaultDataUtils;
import cn.callalin.android.mars.coach.common.user.MarsUserManager;
import cn.callalin.android.mars.common.util.MarsUtils;
import cn.callalin.android.ui.framework.http.builder.JsonRequestBuilder;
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
     * Set only by a successful status request; submitAvatar reads it again to pick the event name.
     */
    public AvatarVerifyStatusModel statusModel;

    public LinearLayout statusLayout;
    public TextView tips;

    public UploadVerifyImagePresenter avatarPresenter;
    public UploadVerifyImageView avatarView;

    public TextView submitButton;

    @Override
    public int getContentLayout() {
        return 2131558900;
    }

    @Override
    public void onInflated(@NonNull View contentView, Bundle savedInstanceState) {
        // The order matters: the views must be found before the presenter is built on avatarView,
        // and the presenter must exist before a click or the status callback uses it.
        super.onInflated(contentView, savedInstanceState);
        initView();
        initPresenter();
        bindClickListeners();
    }

    @Override
    public void onStartLoading() {
        initData();
    }

    private void initData() {
        // The loading tip stays over contentView until one of the two callbacks removes it.
        TipsViewUtils.getTipsView(contentView, TipsType.LOADING);
        JsonRequestBuilder<AvatarVerifyStatusModel> requestBuilder = new GetAvatarVerifyStatusRequestBuilder();
        requestBuilder.setCallback(new RequestCallback<AvatarVerifyStatusModel>() {
            @Override
            public void onSuccess(@NonNull AvatarVerifyStatusModel avatarVerifyStatusModel) {
                statusModel = avatarVerifyStatusModel;
                TipsViewUtils.removeTips(
                        contentView,
                        TipsType.LOADING
                );
                showStatus(statusModel);
            }

            @Override
            public void onFailure(RequestException exception) {
                TipsViewUtils.removeTips(
                        contentView,
                        TipsType.LOADING
                );
                // The refresh calls reload() rather than initData directly.
                EmptyTipsUtils.showEmpty(contentView, new EmptyView.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        reload();
                    }
                });
            }
        });
        requestBuilder.build().execute();
    }

    private void initView() {
        statusLayout = (LinearLayout) findViewById(2131366505);
        tips = (TextView) findViewById(2131366499);

        submitButton = (TextView) findViewById(2131366249);
        avatarView = (UploadVerifyImageView) findViewById(2131362067);
    }

    private void bindClickListeners() {
        // 提交审核按钮监听
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitAvatar();
            }
        });
    }

    private void initPresenter() {
        // 头像presenter初始化
        avatarPresenter = new UploadVerifyImagePresenter(avatarView);
    }

    /**
     * 提交头像
     */
    private void submitAvatar() {
        //如果通过了验证，则发起http请求
        if (avatarPresenter.isValid()) {
            //先显示一个对话框
            showProgressDialog(StringUtils.getString(2131755926));
            //开始提交，并做埋点统计
            JsonRequestBuilder requestBuilder = new AvatarSubmitVerifyRequestBuilder()
                    .setAvatarUrl(avatarPresenter.getUploadUrl());
            // Whatever the outcome, the progress dialog shown above is dismissed first.
            requestBuilder.setCallback(new RequestCallback<BaseErrorModel>() {
                @Override
                public void onSuccess(@NonNull BaseErrorModel baseErrorModel) {
                    dismissProgressDialog();
                    // The response can arrive after the fragment is detached, when getActivity()
                    // would return null; isAdded guards that case.
                    if (isAdded()) {
                        clearAvatarPresenter();
                        getActivity().finish();
                    }
                }

                @Override
                public void onFailure(RequestException exception) {
                    dismissProgressDialog();
                    // The presenter is not cleared on failure, so the chosen image is still there
                    // for another submit.
                    ToastUtils.showToast(2131755919);
                }
            });
            requestBuilder.build().execute();
            // Logged as soon as the request is sent, whatever its result. Status -1 or 1 logs the
            // first-submit event and 2 logs the resubmit event. Status 0 logs nothing; its button
            // is made unclickable in showStatus.
            if (statusModel.getStatus() == -1
                    || statusModel.getStatus() == 1) {
                MarsUtils.onEvent("更换头像-提交审核");
            } else if (statusModel.getStatus() == 2) {
                MarsUtils.onEvent("更换头像-重新提交审核");
            }
        }
    }

    private void clearAvatarPresenter() {
        avatarPresenter.clear();
    }

    /**
     * Maps the status codes to the UI. -1 and 1 hide the banner and bind the user's current
     * avatar. 2 shows the server remark and binds the avatar from the status model for
     * resubmission. 0 shows an in-review text, locks the button and binds the status avatar as
     * DISABLE. Any other code leaves the views as they were inflated.
     */
    private void showStatus(AvatarVerifyStatusModel statusModel) {
        if (statusModel.getStatus() == -1
                || statusModel.getStatus() == 1) {
            statusLayout.setVisibility(View.GONE);

            submitButton.setText("提交审核");
            submitButton.setClickable(true);
            // Takes the avatar from the logged-in user rather than from statusModel.
            avatarPresenter.bind(VerifyDefaultDataUtils.createAvatarModel(MarsUserManager.getInstance().getMarsUser().getAvatar(), UploadVerifyViewModel.UploadStatus.NOT_READY));
        } else if (statusModel.getStatus() == 2) {
            statusLayout.setVisibility(View.VISIBLE);
            tips.setText(statusModel.getRemark());

            submitButton.setText("重新提交审核");
            submitButton.setClickable(true);
            avatarPresenter.bind(VerifyDefaultDataUtils.createAvatarModel(statusModel.getAvatar(), UploadVerifyViewModel.UploadStatus.NOT_READY));
        } else if (statusModel.getStatus() == 0) {
            statusLayout.setVisibility(View.VISIBLE);
            tips.setText("审核中，请耐心等待");

            submitButton.setText("审核中");
            // Runs after bindClickListeners, so it overrides the clickable state that
            // setOnClickListener switched on.
            submitButton.setClickable(false);
            avatarPresenter.bind(VerifyDefaultDataUtils.createAvatarModel(statusModel.getAvatar(), UploadVerifyViewModel.UploadStatus.DISABLE));
        }

    }
}
