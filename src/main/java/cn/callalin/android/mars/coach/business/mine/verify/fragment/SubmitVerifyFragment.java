/*
 * Runs the coach verification screen: six image slots, each a VerifyUploadImageView driven by its
 * own VerifyUploadImagePresenter, plus rows that open the basic-info and training-field editors.
 * onInflated reads the refer argument, finds the views, builds the presenters, wires the clicks,
 * then initData binds default models whose passed flags come from VerifyStatusManager's no-pass
 * list and hides sections that are already passed. onStartLoading fetches the info-integrity flags
 * into integrityInfo, which checkAndSubmit reads together with each presenter's validity before
 * submitRequest sends the upload URLs. Opening an editor sets needRefresh so that onResume reloads
 * the integrity flags once.
 */
package cn.callalin.android.mars.coach.business.mine.verify.fragment;

import android.Manifest;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.FileUtils;
import cn.callalin.android.core.utils.IoUtils;
import cn.callalin.android.core.utils.ScreenUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ToastUtils;
import cn.callalin.android.core.webview.core.JsBridge;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.coach.H5PageLauncher;
import cn.callalin.android.mars.coach.MarsVariableCollection;
import cn.callalin.android.mars.coach.bridge.MarsBridgeManager;
import cn.callalin.android.mars.coach.business.microschool.coach.activity.EditCoachBasicInfoActivity;
import cn.callalin.android.mars.coach.business.microschool.coach.activity.EditTrainFieldInfoActivity;
import cn.callalin.android.mars.coach.business.mine.verify.VerifyLogHelper;
import cn.callalin.android.mars.coach.business.mine.verify.http.request.CoachSubmitVerifyRequestBuilder;
import cn.callalin.android.mars.coach.business.mine.verify.model.CoachVerifyStatusModel;
import cn.callalin.android.mars.coach.business.mine.verify.mvp.model.UploadVerifyViewModel;
import cn.callalin.android.mars.coach.business.mine.verify.mvp.presenter.VerifyUploadImagePresenter;
import cn.callalin.android.mars.coach.business.mine.verify.mvp.view.VerifyUploadImageView;
import cn.callalin.android.mars.coach.business.mine.verify.utils.VerifyDefaultDataUtils;
import cn.callalin.android.mars.coach.common.jifen.JifenDialogUtils;
import cn.callalin.android.mars.coach.common.manager.VerifyStatusManager;
import cn.callalin.android.mars.coach.common.utils.MarsImageUtils;
import cn.callalin.android.mars.common.api.CoachGetInfoIntegrityApi;
import cn.callalin.android.mars.common.api.pojo.CoachGetInfoIntegrity;
import cn.callalin.android.mars.common.util.MarsUtils;
import cn.callalin.android.mars.core.http.HttpApiHelper;
import cn.callalin.android.mars.core.http.HttpCallback;
import cn.callalin.android.ui.framework.http.callback.RequestCallback;
import cn.callalin.android.ui.framework.http.exception.RequestException;
import cn.callalin.android.ui.framework.http.model.BaseErrorModel;
import cn.callalin.android.mars.core.permission.MarsPermissionUtils;
import cn.callalin.android.mars.uicore.fragment.MarsNoneLoadFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class SubmitVerifyFragment extends MarsNoneLoadFragment {
    private VerifyUploadImageView teachCardView;
    private VerifyUploadImageView jobCardView;
    private VerifyUploadImageView identityCardView;
    private VerifyUploadImageView driveLicenseView;
    private VerifyUploadImageView vehicleTravelLicenseView;
    private VerifyUploadImageView photoView;

    /**
     * Each presenter wraps the view field of the same kind; createPresenters runs after initView,
     * so the views exist when the presenters are built.
     */
    private VerifyUploadImagePresenter teachCardPresenter;
    private VerifyUploadImagePresenter jobCardPresenter;
    private VerifyUploadImagePresenter identityCardPresenter;
    private VerifyUploadImagePresenter driveLicensePresenter;
    private VerifyUploadImagePresenter vehicleTravelLicensePresenter;
    private VerifyUploadImagePresenter photoPresenter;

    private TextView submitButton;
    /**
     * Read from the "__extra_refer__" argument and passed through as the request's refer value; it
     * stays null when the fragment has no arguments.
     */
    private String referSource;
    /**
     * Null until the integrity request succeeds. While it is null, checkAndSubmit skips both
     * completeness checks and goes straight to the image checks.
     */
    private CoachGetInfoIntegrity integrityInfo;
    /**
     * Set when an editor screen is launched, so the next onResume re-queries completeness exactly
     * once.
     */
    private boolean needRefresh;

    @Override
    protected int getLayoutResId() {
        return R.layout.mars__fragment_verify_submit;
    }

    @Override
    protected void onStartLoading() {
        // request() produces the integrity model and onSuccess hands it to updateCompleteStatus; a
        // failed request leaves integrityInfo as it was.
        HttpApiHelper.execute(new HttpCallback<CoachGetInfoIntegrity>() {

            @Override
            public CoachGetInfoIntegrity request() throws Exception {
                return fetchIntegrityInfo();
            }

            @Override
            public void onSuccess(CoachGetInfoIntegrity coachGetInfoIntegrity) {
                updateCompleteStatus(coachGetInfoIntegrity);
            }

            public CoachGetInfoIntegrity fetchIntegrityInfo() throws Exception {
                return new CoachGetInfoIntegrityApi().getInfoIntegrity();
            }

            public void updateCompleteStatus(CoachGetInfoIntegrity coachGetInfoIntegrity) {
                // Stored before the null check, so a null result clears any earlier value and
                // turns the submit-time completeness checks off.
                integrityInfo = coachGetInfoIntegrity;
                if (coachGetInfoIntegrity != null) {
                    // Each label gets pending text when its part is missing and is cleared
                    // otherwise, so a reload after editing removes a stale label.
                    if (!coachGetInfoIntegrity.isHasBaseInfo()) {
                        ((TextView) rootView.findViewById(R.id.info_complete)).setText("待完善");
                    } else {
                        ((TextView) rootView.findViewById(R.id.info_complete)).setText("");
                    }

                    if (!coachGetInfoIntegrity.isHasTrainFieldInfo()) {
                        ((TextView) rootView.findViewById(R.id.training_ground_complete)).setText("待完善");
                    } else {
                        ((TextView) rootView.findViewById(R.id.training_ground_complete)).setText("");
                    }
                }
            }
        });
    }

    @Override
    protected void onInflated(@NonNull View contentView, Bundle savedInstanceState) {
        super.onInflated(contentView, savedInstanceState);
        // Arguments may be absent; referSource then stays null.
        Bundle arguments = getArguments();
        if (arguments != null) {
            referSource = arguments.getString("__extra_refer__");
        }
        // Order matters: views must be found before presenters wrap them, and presenters must
        // exist before initData binds models to them.
        initView();
        createPresenters();
        bindClickListeners();
        initData();
    }

    private void initView() {
        submitButton = (TextView) rootView.findViewById(R.id.submit_button);

        teachCardView = (VerifyUploadImageView) rootView.findViewById(R.id.teach_card);
        jobCardView = (VerifyUploadImageView) rootView.findViewById(R.id.job_card);
        identityCardView = (VerifyUploadImageView) rootView.findViewById(R.id.identity_card);
        driveLicenseView = (VerifyUploadImageView) rootView.findViewById(R.id.drive_licenes);
        vehicleTravelLicenseView = (VerifyUploadImageView) rootView.findViewById(R.id.vehicle_travel_license);
        photoView = (VerifyUploadImageView) rootView.findViewById(R.id.people_photo);

        rootView.findViewById(R.id.coach_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EditCoachBasicInfoActivity.Companion.launch(getContext());
                // Flagged here rather than in onResume so only a return from an editor triggers
                // the reload.
                needRefresh = true;
                MarsUtils.onEvent("教练认证-完善教练资料");
            }
        });

        rootView.findViewById(R.id.training_ground).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EditTrainFieldInfoActivity.Companion.launch(getContext());
                needRefresh = true;
                MarsUtils.onEvent("教练认证-完善我的训练场");
            }
        });

    }

    private void initData() {
        UploadVerifyViewModel paperModel = VerifyDefaultDataUtils.createTeachCardModel();
        UploadVerifyViewModel identify = VerifyDefaultDataUtils.createJobProofModel();
        UploadVerifyViewModel teachModel = VerifyDefaultDataUtils.createVehicleLicenseModel();
        UploadVerifyViewModel gateModel = VerifyDefaultDataUtils.createIdentityCardModel();
        UploadVerifyViewModel digitalModel = VerifyDefaultDataUtils.createDriveCardModel();
        UploadVerifyViewModel manualModel = VerifyDefaultDataUtils.createPeoplePhotoModel();

        // The status model is used without a null check, so VerifyStatusManager is expected to
        // hold one by the time the view inflates.
        CoachVerifyStatusModel verifyStatusModel = VerifyStatusManager.getInstance().getVerifyStatus();
        // The tips text is replaced only when the server message is non-empty; otherwise the
        // layout's own text stays.
        if (StringUtils.isNotEmpty(verifyStatusModel.getCertificationMessage())) {
            ((TextView) findViewById(R.id.verify_tips)).setText(verifyStatusModel.getCertificationMessage());
        }

        List<CoachVerifyStatusModel.VerifyType> verifyTypeList = verifyStatusModel.getNoPassList();
        // With a null or empty no-pass list no setPassed call is made, and every model keeps the
        // passed state VerifyDefaultDataUtils gave it.
        if (CollectionUtils.isNotEmpty(verifyTypeList)) {
            paperModel.setPassed(isVerifyPassed(verifyTypeList, CoachVerifyStatusModel.VerifyType.IDENTITY_PROOF));
            identify.setPassed(isVerifyPassed(verifyTypeList, CoachVerifyStatusModel.VerifyType.IDENTITY_PROOF));
            gateModel.setPassed(isVerifyPassed(verifyTypeList, CoachVerifyStatusModel.VerifyType.IDENTITY_CARD));
            teachModel.setPassed(isVerifyPassed(verifyTypeList, CoachVerifyStatusModel.VerifyType.VEHICLE_TRAVEL_LICENSE));
            digitalModel.setPassed(isVerifyPassed(verifyTypeList, CoachVerifyStatusModel.VerifyType.DRIVE_LICENCE));
            manualModel.setPassed(isVerifyPassed(verifyTypeList, CoachVerifyStatusModel.VerifyType.COACH_PHOTO));
        }

        // Binding happens after the passed flags are set, so each presenter starts from the final
        // state.
        teachCardPresenter.bind(paperModel);
        jobCardPresenter.bind(identify);
        vehicleTravelLicensePresenter.bind(teachModel);
        identityCardPresenter.bind(gateModel);
        driveLicensePresenter.bind(digitalModel);
        photoPresenter.bind(manualModel);

        // 如果验证状态都是成功的，就隐藏对应模块
        boolean firstPartPassed = false;        // 教练证和工作证明上传状态
        boolean secondPartPassed = false;       // 行驶证、身份证和驾驶证上传状态
        // The first part hides when both paperModel and identify are passed. The second hides when
        // teachModel, gateModel and digitalModel are all passed. The shared title hides only when
        // both have hidden. Example: if the no-pass list holds only COACH_PHOTO, both parts and
        // the title hide and only the third part stays.
        if (paperModel.isPassed() && identify.isPassed()) {
            findViewById(R.id.first_part).setVisibility(View.GONE);
            firstPartPassed = true;
        }
        if (teachModel.isPassed() && gateModel.isPassed() && digitalModel.isPassed()) {
            findViewById(R.id.second_part).setVisibility(View.GONE);
            secondPartPassed = true;
        }

        if (firstPartPassed && secondPartPassed) {
            findViewById(R.id.card_photo_title).setVisibility(View.GONE);
        }
        // The third part is decided on its own, independent of the other two parts.
        if (manualModel.isPassed()) {
            findViewById(R.id.third_part).setVisibility(View.GONE);
        }
    }

    /**
     * A type counts as passed when it is absent from the no-pass list. Example: with list
     * [DRIVE_LICENCE], asking for DRIVE_LICENCE gives false and asking for COACH_PHOTO gives true.
     */
    private boolean isVerifyPassed(List<CoachVerifyStatusModel.VerifyType> verifyTypeList, CoachVerifyStatusModel.VerifyType type) {
        return !verifyTypeList.contains(type);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared right after reloading, so later resumes without an editor visit do
        // not fetch again.
        if (needRefresh) {
            startLoading();
            needRefresh = false;
        }
    }

    private void createPresenters() {
        teachCardPresenter = new VerifyUploadImagePresenter(teachCardView);
        jobCardPresenter = new VerifyUploadImagePresenter(jobCardView);
        vehicleTravelLicensePresenter = new VerifyUploadImagePresenter(vehicleTravelLicenseView);
        identityCardPresenter = new VerifyUploadImagePresenter(identityCardView);
        driveLicensePresenter = new VerifyUploadImagePresenter(driveLicenseView);
        photoPresenter = new VerifyUploadImagePresenter(photoView);
    }

    private void bindClickListeners() {
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Analytics are recorded on every tap, whether or not the checks in checkAndSubmit
                // let the request go out.
                checkAndSubmit();
                MarsUtils.onEvent("教练认证-提交认证");
            }
        });
        findViewById(R.id.tv_user_protocol).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                H5PageLauncher.openUserProtocol(getContext());
            }
        });
        findViewById(R.id.download_model).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadJobLetter();
                MarsUtils.onEvent("教练认证-下载工作证明模板");
            }
        });
        findViewById(R.id.introduction).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
                MarsUtils.onEvent("教练认证-劳动合同说明");
            }
        });
    }

    /**
     * Storage permission comes first. The file copy then runs off the main thread through
     * CallalinConfig.execute.
     */
    private void downloadJobLetter() {
        // The nested Runnable holds the copy work; the message string is what the user sees when
        // storage permission is not available.
        MarsPermissionUtils.INSTANCE.checkPermission(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                "您未开启储存卡权限，无法使用此功能",
                new Runnable() {
                    @Override
                    public void run() {
                        CallalinConfig.execute(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Copies the bundled job_letter.png asset into a subfolder of
                                    // external storage as a .jpg file, then registers it with the
                                    // gallery so the user can find it in the album, as the toast
                                    // says.
                                    InputStream open = getResources().getAssets().open("job_letter.png");
                                    File externalStorageDirectory = new File(FileUtils.getExternalStoragePath() + "/示例公司");
                                    File file = new File(externalStorageDirectory, "在职证明.jpg");
                                    FileOutputStream fos = new FileOutputStream(file);
                                    FileUtils.copy(open, fos);
                                    fos.flush();
                                    MarsImageUtils.addToGallery(file);
                                    ToastUtils.showToast("工作证明模板下载成功，请打开相册查看。");
                                    IoUtils.close(open);
                                    IoUtils.close(fos);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                }
        );
    }

    /**
     * Checks run in a fixed order and only the first failure is toasted. Completeness comes first,
     * but only when integrityInfo is loaded, and then the images. The teach card and the job card
     * are alternatives: the check fails only when both are invalid. Example: a valid job card with
     * an empty teach card moves on to the driving licence check.
     */
    private void checkAndSubmit() {
        if (integrityInfo != null && !integrityInfo.isHasBaseInfo()) {
            ToastUtils.showToast("请完善教练资料后再提交认证");
        } else if (integrityInfo != null && !integrityInfo.isHasTrainFieldInfo()) {
            ToastUtils.showToast("请完善训练场后再提交认证");
        } else if (!teachCardPresenter.isValid() && !jobCardPresenter.isValid()) {
            ToastUtils.showToast("请上传教练证、工作证明或劳动合同");
        } else if (!driveLicensePresenter.isValid()) {
            ToastUtils.showToast("请上传驾驶证(正面)");
        } else {
            if (!identityCardPresenter.isValid()) {
                ToastUtils.showToast("请上传身份证(正面)");
            } else if (!vehicleTravelLicensePresenter.isValid()) {
                ToastUtils.showToast("请上传教练车行驶证");
            } else if (!photoPresenter.isValid()) {
                ToastUtils.showToast("请上传个人真实照片");
            } else {
                submitRequest();
            }
        }
    }

    private void submitRequest() {
        // The loading indicator shown here is hidden in both onSuccess and onFailure.
        showLoading(StringUtils.getString(R.string.verify_submit_waiting));
        // Every slot's upload URL goes into the request, along with referSource, which may be
        // null.
        CoachSubmitVerifyRequestBuilder builder = new CoachSubmitVerifyRequestBuilder()
                .setIdentityProof(teachCardPresenter.getUploadUrl())
                .setLaborContract(jobCardPresenter.getUploadUrl())
                .setDriveLicence(vehicleTravelLicensePresenter.getUploadUrl())
                .setIdentityCard(identityCardPresenter.getUploadUrl())
                .setVehicleTravelLicense(driveLicensePresenter.getUploadUrl())
                .setCoachPhoto(photoPresenter.getUploadUrl())
                .setRefer(referSource);

        builder.setCallback(new RequestCallback() {
            @Override
            public void onSuccess(@NonNull Object result) {
                // The success result is cast to BaseErrorModel before it is handled.
                handleSuccess((BaseErrorModel) result);
            }

            public void handleSuccess(@NonNull BaseErrorModel baseErrorModel) {
                // The submitted flag and hideLoading run before the isAdded check, so they happen
                // even if the fragment has already been detached.
                MarsVariableCollection.INSTANCE.setVerifySubmitted(true);
                hideLoading();
                // The isAdded check guards getActivity(), which would be null once the fragment is
                // detached.
                if (isAdded()) {
                    resetPresenters();
                    VerifyStatusManager.getInstance().refreshVerifyStatus();
                    // The hosting activity is finished before the points dialog opens, which is
                    // why the dialog is given the application-level context from CallalinConfig.
                    getActivity().finish();
                    JifenDialogUtils.showJifenDialog(CallalinConfig.getContext());
                    // Exceptions from the JS bridge call are swallowed, so a missing bridge cannot
                    // undo the steps already taken on success.
                    try {
                        MarsBridgeManager.getInstance().getBridge().callJs("marsVerify", JsBridge.result("verified", ""));
                    } catch (Exception exception) {
                        // 忽略 JS 回调异常
                    }
                }
            }

            @Override
            public void onFailure(RequestException exception) {
                // On failure the presenters keep their uploads, so the user can tap submit again
                // without re-uploading.
                hideLoading();
                ToastUtils.showToast(R.string.verify_submit_failed);
            }
        });
        builder.build().executeAsync();
        // The log call runs as soon as the request is dispatched, not when it succeeds.
        VerifyLogHelper.logSubmitVerify();
    }

    private void resetPresenters() {
        teachCardPresenter.reset();
        jobCardPresenter.reset();
        vehicleTravelLicensePresenter.reset();
        identityCardPresenter.reset();
        driveLicensePresenter.reset();
        photoPresenter.reset();
    }

    private void showDialog() {
        // The dialog is built on CallalinConfig's current activity, and its dismiss button closes
        // it.
        final Dialog dialog = new Dialog(CallalinConfig.getCurrentActivity(), R.style.core__base_dialog);
        View contentView = View.inflate(CallalinConfig.getCurrentActivity(), R.layout.mars__dialog_contract_introducation, null);
        contentView.findViewById(R.id.action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(contentView);
        // The width is set to 80% of the screen width before show(). Example: a 1080-pixel-wide
        // screen gives (int)(1080 * 0.8) = 864.
        dialog.getWindow().getAttributes().width = (int) (ScreenUtils.getScreenWidth(getActivity().getWindowManager()) * 0.8);
        dialog.show();
    }

}
