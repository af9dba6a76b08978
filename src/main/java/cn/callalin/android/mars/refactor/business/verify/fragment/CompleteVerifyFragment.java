/*
 * Lets a coach finish their profile and submit photos for coach identity verification. On load,
 * the cached coach verification status seeds five image presenters: two read-only cards filled
 * from that status and three example slots for new uploads. A separate request fetches which
 * profile sections are complete and marks missing ones as 待完善. The profile rows open edit screens
 * and set needRefresh, so onResume reloads on return. Submitting checks the fetched completeness,
 * validates the three upload slots, sends all five URLs with the referrer, and on success records
 * the verified state and finishes the activity.
 */
package cn.callalin.android.mars.refactor.business.verify.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ToastUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.api.CoachGetInfoIntegrityApi;
import cn.callalin.android.mars.api.pojo.CoachGetInfoIntegrity;
import cn.callalin.android.mars.core.refactor.fragment.MarsAsyncLoadFragment;
import cn.callalin.android.mars.core.ui.tips.utils.EmptyTipsUtils;
import cn.callalin.android.mars.refactor.MarsVariableCollection;
import cn.callalin.android.mars.refactor.business.coach.activity.EditCoachBasicInfoActivity;
import cn.callalin.android.mars.refactor.business.coach.activity.EditTrainFieldInfoActivity;
import cn.callalin.android.mars.refactor.business.jifen.JifenDialogUtils;
import cn.callalin.android.mars.refactor.business.verify.VerifyLogHelper;
import cn.callalin.android.mars.refactor.business.verify.http.request.CoachSubmitVerifyRequestBuilder;
import cn.callalin.android.mars.refactor.business.verify.model.CoachVerifyStatusModel;
import cn.callalin.android.mars.refactor.business.verify.mvp.presenter.UploadVerifyImagePresenter;
import cn.callalin.android.mars.refactor.business.verify.mvp.view.UploadVerifyImagePeopleView;
import cn.callalin.android.mars.refactor.business.verify.mvp.view.UploadVerifyImageView;
import cn.callalin.android.mars.refactor.business.verify.utils.DataUtils;
import cn.callalin.android.mars.refactor.common.manager.VerifyStatusManager;
import cn.callalin.android.mars.refactor.http.HttpApiHelper;
import cn.callalin.android.mars.refactor.http.HttpCallback;
import cn.callalin.android.mars.util.MarsUtils;
import cn.callalin.android.ui.framework.http.exception.RequestException;
import cn.callalin.android.ui.framework.http.model.BaseErrorModel;
import cn.callalin.android.ui.framework.view.EmptyView;

import callback.DataCallback;

/**
 * 完善教练信息，并进行教练身份认证
 */
public class CompleteVerifyFragment extends MarsAsyncLoadFragment {
    // 证件照
    private UploadVerifyImageView teachCardView;
    // 驾驶证照
    private UploadVerifyImageView driveCardView;
    // 身份证照
    private UploadVerifyImageView identityCardView;
    // 车辆照片
    private UploadVerifyImageView carPhotoView;
    // 人物照片
    private UploadVerifyImagePeopleView peoplePhotoView;

    // 提交审核按钮
    private TextView submitButton;

    /**
     * Set when an edit screen is launched from this page and cleared in onResume after one reload,
     * so only a return from those screens triggers a refresh.
     */
    private boolean needRefresh;
    // 跳转来源页面
    private String referrer;
    /**
     * One presenter per image view, created in initPresenters; each holds the upload state and URL
     * for its view.
     */
    private UploadVerifyImagePresenter teachCardPresenter;
    private UploadVerifyImagePresenter drivePresenter;
    private UploadVerifyImagePresenter identityPresenter;
    private UploadVerifyImagePresenter carPhotoPresenter;
    private UploadVerifyImagePresenter peoplePhotoPresenter;
    /**
     * Completeness result from the latest integrity request. It stays null until that request
     * succeeds, and while it is null submitVerify skips both completeness checks.
     */
    private CoachGetInfoIntegrity integrity;

    @Override
    protected int getLayoutResId() {
        return R.layout.mars__fragment_verify_submit;
    }

    @Override
    protected void onStartLoading() {
        // initData renders synchronously from the cached status, while the integrity request
        // completes later through onSuccess.
        initData();
        HttpApiHelper.execute(new HttpCallback(){
            @Override
            public void onSuccess(Object result) {
                showIntegrity((CoachGetInfoIntegrity) result);
            }

            @Override
            public Object request() throws Exception {
                return fetchIntegrity();
            }

            public CoachGetInfoIntegrity fetchIntegrity() throws Exception {
                return new CoachGetInfoIntegrityApi().getInfoIntegrity();
            }

            public void showIntegrity(CoachGetInfoIntegrity integrity) {
                CompleteVerifyFragment.this.integrity = integrity;

                // A null result leaves both labels unchanged. Otherwise each label shows 待完善 when
                // its section is missing and is cleared when the section is present.
                if (integrity != null){
                    if (!integrity.isHasBaseInfo()) {
                        ((TextView)contentView.findViewById(R.id.info_complete)).setText("待完善");
                    }else{
                        ((TextView)contentView.findViewById(R.id.info_complete)).setText("");
                    }

                    if (!integrity.isHasTrainFieldInfo()){
                        ((TextView)contentView.findViewById(R.id.training_ground_complete)).setText("待完善");
                    }else{
                        ((TextView)contentView.findViewById(R.id.training_ground_complete)).setText("");
                    }
                }
            }
        });
    }

    @Override
    protected void onInflated(View view, Bundle savedInstanceState) {
        // referrer stays null when the fragment has no arguments and is passed as-is to setRefer
        // on submit.
        Bundle arguments = getArguments();
        if (arguments!=null) {
            referrer = arguments.getString("__extra_refer__");
        }

        // Order matters: initPresenters wraps the view fields that initView assigns, and
        // bindListeners needs submitButton.
        initView();
        initPresenters();
        bindListeners();
    }

    private void initView() {
        submitButton = (TextView) contentView.findViewById(R.id.submit_button);

        teachCardView = (UploadVerifyImageView) contentView.findViewById(R.id.teach_card);
        driveCardView = (UploadVerifyImageView) contentView.findViewById(R.id.drive_card);
        identityCardView = (UploadVerifyImageView) contentView.findViewById(R.id.identity_card);
        carPhotoView = (UploadVerifyImageView) contentView.findViewById(R.id.car_photo);
        peoplePhotoView = (UploadVerifyImagePeopleView) contentView.findViewById(R.id.people_photo);

        contentView.findViewById(R.id.coach_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set as the edit screen is launched, so when this page resumes it
                // reloads both the status and the completeness labels.
                EditCoachBasicInfoActivity.Companion.launch(getContext());
                needRefresh = true;

                MarsUtils.onEvent("教练认证-完善教练资料");
            }
        });

        contentView.findViewById(R.id.training_ground).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditTrainFieldInfoActivity.Companion.launch(getContext());
                needRefresh = true;

                MarsUtils.onEvent("教练认证-完善我的训练场");
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // The flag is cleared after the reload, so later resumes, such as returning from the
        // background, do not reload again.
        if (needRefresh) {
            reload();
            needRefresh = false;
        }
    }

    private void initPresenters() {
        teachCardPresenter = new UploadVerifyImagePresenter(teachCardView);
        drivePresenter = new UploadVerifyImagePresenter(driveCardView);
        identityPresenter = new UploadVerifyImagePresenter(identityCardView);
        carPhotoPresenter = new UploadVerifyImagePresenter(carPhotoView);
        peoplePhotoPresenter = new UploadVerifyImagePresenter(peoplePhotoView);
    }

    private void bindListeners() {
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitVerify();
                // The event is logged on every tap, even when submitVerify returns early on a
                // check.
                MarsUtils.onEvent("教练认证-提交认证");
            }
        });
    }

    // 初始化数据
    private void initData() {
        // Reads the status already held by VerifyStatusManager instead of requesting it. If none
        // is held, an empty view with a refresh action is shown and no presenter is rendered.
        CoachVerifyStatusModel statusModel = VerifyStatusManager.getInstance().getCoachVerifyStatusModel();
        if (statusModel == null) {
            EmptyTipsUtils.showEmpty(contentView, new EmptyView.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    reload();
                }
            });
            return;
        }

        // The teach and drive cards are rendered disabled from the values in the status, while the
        // identity, car and people slots start from example images for the coach to replace.
        teachCardPresenter.renderViewModel(DataUtils.disabledTeachCard(statusModel.getIdentityProof()));
        drivePresenter.renderViewModel(DataUtils.disabledDriveCard(statusModel.getDriveLicence()));
        identityPresenter.renderViewModel(DataUtils.identityCardExample());
        carPhotoPresenter.renderViewModel(DataUtils.carExample());
        peoplePhotoPresenter.renderViewModel(DataUtils.peopleExample());
    }

    private void submitVerify() {
        // Base info is checked before the training field, so a coach missing both sees only the
        // first message.
        if (integrity != null && !integrity.isHasBaseInfo()){
            ToastUtils.showToast("请完善教练资料后再提交认证");
            return;
        }

        if (integrity != null && !integrity.isHasTrainFieldInfo()){
            ToastUtils.showToast("请完善训练场后再提交认证");
            return;
        }

        // Only the three editable slots are validated; the teach and drive URLs are sent from
        // whatever their disabled presenters hold. If any slot is invalid, nothing is sent and no
        // completion log is written.
        if (identityPresenter.isValid() && carPhotoPresenter.isValid() && peoplePhotoPresenter.isValid()) {
            showLoadingWithMessage(StringUtils.getString(R.string.verify_submit_waiting));
            CoachSubmitVerifyRequestBuilder builder = new CoachSubmitVerifyRequestBuilder()
                    .setIdentityProof(teachCardPresenter.getUploadUrl())
                    .setDriveLicence(drivePresenter.getUploadUrl())
                    .setIdentityCard(identityPresenter.getUploadUrl())
                    .setCoachPhoto(peoplePhotoPresenter.getUploadUrl())
                    .setVehicleTravelLicense(carPhotoPresenter.getUploadUrl())
                    .setRefer(referrer);

            builder.setDataCallback(new DataCallback() {
                @Override
                public void onSuccess(@NonNull Object t) {
                    onSubmitSuccess((BaseErrorModel) t);
                }

                public void onSubmitSuccess(@NonNull BaseErrorModel errorModel) {
                    // The dialog flag is set before the isAdded check, so it is recorded even when
                    // the fragment has already been detached.
                    MarsVariableCollection.INSTANCE.setShowVerifyDialogState(true);
                    hideLoading();
                    // Unbinding, marking success in VerifyStatusManager and finishing run only
                    // while the fragment is attached, because finishing needs getActivity().
                    if (isAdded()) {
                        unbindPresenters();
                        VerifyStatusManager.getInstance().setVerifySuccess();
                        getActivity().finish();

                        // Uses CallalinConfig.getContext() rather than the activity, which has just
                        // been told to finish.
                        JifenDialogUtils.showRealNameAuthPopup(CallalinConfig.getContext());
                    }
                }

                @Override
                public void onFailure(RequestException exception) {
                    hideLoading();
                    ToastUtils.showToastRes(R.string.verify_submit_failed);
                }
            });
            builder.build().execute();

            // Logged when the request is sent, not when it succeeds.
            VerifyLogHelper.logCompleteClick();
        }
    }

    /**
     * Unbinds the presenters of the three upload slots; called only after a successful submission.
     */
    private void unbindPresenters() {
        identityPresenter.unbind();
        carPhotoPresenter.unbind();
        peoplePhotoPresenter.unbind();
    }
}
