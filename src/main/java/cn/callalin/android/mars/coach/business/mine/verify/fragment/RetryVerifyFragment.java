/*
 * Lets a coach resubmit verification photos: on inflate it reads the cached verify status from
 * VerifyStatusManager and binds five positional upload views through their presenters. Meanwhile
 * the async loader fetches profile integrity to mark unfinished basic and training-ground info.
 * When the status lists failed items, only those items get a view, in VerifyType order, and spare
 * views are hidden; otherwise all five are bound by field name. Submitting checks integrity and
 * presenter validity, then walks the same type order to read each presenter's upload URL into a
 * CoachSubmitVerifyRequestBuilder. The pendingPresenters list is a shared queue that
 * showVerifyStatus and submitVerify each fill, consume from the front and clear.
 */
package cn.callalin.android.mars.coach.business.mine.verify.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.FileUtils;
import cn.callalin.android.core.utils.IOUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.ToastUtils;
import cn.callalin.android.core.webview.core.JsBridge;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.coach.H5PageLauncher;
import cn.callalin.android.mars.coach.MarsVariableCollection;
import cn.callalin.android.mars.coach.bridge.MarsBridgeManager;
import cn.callalin.android.mars.coach.business.microschool.coach.activity.EditCoachBasicInfoActivity;
import cn.callalin.android.mars.coach.business.microschool.coach.activity.EditTrainFieldInfoActivity;
import cn.callalin.android.mars.coach.business.my.verify.VerifyLogHelper;
import cn.callalin.android.mars.coach.business.my.verify.http.request.CoachSubmitVerifyRequestBuilder;
import cn.callalin.android.mars.coach.business.my.verify.model.CoachVerifyStatusModel;
import cn.callalin.android.mars.coach.business.my.verify.mvp.model.UploadVerifyViewModel;
import cn.callalin.android.mars.coach.business.my.verify.mvp.presenter.UploadVerifyImagePresenter;
import cn.callalin.android.mars.coach.business.my.verify.mvp.view.UploadVerifyImagePeopleView;
import cn.callalin.android.mars.coach.business.my.verify.mvp.view.UploadVerifyImageView;
import cn.callalin.android.mars.coach.business.my.verify.utils.VerifyDefaultDataUtils;
import cn.callalin.android.mars.coach.common.jifen.JifenDialogUtils;
import cn.callalin.android.mars.coach.common.manager.VerifyStatusManager;
import cn.callalin.android.mars.common.api.CoachGetInfoIntegrityApi;
import cn.callalin.android.mars.common.api.pojo.CoachGetInfoIntegrity;
import cn.callalin.android.mars.common.util.MarsUtils;
import cn.callalin.android.ui.framework.http.callback.RequestCallback;
import cn.callalin.android.ui.framework.http.exception.RequestException;
import cn.callalin.android.ui.framework.http.model.BaseErrorModel;
import cn.callalin.android.mars.core.permission.MarsPermissionUtils;
import cn.callalin.android.mars.uicore.fragment.MarsAsyncLoadFragment;
import cn.callalin.android.ui.framework.tips.utils.EmptyTipsUtils;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.framework.view.EmptyView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * Async loading here fetches only profile integrity; the verification status itself comes from the
 * in-memory VerifyStatusManager cache, not from request().
 */
public class RetryVerifyFragment extends MarsAsyncLoadFragment<BaseModel> {
    private TextView tipsView;
    private UploadVerifyImageView identityProofView;
    private UploadVerifyImageView vehicleLicenseView;
    private UploadVerifyImageView identityCardView;
    private UploadVerifyImageView driveLicenceView;
    private UploadVerifyImagePeopleView coachPhotoView;

    private UploadVerifyImagePresenter identityProofPresenter;
    private UploadVerifyImagePresenter vehicleLicensePresenter;
    private UploadVerifyImagePresenter identityCardPresenter;
    private UploadVerifyImagePresenter driveLicencePresenter;
    private UploadVerifyImagePresenter coachPhotoPresenter;

    private TextView submitButton;

    /**
     * Status snapshot whose noPassList decides which upload views are shown and which fields
     * submitVerify overrides; it stays null while the cache was empty at inflate and no refresh
     * has found it.
     */
    private CoachVerifyStatusModel verifyStatus;
    /**
     * Set when the coach opens an edit page, so onResume reloads integrity once on return.
     */
    private boolean needRefresh;

    // 用于批量获取presenter
    private List<UploadVerifyImagePresenter> pendingPresenters = new ArrayList<>();
    /**
     * Source tag read from the fragment arguments and passed unchanged to the submit request
     * through setRefer; null when no arguments were given.
     */
    private String referFrom;

    /**
     * Last integrity result; while it is null (before the first load finishes, or when the load
     * returned null) submitVerify skips both completeness checks.
     */
    private CoachGetInfoIntegrity coachIntegrity;

    @Override
    public void onDataLoaded(@Nullable BaseModel data) {
        // Safe to cast because request only returns the result of requestCoachIntegrity.
        CoachGetInfoIntegrity integrity = (CoachGetInfoIntegrity) data;
        // A null result leaves both labels as they were, because showIntegrity only changes them
        // for a non-null value.
        showIntegrity(integrity);
    }

    @Override
    public BaseModel request() throws InternalException, ApiException, HttpException {
        return requestCoachIntegrity();
    }

    /**
     * This is a blocking network call, and request runs it off the UI thread.
     */
    public CoachGetInfoIntegrity requestCoachIntegrity() throws InternalException, ApiException, HttpException {
        CoachGetInfoIntegrityApi api = new CoachGetInfoIntegrityApi();
        CoachGetInfoIntegrity integrity = api.request();
        return integrity;
    }

    /**
     * Stores the result for the submit check and sets each completeness label to 待完善 when that
     * part is missing, clearing it otherwise.
     */
    public void showIntegrity(@Nullable CoachGetInfoIntegrity integrity) {
        this.coachIntegrity = integrity;
        if (integrity != null) {
            if (!integrity.isHasBaseInfo()) {
                ((TextView) contentView.findViewById(R.id.info_complete)).setText("待完善");
            } else {
                ((TextView) contentView.findViewById(R.id.info_complete)).setText("");
            }
            if (!integrity.isHasTrainFieldInfo()) {
                ((TextView) contentView.findViewById(R.id.training_ground_complete)).setText("待完善");
            } else {
                ((TextView) contentView.findViewById(R.id.training_ground_complete)).setText("");
            }
        }
    }

    @Override
    protected void onInflated(@NonNull View contentView, Bundle savedInstanceState) {
        super.onInflated(contentView, savedInstanceState);
        // Arguments are read before any view setup so referFrom is ready for the first submit.
        Bundle arguments = getArguments();
        if (arguments != null) {
            referFrom = arguments.getString("__extra_refer__");
        }
        // Order matters: presenters wrap the views found by initView, listeners use those views,
        // and initData binds data into the presenters, so each step needs the one before it.
        initView();
        initPresenters();
        bindListeners();
        initData();
    }

    private void initView() {
        submitButton = (TextView) contentView.findViewById(R.id.submit_button);
        tipsView = (TextView) contentView.findViewById(R.id.tips);
        identityProofView = (UploadVerifyImageView) contentView.findViewById(R.id.retry_image_1);
        vehicleLicenseView = (UploadVerifyImageView) contentView.findViewById(R.id.retry_image_2);
        identityCardView = (UploadVerifyImageView) contentView.findViewById(R.id.retry_image_3);
        driveLicenceView = (UploadVerifyImageView) contentView.findViewById(R.id.retry_image_4);
        coachPhotoView = (UploadVerifyImagePeopleView) contentView.findViewById(R.id.retry_image_5);


        // Both edit entries set needRefresh so the integrity labels and the submit check are
        // reloaded when the coach comes back.
        contentView.findViewById(R.id.coach_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditCoachBasicInfoActivity.Companion.launch(getContext());
                needRefresh = true;
                MarsUtils.onEvent("教练认证-完善教练资料");
            }
        });

        contentView.findViewById(R.id.training_ground).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditTrainFieldInfoActivity.Companion.start(getContext());
                needRefresh = true;
                MarsUtils.onEvent("教练认证-完善我的训练场");
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is reset after reloading, so a later plain resume does not fetch again.
        if (needRefresh) {
            requestLoad();
            needRefresh = false;
        }
    }

    /**
     * 初始化五个上传图片的presenter
     */
    private void initPresenters() {
        // Each presenter wraps one positional view; which document a view shows is decided in
        // showVerifyStatus, so in the failed-items case a presenter may show a different type than
        // its field name suggests.
        identityProofPresenter = new UploadVerifyImagePresenter(identityProofView);
        vehicleLicensePresenter = new UploadVerifyImagePresenter(vehicleLicenseView);
        identityCardPresenter = new UploadVerifyImagePresenter(identityCardView);
        driveLicencePresenter = new UploadVerifyImagePresenter(driveLicenceView);
        coachPhotoPresenter = new UploadVerifyImagePresenter(coachPhotoView);
    }

    private void bindListeners() {
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitVerify();
                MarsUtils.onEvent("教练认证-提交认证");
            }
        });
        contentView.findViewById(R.id.tv_user_protocol).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                H5PageLauncher.openAgreementPage(getContext());
            }
        });
        contentView.findViewById(R.id.download_model).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadTemplate();
                MarsUtils.onEvent("教练认证-下载工作证明模板");
            }
        });
    }

    /**
     * 下载工作证明模板到本地
     */
    private void downloadTemplate() {
        // The copy is handed over as the action for the storage-write permission check, with the
        // given text used when permission is refused.
        MarsPermissionUtils.INSTANCE.checkPermission("android.permission.WRITE_EXTERNAL_STORAGE", "您未开启储存卡权限，无法使用此功能", new Runnable() {
            @Override
            public void run() {
                // The asset copy and gallery insert are submitted to CallalinConfig.execute, so
                // the file work does not run inside the click handler.
                CallalinConfig.execute(new Runnable() {
                    @Override
                    public void run() {
                        InputStream is = null;
                        FileOutputStream fos = null;
                        try {
                            is = getResources().getAssets().open("job_letter.png");
                            File targetFile = new File(FileUtils.getExternalStoragePath() + "/示例公司", "在职证明.jpg");
                            // The mkdirs result is ignored; if the folder still does not exist,
                            // the FileOutputStream constructor throws and the failure toast is
                            // shown.
                            targetFile.getParentFile().mkdirs();
                            fos = new FileOutputStream(targetFile);
                            FileUtils.copy(is, fos);
                            // Flushed before the gallery step so the insert reads the complete
                            // file.
                            fos.flush();
                            // 存入相册
                            scanImageToGallery(targetFile);
                            ToastUtils.showToast("工作证明模板下载成功，请打开相册查看。");

                        } catch (IOException e) {
                            e.printStackTrace();
                            ToastUtils.showToast("工作证明模板下载失败");
                        } finally {
                            // Either stream can still be null if opening the asset or the target
                            // file threw, hence the checks before closing.
                            if (is != null) {
                                IOUtils.close(is);
                            }
                            if (fos != null) {
                                IOUtils.close(fos);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * 将文件存入相册
     */
    private static void scanImageToGallery(File file) {
        // insertImage copies the file into MediaStore with the file name as title; the broadcast
        // then asks the media scanner to index the file at its own path, so the image can show up
        // even when the insert failed.
        try {
            //通知相册更新
            MediaStore.Images.Media.insertImage(CallalinConfig.getContext().getContentResolver(),
                    file.getAbsolutePath(), file.getName(), null);
        } catch (FileNotFoundException | SecurityException e) {
            // 异常只记录日志，仍继续发送扫描广播
            LogUtils.d("Exception", e);
        }
        //最后通知图库更新
        CallalinConfig.getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.fromFile(file)));
    }

    /**
     * Verification status is taken only from the VerifyStatusManager cache; nothing here fetches
     * it over the network.
     */
    private void initData() {
        // 获取verifyStatus;
        CoachVerifyStatusModel verifyStatusModel = VerifyStatusManager.getInstance().getCoachModel();
        // With no cached status the upload views stay unbound and an empty view with a refresh
        // action is shown instead.
        if (verifyStatusModel == null) {
            // 显示EmptyView;
            EmptyTipsUtils.showEmpty(contentView, new EmptyView.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Refresh rechecks the cache and binds the views if it is now filled, and
                    // reloads integrity either way.
                    verifyStatus = VerifyStatusManager.getInstance().getCoachModel();
                    if (verifyStatus != null) {
                        showVerifyStatus();
                    }
                    requestLoad();
                }
            });
        } else {
            verifyStatus = verifyStatusModel;
            // 显示认证信息;
            showVerifyStatus();
        }
    }

    /**
     * 显示待认证信息;
     */
    private void showVerifyStatus() {
        // Requires verifyStatus to be non-null; both callers reach this point only after checking
        // that.
        tipsView.setText(verifyStatus.getCertificationMessage());
        // 先为所有ImageView填充默认值;
        if (CollectionUtils.isEmpty(verifyStatus.getNoPassList())) {
            // No failed items: every view shows its matching document, paired by field name.
            identityProofPresenter.bind(VerifyDefaultDataUtils.createIdentityProofModel(verifyStatus.getIdentityProof()));
            vehicleLicensePresenter.bind(VerifyDefaultDataUtils.createVehicleTravelLicenseModel(verifyStatus.getVehicleTravelLicense()));
            identityCardPresenter.bind(VerifyDefaultDataUtils.createIdentityCardModel(verifyStatus.getIdentityCard()));
            driveLicencePresenter.bind(VerifyDefaultDataUtils.createDriveLicenceModel(verifyStatus.getDriveLicence()));
            coachPhotoPresenter.bind(VerifyDefaultDataUtils.createCoachPhotoModel(verifyStatus.getCoachPhoto()));
        } else {
            // Failed items: the five presenters are queued in layout order and handed out one per
            // failed type in VerifyType declaration order, skipping CAR_PHOTO. For example, if
            // only IDENTITY_CARD and COACH_PHOTO failed, whichever is declared first goes to
            // retry_image_1, the other to retry_image_2, and views 3 to 5 are hidden.
            collectPresenters();
            for (int i = 0; i < CoachVerifyStatusModel.VerifyType.values().length; i++) {
                CoachVerifyStatusModel.VerifyType verifyType = CoachVerifyStatusModel.VerifyType.values()[i];
                // Because this condition already excludes CAR_PHOTO, the CAR_PHOTO case in the
                // switch below is never reached.
                if (verifyStatus.getNoPassList().contains(verifyType)
                        && verifyType != CoachVerifyStatusModel.VerifyType.CAR_PHOTO) {
                    UploadVerifyViewModel viewModel;
                    switch (verifyType) {
                        case IDENTITY_PROOF:
                            viewModel = VerifyDefaultDataUtils.createIdentityProofModel(verifyStatus.getIdentityProof());
                            break;
                        case DRIVE_LICENCE:
                            viewModel = VerifyDefaultDataUtils.createDriveLicenceModel(verifyStatus.getDriveLicence());
                            break;
                        case IDENTITY_CARD:
                            viewModel = VerifyDefaultDataUtils.createIdentityCardModel(verifyStatus.getIdentityCard());
                            break;
                        case CAR_PHOTO:
                            viewModel = VerifyDefaultDataUtils.createCarPhotoModel(verifyStatus.getCarPhoto());
                            break;
                        case COACH_PHOTO:
                            viewModel = VerifyDefaultDataUtils.createCoachPhotoModel(verifyStatus.getCoachPhoto());
                            break;
                        case VEHICLE_TRAVEL_LICENSE:
                            viewModel = VerifyDefaultDataUtils.createVehicleTravelLicenseModel(verifyStatus.getVehicleTravelLicense());
                            break;
                        default:
                            viewModel = null;
                            break;
                    }
                    // The front presenter is bound and then dropped, so the next failed type gets
                    // the next view position.
                    pendingPresenters.get(0).bind(viewModel);
                    pendingPresenters.remove(0);
                }
            }
            // 把剩下的presenter都需要隐藏掉
            for (int i = 0; i < pendingPresenters.size(); i++) {
                pendingPresenters.get(i).hide();
            }
            // Emptying the queue lets submitVerify start again from a full set of five in layout
            // order.
            clearPresenters();
        }
    }

    /**
     * 认证提交
     */
    private void submitVerify() {
        // The integrity checks apply only once a load result exists; basic info is checked before
        // the training ground, so only the first missing part is reported.
        if (coachIntegrity != null && !coachIntegrity.isHasBaseInfo()) {
            ToastUtils.showToast("请完善教练资料后再提交认证");
            return;
        } else if (coachIntegrity != null && !coachIntegrity.isHasTrainFieldInfo()) {
            ToastUtils.showToast("请完善训练场后再提交认证");
            return;
        } else {
            // All five presenters are asked, including any hidden by showVerifyStatus; if one
            // returns false the submit stops here without a message from this method.
            if (!(identityProofPresenter.isValid() && vehicleLicensePresenter.isValid()
                    && identityCardPresenter.isValid() && driveLicencePresenter.isValid()
                    && coachPhotoPresenter.isValid())) {
                return;
            }
        }

        showLoadingDialog(StringUtils.getString(R.string.verify_submit_waiting));
        // Starting from the URLs already on record means documents that are not resubmitted are
        // sent with their previous values.
        CoachSubmitVerifyRequestBuilder requestBuilder = new CoachSubmitVerifyRequestBuilder()
                .setIdentityProof(verifyStatus.getIdentityProof())
                .setDriveLicence(verifyStatus.getDriveLicence())
                .setIdentityCard(verifyStatus.getIdentityCard())
                .setCoachPhoto(verifyStatus.getCoachPhoto())
                .setVehicleTravelLicense(verifyStatus.getVehicleTravelLicense())
                .setRefer(referFrom);
        // Same queue walk as showVerifyStatus: with failed items, the k-th failed type in
        // VerifyType order reads its URL from the k-th presenter, which is the view that type was
        // shown in.
        collectPresenters();
        for (int i = 0; i < CoachVerifyStatusModel.VerifyType.values().length; i++) {
            CoachVerifyStatusModel.VerifyType verifyType = CoachVerifyStatusModel.VerifyType.values()[i];
            // An empty noPassList makes every type except CAR_PHOTO qualify, so the pairing then
            // follows VerifyType declaration order against the fixed collect order.
            if ((verifyStatus.getNoPassList().contains(verifyType) || CollectionUtils.isEmpty(verifyStatus.getNoPassList()))
                    && verifyType != CoachVerifyStatusModel.VerifyType.CAR_PHOTO) {
                // The returned URL replaces the stored one for this type; the CAR_PHOTO branch
                // below is never reached because of the filter above.
                String uploadUrl = pendingPresenters.get(0).getUploadUrl();
                switch (verifyType) {
                    case IDENTITY_PROOF:
                        requestBuilder.setIdentityProof(uploadUrl);
                        break;
                    case DRIVE_LICENCE:
                        requestBuilder.setDriveLicence(uploadUrl);
                        break;
                    case IDENTITY_CARD:
                        requestBuilder.setIdentityCard(uploadUrl);
                        break;
                    case CAR_PHOTO:
                        requestBuilder.setCarPhoto(uploadUrl);
                        break;
                    case COACH_PHOTO:
                        requestBuilder.setCoachPhoto(uploadUrl);
                        break;
                    case VEHICLE_TRAVEL_LICENSE:
                        requestBuilder.setVehicleTravelLicense(uploadUrl);
                        break;
                }
                pendingPresenters.remove(0);
            }
        }
        clearPresenters();
        // The response is cast to BaseErrorModel before handling; both branches dismiss the
        // loading dialog shown above.
        requestBuilder.setCallback(new RequestCallback() {
            @Override
            public void onSuccess(@NonNull Object responseData) {
                handleSuccess((BaseErrorModel) responseData);
            }

            public void handleSuccess(@NonNull BaseErrorModel responseData) {
                // The dialog flag is set and the loading dialog dismissed even when the fragment
                // has detached; the steps that use the activity are skipped in that case.
                MarsVariableCollection.INSTANCE.setShowVerifyDialog(true);
                dismissLoadingDialog();
                if (isAdded()) {
                    // 重置presenter的view;
                    resetPresenters();
                    // The cached status is marked as under review before the page closes, so later
                    // reads from VerifyStatusManager see the change.
                    VerifyStatusManager.getInstance().markVerifying();
                    getActivity().finish();
                    JifenDialogUtils.showRealNameDialog(CallalinConfig.getContext());

                    //给H5页面发通知
                    try {
                        // Notifies any H5 page listening on the verify bridge; any exception here
                        // is caught and ignored, so it cannot undo the finished submission.
                        MarsBridgeManager.getInstance().getVerifyBridge().callJs("marsVerify", JsBridge.result("verified", ""));
                    } catch (Exception e) {

                    }
                }
            }

            @Override
            public void onFailure(RequestException exception) {
                dismissLoadingDialog();
                ToastUtils.showToastRes(R.string.verify_submit_failed);
            }
        });
        requestBuilder.build().execute();
        // Logged right after the request is started, whichever callback branch later runs.
        VerifyLogHelper.logVerifyPending();
    }

    /**
     * 重置presenter;
     */
    private void resetPresenters() {
        // Called only after a successful submit, before the activity finishes.
        identityProofPresenter.clear();
        vehicleLicensePresenter.clear();
        identityCardPresenter.clear();
        driveLicencePresenter.clear();
        coachPhotoPresenter.clear();
    }

    /**
     * 收集Presenter;
     */
    private void collectPresenters() {
        // This order decides which presenter stands first in the queue and matches the view
        // positions retry_image_1 to retry_image_5. Callers expect the list to be empty
        // beforehand; leftover entries would shift every pairing.
        pendingPresenters.add(identityProofPresenter);
        pendingPresenters.add(vehicleLicensePresenter);
        pendingPresenters.add(identityCardPresenter);
        pendingPresenters.add(driveLicencePresenter);
        pendingPresenters.add(coachPhotoPresenter);
    }

    /**
     * 清空presenter列表;
     */
    private void clearPresenters() {
        // Called after each walk so the next collectPresenters starts from an empty queue.
        pendingPresenters.clear();
    }

    @Override
    public int getContentLayout() {
        return R.layout.mars__fragment_verify_retry;
    }
}
