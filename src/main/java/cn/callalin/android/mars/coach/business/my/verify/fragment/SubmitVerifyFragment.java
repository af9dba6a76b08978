/*
 * Screen where a coach fills in and submits verification images. When the view is inflated, the
 * fragment reads the referrer argument, looks up six upload views and wraps each in its own
 * presenter. It then wires the click handlers and binds default view models, marking them passed
 * from the coach model's no-pass list. onStartLoading fetches the profile completeness
 * asynchronously into infoIntegrity, which validateAndSubmit checks before it checks each
 * presenter and sends all upload URLs in submitVerifyRequest. The base-info and training-field
 * links set needsRefresh, so onResume calls reload when the user returns.
 */
package cn.callalin.android.mars.coach.business.my.verify.fragment;

import cn.callalin.android.core.utils.StringUtils;
import util.ScreenUtil;
import cn.callalin.android.core.utils.ActivityUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import util.StreamUtils;
import cn.callalin.android.core.utils.IoUtils;
import cn.callalin.android.core.utils.ToastUtils;

import cn.callalin.android.core.webview.core.JsBridge;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.mars.coach.H5PageLauncher;
import cn.callalin.android.mars.coach.MarsVariableCollection;
import cn.callalin.android.mars.coach.R;
import cn.callalin.android.mars.coach.bridge.MarsBridgeManager;
import cn.callalin.android.mars.coach.business.microschool.coach.activity.EditCoachBasicInfoActivity;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.trainfield.TrainFieldInfoActivity;
import cn.callalin.android.mars.coach.business.my.verify.VerifyLogHelper;
import cn.callalin.android.mars.coach.business.my.verify.http.request.CoachSubmitVerifyRequestBuilder;
import cn.callalin.android.mars.coach.business.my.verify.model.CoachVerifyStatusModel;
import cn.callalin.android.mars.coach.business.my.verify.mvp.model.UploadVerifyViewModel;
import cn.callalin.android.mars.coach.business.my.verify.mvp.presenter.VerifyUploadImagePresenter;
import cn.callalin.android.mars.coach.business.my.verify.mvp.view.VerifyUploadImageView;
import cn.callalin.android.mars.coach.business.my.verify.utils.VerifyDefaultDataUtils;
import cn.callalin.android.mars.coach.common.jifen.JifenDialogUtils;
import cn.callalin.android.mars.coach.common.manager.VerifyStatusManager;
import cn.callalin.android.mars.coach.common.utils.MarsImageUtils;
import cn.callalin.android.mars.common.api.CoachGetInfoIntegrityApi;
import cn.callalin.android.mars.common.api.pojo.CoachGetInfoIntegrity;
import cn.callalin.android.mars.common.util.MarsUtils;
import cn.callalin.android.mars.core.http.HttpApiHelper;
import cn.callalin.android.mars.core.http.HttpCallback;
import cn.callalin.android.ui.framework.http.builder.JsonRequestBuilder;
import cn.callalin.android.ui.framework.http.callback.RequestCallback;
import cn.callalin.android.ui.framework.http.exception.RequestException;
import cn.callalin.android.ui.framework.http.model.BaseErrorModel;
import cn.callalin.android.mars.core.permission.MarsPermissionUtilsKt;
import cn.callalin.android.mars.uicore.fragment.MarsNoneLoadFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Each VerifyUploadImageView field is paired with the presenter of the same prefix, and the
 * presenter is created from that view in initPresenters.
 */
public class SubmitVerifyFragment extends MarsNoneLoadFragment {

    public TextView submitButton;
    public VerifyUploadImageView coachCertView;
    public VerifyUploadImageView workProofView;
    public VerifyUploadImageView identityCardView;
    public VerifyUploadImageView driveLicenseView;
    public VerifyUploadImageView vehicleTravelView;
    public VerifyUploadImageView coachPhotoView;
    public VerifyUploadImagePresenter coachCertPresenter;
    public VerifyUploadImagePresenter workProofPresenter;
    public VerifyUploadImagePresenter vehicleTravelPresenter;
    public VerifyUploadImagePresenter identityCardPresenter;
    public VerifyUploadImagePresenter driveLicensePresenter;
    public VerifyUploadImagePresenter coachPhotoPresenter;
    /**
     * Sent as the refer value of the submit request; it stays null when the fragment has no
     * arguments.
     */
    public String referrer;
    /**
     * Null until onStartLoading succeeds; while null, validateAndSubmit skips both completeness
     * checks and goes straight to the image checks.
     */
    public CoachGetInfoIntegrity infoIntegrity;

    @Override
    public int getContentLayout() {
        return R.layout.mars_coach__my_verify_fragment_submit_verify;
    }

    @Override
    public void onInflated(@NonNull View contentView, Bundle savedInstanceState) {
        super.onInflated(contentView, savedInstanceState);
        {
            // 解析参数
            Bundle arguments = getArguments();
            if (arguments != null) {
                referrer = arguments.getString("__extra_refer__");
            }
        }
        // Order matters: presenters are built from the views found in initView, click binding
        // needs submitButton, and initData binds data to the presenters, so each step depends on
        // the one before.
        initView();
        initPresenters();
        bindClickListeners();
        initData();
    }

    private void initView() {
        submitButton = (TextView) contentView.findViewById(R.id.tv_submit_verify);
        coachCertView = (VerifyUploadImageView) contentView.findViewById(R.id.view_coach_cert);
        workProofView = (VerifyUploadImageView) contentView.findViewById(R.id.view_work_proof);
        identityCardView = (VerifyUploadImageView) contentView.findViewById(R.id.view_identity_card);
        driveLicenseView = (VerifyUploadImageView) contentView.findViewById(R.id.view_drive_card);
        vehicleTravelView = (VerifyUploadImageView) contentView.findViewById(R.id.view_vehicle_license);
        coachPhotoView = (VerifyUploadImageView) contentView.findViewById(R.id.view_people_photo);

        // Opening either editor sets needsRefresh, so the completeness labels are reloaded when
        // this fragment resumes.
        contentView.findViewById(R.id.ll_coach_base_info).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EditCoachBasicInfoActivity.Companion.launch(getContext());
                        needsRefresh = true;
                        MarsUtils.onEvent("教练认证-完善教练资料");
                    }
                });
        contentView.findViewById(R.id.ll_coach_field_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TrainFieldInfoActivity.Companion.start(getContext());
                needsRefresh = true;
                MarsUtils.onEvent("教练认证-完善我的训练场");
            }
        });
    }

    private void initPresenters() {
        coachCertPresenter = new VerifyUploadImagePresenter(coachCertView);
        workProofPresenter = new VerifyUploadImagePresenter(workProofView);
        vehicleTravelPresenter = new VerifyUploadImagePresenter(vehicleTravelView);
        identityCardPresenter = new VerifyUploadImagePresenter(identityCardView);
        driveLicensePresenter = new VerifyUploadImagePresenter(driveLicenseView);
        coachPhotoPresenter = new VerifyUploadImagePresenter(coachPhotoView);
    }

    /**
     * True when the type is absent from the list; it is only called after noPassList was checked
     * to be non-empty, so the list is never null here.
     */
    private boolean isNotInNoPassList(List<CoachVerifyStatusModel.VerifyType> noPassList, CoachVerifyStatusModel.VerifyType type) {
        return !noPassList.contains(type);
    }

    private void initData() {
        UploadVerifyViewModel coachCertViewModel = VerifyDefaultDataUtils.createTeachCardModel();
        UploadVerifyViewModel workProofViewModel = VerifyDefaultDataUtils.createJobProofModel();
        UploadVerifyViewModel vehicleTravelViewModel = VerifyDefaultDataUtils.createVehicleLicenseModel();
        UploadVerifyViewModel identityCardViewModel = VerifyDefaultDataUtils.createIdentityCardModel();
        UploadVerifyViewModel driveCardViewModel = VerifyDefaultDataUtils.createDriveCardModel();
        UploadVerifyViewModel coachPhotoViewModel = VerifyDefaultDataUtils.createPeoplePhotoModel();
        // Without a status model nothing can be shown: the user gets a toast, the activity is
        // finished if it is still alive, and the presenters stay unbound.
        CoachVerifyStatusModel coachModel = VerifyStatusManager.getInstance().getCoachModel();
        if (coachModel == null) {
            ToastUtils.showToast("数据错误");
            if (getActivity() != null && !ActivityUtils.isDestroyed(getActivity())) {
                getActivity().finish();
            }
            return;
        }
        if (StringUtils.isNotEmpty(coachModel.getCertificationMessage())) {
            ((TextView) findViewById(R.id.tv_verify_message)).setText(coachModel.getCertificationMessage());
        }
        // When the list is null or empty, every model keeps the passed state given by
        // VerifyDefaultDataUtils.
        List<CoachVerifyStatusModel.VerifyType> noPassList = coachModel.getNoPassList();
        if (CollectionUtils.isNotEmpty(noPassList)) {
            // The coach certificate and the work proof both read IDENTITY_PROOF, so they are
            // always passed or not passed together. For example, with noPassList =
            // [DRIVE_LICENCE], only the drive card model becomes not passed.
            coachCertViewModel.setPassed(isNotInNoPassList(noPassList, CoachVerifyStatusModel.VerifyType.IDENTITY_PROOF));
            workProofViewModel.setPassed(isNotInNoPassList(noPassList, CoachVerifyStatusModel.VerifyType.IDENTITY_PROOF));
            identityCardViewModel.setPassed(isNotInNoPassList(noPassList, CoachVerifyStatusModel.VerifyType.IDENTITY_CARD));
            vehicleTravelViewModel.setPassed(isNotInNoPassList(noPassList, CoachVerifyStatusModel.VerifyType.VEHICLE_TRAVEL_LICENSE));
            driveCardViewModel.setPassed(isNotInNoPassList(noPassList, CoachVerifyStatusModel.VerifyType.DRIVE_LICENCE));
            coachPhotoViewModel.setPassed(isNotInNoPassList(noPassList, CoachVerifyStatusModel.VerifyType.COACH_PHOTO));
        }
        coachCertPresenter.bind(coachCertViewModel);
        workProofPresenter.bind(workProofViewModel);
        vehicleTravelPresenter.bind(vehicleTravelViewModel);
        identityCardPresenter.bind(identityCardViewModel);
        driveLicensePresenter.bind(driveCardViewModel);
        coachPhotoPresenter.bind(coachPhotoViewModel);
        // Sections are hidden once all their items passed. With noPassList = [DRIVE_LICENCE],
        // verifyCard is true, so the job-proof item is hidden; coachCard is false, so the ID card
        // item and the license-info item stay visible.
        boolean verifyCard = coachCertViewModel.isPassed() && workProofViewModel.isPassed();
        if (verifyCard) {
            findViewById(R.id.item_jio_proof).setVisibility(View.GONE);
        }
        boolean coachCard = vehicleTravelViewModel.isPassed() && identityCardViewModel.isPassed() && driveCardViewModel.isPassed();
        if (coachCard) {
            findViewById(R.id.item_id_card).setVisibility(View.GONE);
        }
        // The license-info section is hidden only when both of its groups passed.
        if (verifyCard && coachCard) {
            findViewById(R.id.item_license_info).setVisibility(View.GONE);
        }
        if (coachPhotoViewModel.isPassed()) {
            findViewById(R.id.item_people_photo).setVisibility(View.GONE);
        }
    }

    private void bindClickListeners() {
        submitButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The event is logged on every tap, whether or not validation lets the
                        // request through.
                        validateAndSubmit();
                        MarsUtils.onEvent("教练认证-提交认证");
                    }
                });
        findViewById(R.id.iv_coach_agreement).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                H5PageLauncher.openAgreementPage(getContext());
            }
        });
        findViewById(R.id.tv_download_template).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        downloadJobLetter();
                        MarsUtils.onEvent("教练认证-下载工作证明模板");
                    }
                });
        findViewById(R.id.ll_labor_contract).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDialog();
                        MarsUtils.onEvent("教练认证-劳动合同说明");
                    }
                });
    }

    /**
     * 提交信息
     * 注：有错就提示，没错就放行
     */
    private void validateAndSubmit() {
        // The checks run in a fixed order and stop at the first failure with one toast: base info,
        // training field, then the images.
        if (infoIntegrity != null && !infoIntegrity.isHasBaseInfo()) {
            ToastUtils.showToast("请完善教练资料后再提交认证");
            return;
        }
        if (infoIntegrity != null && !infoIntegrity.isHasTrainFieldInfo()) {
            ToastUtils.showToast("请完善训练场后再提交认证");
            return;
        }
        // 教练证
        if (!coachCertPresenter.isValid() && !workProofPresenter.isValid()) {
            ToastUtils.showToast("请上传教练证、工作证明或劳动合同");
            return;
        }
        // 驾驶证
        if (!driveLicensePresenter.isValid()) {
            ToastUtils.showToast("请上传驾驶证(正面)");
            return;
        }
        // 身份证
        if (!identityCardPresenter.isValid()) {
            ToastUtils.showToast("请上传身份证(正面)");
            return;
        }
        // 车辆行驶证
        if (!vehicleTravelPresenter.isValid()) {
            ToastUtils.showToast("请上传教练车行驶证");
            return;
        }
        // 提交个人照片
        if (!coachPhotoPresenter.isValid()) {
            ToastUtils.showToast("请上传个人真实照片");
            return;
        }
        // Reached only when every check above passed.
        submitVerifyRequest();
    }

    /**
     * 下载工作证明模板到本地
     */
    private void downloadJobLetter() {
        // The copy runs only once the storage permission is granted; otherwise the given message
        // is shown. The file work is handed to CallalinConfig.execute.
        MarsPermissionUtilsKt.runIfPermissionGranted(
                "android.permission.WRITE_EXTERNAL_STORAGE",
                "您未开启储存卡权限，无法使用此功能",
                new Runnable() {
                    @Override
                    public void run() {
                        CallalinConfig.execute(new Runnable() {
                            @Override
                            public void run() {
                                // Both streams start as null so the finally block can tell which
                                // ones were actually opened.
                                InputStream inputStream = null;
                                FileOutputStream fileOutputStream = null;
                                try {
                                    // Copies the bundled job_letter.png asset into a folder under
                                    // the storage root, under a fixed file name, then adds that
                                    // file to the gallery.
                                    inputStream = getResources().getAssets().open("job_letter.png");
                                    File dir = new File(StreamUtils.getStorageRoot() + "/示例公司");
                                    if (!dir.exists()) {
                                        // mkdir creates only the last folder level; if it fails,
                                        // opening the output stream throws IOException, which is
                                        // caught below.
                                        dir.mkdir();
                                    }
                                    File file = new File(StreamUtils.getStorageRoot() + "/示例公司", "在职证明.jpg");
                                    fileOutputStream = new FileOutputStream(file);
                                    StreamUtils.copy(inputStream, fileOutputStream);
                                    // Flushing before the toast and the gallery insert ensures the
                                    // copied bytes are written to the file first.
                                    fileOutputStream.flush();
                                    // 提示文案
                                    ToastUtils.showToast("工作证明模板下载成功，请打开相册查看。");
                                    MarsImageUtils.insertImageToGallery(file);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                } finally {
                                    // Each stream is closed only if it was opened, which covers a
                                    // failure while opening the asset or the output file.
                                    if (inputStream != null) {
                                        IoUtils.close(inputStream);
                                    }
                                    if (fileOutputStream != null) {
                                        IoUtils.close(fileOutputStream);
                                    }
                                }
                            }
                        });
                    }
                });
    }

    /**
     * Shows the labor-contract explanation in a dialog that closes from its own close icon.
     */
    private void showDialog() {
        // The dialog is built on CallalinConfig's current activity, while the width is read from
        // this fragment's activity.
        final Dialog dialog = new Dialog(CallalinConfig.getCurrentActivity(), R.style.mars__LoadingDialog);
        View view = View.inflate(CallalinConfig.getCurrentActivity(), R.layout.mars_coach__dialog_labor_contract, null);
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        int windowWidth = ScreenUtil.getScreenWidth(getActivity().getWindowManager());
        // The dialog width is 80% of the screen width, truncated; for example, 1080 px gives 864.
        // It is written into the window attributes before show.
        layoutParams.width = (int) (windowWidth * 0.8);
        dialog.show();
    }

    /**
     * 提交认证请求
     */
    private void submitVerifyRequest() {
        // Both callbacks below call hideLoading, so the loading view is cleared on success and on
        // failure.
        showLoading(StringUtils.getString(R.string.mars__submit_wait));
        // All six upload URLs are sent, including those of items hidden because they already
        // passed.
        JsonRequestBuilder builder =
                new CoachSubmitVerifyRequestBuilder()
                        .setIdentityProof(coachCertPresenter.getUploadUrl())
                        .setLaborContract(workProofPresenter.getUploadUrl())
                        .setVehicleTravelLicense(vehicleTravelPresenter.getUploadUrl())
                        .setIdentityCard(identityCardPresenter.getUploadUrl())
                        .setDriveLicence(driveLicensePresenter.getUploadUrl())
                        .setCoachPhoto(coachPhotoPresenter.getUploadUrl())
                        .setRefer(referrer)
        ;
        builder.setCallback(new RequestCallback<BaseErrorModel>() {
            @Override
            public void onFailure(RequestException e) {
                // On failure, the presenters keep their images, so the user can tap submit again.
                hideLoading();
                ToastUtils.showToastById(R.string.mars__submit_error);
            }

            @Override
            public void onSuccess(@NonNull BaseErrorModel baseErrorModel) {
                // The flag is set before the isAdded check, so it is recorded even when the
                // fragment is already detached.
                MarsVariableCollection.INSTANCE.setShowVerifyDialog(true);
                hideLoading();
                VerifyLogHelper.logVerifySuccess();
                // getActivity is only used while the fragment is attached. The presenter reset,
                // the verifying mark, finish, the dialog and the JS callback all depend on this
                // check.
                if (isAdded()) {
                    resetPresenters();
                    VerifyStatusManager.getInstance().markVerifying();
                    getActivity().finish();
                    // Shown with CallalinConfig.getContext() rather than the activity that has just
                    // been told to finish.
                    JifenDialogUtils.showRealNameDialog(CallalinConfig.getContext());
                    try {
                        // Notifies the web side through the verify bridge with a "verified"
                        // result. Any exception is swallowed, so a missing bridge cannot undo the
                        // steps above.
                        MarsBridgeManager.getInstance().getVerifyBridge().callJs("marsVerify", JsBridge.result("verified", ""));
                    } catch (Exception ignore) {
                    }
                }
            }
        });
        // The request is sent only after the callback is attached.
        builder.build().execute();
    }

    /**
     * 重置认证项的状态
     */
    private void resetPresenters() {
        // Calls onExit on all six presenters after a successful submit.
        coachCertPresenter.onExit();
        workProofPresenter.onExit();
        vehicleTravelPresenter.onExit();
        identityCardPresenter.onExit();
        driveLicensePresenter.onExit();
        coachPhotoPresenter.onExit();
    }

    /**
     * Set by the two profile links in initView and cleared right after reload, so each return
     * triggers one reload.
     */
    public boolean needsRefresh = false;

    @Override
    public void onResume() {
        super.onResume();
        if (needsRefresh) {
            reload();
            needsRefresh = false;
        }
    }

    @Override
    public void onStartLoading() {
        // The API call runs in request() through HttpApiHelper.executeAsync, and its result
        // arrives in onSuccess.
        HttpApiHelper.executeAsync(new HttpCallback<CoachGetInfoIntegrity>() {
            @Override
            public CoachGetInfoIntegrity request() throws Exception {
                return new CoachGetInfoIntegrityApi().request();
            }

            @Override
            public void onSuccess(CoachGetInfoIntegrity coachGetInfoIntegrity) {
                // The result is stored even when null, which turns the completeness checks in
                // validateAndSubmit off again.
                infoIntegrity = coachGetInfoIntegrity;
                if (coachGetInfoIntegrity == null) {
                    return;
                }
                // Both labels are rewritten on every load, so an item completed in its editor
                // loses its "待完善" mark after the reload.
                if (!coachGetInfoIntegrity.isHasBaseInfo()) {
                    TextView tvStatus = (TextView) contentView.findViewById(R.id.tv_status);
                    tvStatus.setText("待完善");
                } else {
                    TextView tvStatus = (TextView) contentView.findViewById(R.id.tv_status);
                    tvStatus.setText("");
                }
                if (!coachGetInfoIntegrity.isHasTrainFieldInfo()) {
                    TextView tvFieldStatus = (TextView) contentView.findViewById(R.id.tv_field_status);
                    tvFieldStatus.setText("待完善");
                } else {
                    TextView tvFieldStatus = (TextView) contentView.findViewById(R.id.tv_field_status);
                    tvFieldStatus.setText("");
                }
            }
        });
    }
}
