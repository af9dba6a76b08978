/*
 * Lets a coach whose verification was rejected re-upload the rejected documents and resubmit them.
 * Each load reads the cached verification status from VerifyStatusManager, gives each rejected
 * document type one of five image slots and hides the unused slots; the same load also fetches
 * profile integrity to flag missing coach info or training-ground info. pendingPresenters acts as
 * a queue that collectPresenters fills and callers drain in VerifyType order, both when filling
 * the views and when building the request, so each type reads back the slot it was shown in.
 * Submission keeps the old URLs for accepted documents and sends new upload URLs for rejected
 * ones, then marks the status in process and closes the activity.
 */
package cn.callalin.android.mars.refactor.business.verify.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CollectionUtils;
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
import cn.callalin.android.mars.refactor.business.verify.mvp.model.UploadVerifyViewModel;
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

import java.util.ArrayList;
import java.util.List;

import callback.DataCallback;

public class RetryVerifyFragment extends MarsAsyncLoadFragment {
    /**
     * Four document slots and one portrait slot; which document a slot shows is decided in
     * fillRetryViews, not by the field name.
     */
    private UploadVerifyImageView retryImage1;
    private UploadVerifyImageView retryImage2;
    private UploadVerifyImageView retryImage3;
    private UploadVerifyImageView retryImage4;
    private UploadVerifyImagePeopleView retryImage5;
    private TextView submitButton;
    private TextView tipsView;
    private View placeView;

    /**
     * Each presenter wraps the slot with the same number; they are created in initPresenters and
     * never replaced.
     */
    private UploadVerifyImagePresenter retryPresenter1;
    private UploadVerifyImagePresenter retryPresenter2;
    private UploadVerifyImagePresenter retryPresenter3;
    private UploadVerifyImagePresenter retryPresenter4;
    private UploadVerifyImagePresenter retryPresenter5;

    /**
     * Cached status copied from VerifyStatusManager in initData; fillRetryViews and submitVerify
     * read its URLs, message and no-pass list.
     */
    private CoachVerifyStatusModel verifyStatus;

    /**
     * Null until the integrity request succeeds, and while it is null submitVerify skips both
     * completeness checks.
     */
    private CoachGetInfoIntegrity integrity;
    /**
     * Scratch queue: collectPresenters loads slots 1 to 5 in order, callers take from the front,
     * and clearPresenters empties it so each pass starts from all five.
     */
    private List<UploadVerifyImagePresenter> pendingPresenters = new ArrayList<>();

    /**
     * Refer value from the fragment arguments, forwarded unchanged on submit; stays null when
     * there are no arguments or no such key.
     */
    private String referSource;

    /**
     * Set when an edit screen is opened, so the next onResume reloads and refreshes the
     * completeness labels.
     */
    private boolean needReload;

    @Override
    protected int getLayoutResId() {
        return R.layout.mars__fragment_verify_retry;
    }

    @Override
    protected void onStartLoading() {
        // Status views are refilled on every load, so a reload also rebinds the slots from the
        // cached status.
        initData();
        HttpApiHelper.execute(new HttpCallback<CoachGetInfoIntegrity>() {
            @Override
            public CoachGetInfoIntegrity request() throws Exception {
                return new CoachGetInfoIntegrityApi().getInfoIntegrity();
            }

            @Override
            public void onSuccess(CoachGetInfoIntegrity coachGetInfoIntegrity) {
                updateIntegrityViews(coachGetInfoIntegrity);
            }

            // Stores the result for submitVerify and marks each section as pending when the server
            // reports it missing, clearing the label otherwise; a null result leaves the labels
            // untouched but still resets the cached value to null.
            private void updateIntegrityViews(CoachGetInfoIntegrity integrity) {
                RetryVerifyFragment.this.integrity = integrity;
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
        });
    }

    @Override
    protected void onInflated(View containerView, Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            referSource = arguments.getString("__extra_refer__");
        }
        // Order matters: the presenters wrap the views looked up first, and both the submit
        // listener and the loading step use those presenters.
        initView();
        initPresenters();
        bindSubmitListener();
    }

    private void initView() {
        submitButton = (TextView) contentView.findViewById(R.id.submit_button);
        placeView = contentView.findViewById(R.id.place_view);
        tipsView = (TextView) contentView.findViewById(R.id.tips);

        retryImage1 = (UploadVerifyImageView) contentView.findViewById(R.id.retry_image_1);
        retryImage2 = (UploadVerifyImageView) contentView.findViewById(R.id.retry_image_2);
        retryImage3 = (UploadVerifyImageView) contentView.findViewById(R.id.retry_image_3);
        retryImage4 = (UploadVerifyImageView) contentView.findViewById(R.id.retry_image_4);
        retryImage5 = (UploadVerifyImagePeopleView) contentView.findViewById(R.id.retry_image_5);

        contentView.findViewById(R.id.coach_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditCoachBasicInfoActivity.Companion.launch(RetryVerifyFragment.this.getContext());

                // The reload runs on return in onResume, so the label reflects whatever was
                // edited.
                needReload = true;
                MarsUtils.onEvent("教练认证-完善教练资料");
            }
        });

        contentView.findViewById(R.id.training_ground).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditTrainFieldInfoActivity.Companion.launch(RetryVerifyFragment.this.getContext());

                needReload = true;
                MarsUtils.onEvent("教练认证-完善我的训练场");
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared after the reload so ordinary resumes do not refetch.
        if (needReload) {
            reload();
            needReload = false;
        }
    }

    private void initPresenters() {
        retryPresenter1 = new UploadVerifyImagePresenter(retryImage1);
        retryPresenter2 = new UploadVerifyImagePresenter(retryImage2);
        retryPresenter3 = new UploadVerifyImagePresenter(retryImage3);
        retryPresenter4 = new UploadVerifyImagePresenter(retryImage4);
        retryPresenter5 = new UploadVerifyImagePresenter(retryImage5);
    }

    private void bindSubmitListener() {
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitVerify();

                MarsUtils.onEvent("教练认证-提交认证");
            }
        });
    }

    private void initData() {
        CoachVerifyStatusModel model = VerifyStatusManager.getInstance().getCoachVerifyStatusModel();
        if (model == null) {
            // No cached status: show the empty view, whose refresh retries the whole load.
            EmptyTipsUtils.showEmpty(contentView, new EmptyView.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    reload();
                }
            });
        } else {
            this.verifyStatus = model;
            // 界面展示
            fillRetryViews();
        }
    }

    // 认证失败，需要重新上传图片
    private void fillRetryViews() {
        tipsView.setText(verifyStatus.getCertificationMessage());
        // An empty no-pass list means every document is requested again: all five slots are bound
        // in this fixed order, with the portrait in slot 5.
        if (CollectionUtils.isEmpty(verifyStatus.getNoPassList())) {
            // 未通过列表为空时，显示全部上传项
            retryPresenter1.bind(DataUtils.teachCardWithUrl(verifyStatus.getIdentityProof()));
            retryPresenter2.bind(DataUtils.vehicleLicenseWithUrl(verifyStatus.getVehicleTravelLicense()));
            retryPresenter3.bind(DataUtils.identityCardWithUrl(verifyStatus.getIdentityCard()));
            retryPresenter4.bind(DataUtils.driveCardWithUrl(verifyStatus.getDriveLicence()));
            retryPresenter5.bind(DataUtils.peoplePhotoWithUrl(verifyStatus.getCoachPhoto()));
        } else {
            // Non-empty list: walk VerifyType in declaration order and give each rejected type the
            // next free slot. For example, with only DRIVE_LICENCE and COACH_PHOTO rejected, slots
            // 1 and 2 take them in declaration order and slots 3 to 5 are hidden.
            collectPresenters();

            for (int i = 0; i < CoachVerifyStatusModel.VerifyType.values().length; i++) {
                CoachVerifyStatusModel.VerifyType verifyType = CoachVerifyStatusModel.VerifyType.values()[i];
                if (verifyStatus.getNoPassList().contains(verifyType)) {
                    UploadVerifyViewModel model = null;
                    // CAR_PHOTO takes no slot, so the types after it move up one.
                    if (verifyType == CoachVerifyStatusModel.VerifyType.CAR_PHOTO) {
                        // 车辆照片暂不显示
                        continue;
                    }
                    switch (verifyType) {
                        case IDENTITY_PROOF:
                            model = DataUtils.teachCardWithUrl(verifyStatus.getIdentityProof());
                            break;
                        case DRIVE_LICENCE:
                            model = DataUtils.driveCardWithUrl(verifyStatus.getDriveLicence());
                            break;
                        case IDENTITY_CARD:
                            model = DataUtils.identityCardWithUrl(verifyStatus.getIdentityCard());
                            break;
                        case CAR_PHOTO:
                            model = DataUtils.carPhotoWithUrl(verifyStatus.getCarPhoto());
                            break;
                        case COACH_PHOTO:
                            model = DataUtils.peoplePhotoWithUrl(verifyStatus.getCoachPhoto());
                            break;
                        case VEHICLE_TRAVEL_LICENSE:
                            model = DataUtils.vehicleLicenseWithUrl(verifyStatus.getVehicleTravelLicense());
                            break;
                    }
                    // Binds the front slot and drops it from the queue, so the next rejected type
                    // lands in the following slot.
                    pendingPresenters.get(0).bind(model);
                    pendingPresenters.remove(0);
                }
            }
            // 不显示的界面隐藏
            for (int i = 0; i < pendingPresenters.size(); i++) {
                pendingPresenters.get(i).hide();
            }
            // Cleared so that submitVerify's own collectPresenters starts again from five slots.
            clearPresenters();

            // The size counts every listed type, CAR_PHOTO included; below five, placeView becomes
            // INVISIBLE, which hides it but keeps its layout space.
            if (verifyStatus.getNoPassList().size() < 5) {
                placeView.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void submitVerify() {
        // Completeness checks block submission with a toast; each check applies only after
        // integrity has loaded.
        if (integrity != null && !integrity.isHasBaseInfo()) {
            ToastUtils.showToast("请完善教练资料后再提交认证");
            return;
        }

        if (integrity != null && !integrity.isHasTrainFieldInfo()) {
            ToastUtils.showToast("请完善训练场后再提交认证");
            return;
        }

        // All five presenters must report valid; if any does not, nothing is sent.
        if (retryPresenter1.isValid() && retryPresenter2.isValid()
                && retryPresenter3.isValid() && retryPresenter4.isValid()
                && retryPresenter5.isValid()) {
            showLoadingWithMessage(StringUtils.getString(R.string.verify_submit_waiting));
            // 需要用户重新选择的图片使用上传后得到的url，否则沿用之前的
            CoachSubmitVerifyRequestBuilder builder = new CoachSubmitVerifyRequestBuilder()
                    .setIdentityProof(verifyStatus.getIdentityProof())
                    .setDriveLicence(verifyStatus.getDriveLicence())
                    .setIdentityCard(verifyStatus.getIdentityCard())
                    .setCoachPhoto(verifyStatus.getCoachPhoto())
                    .setVehicleTravelLicense(verifyStatus.getVehicleTravelLicense())
                    .setRefer(referSource);

            // Rebuilds the queue and walks VerifyType exactly as fillRetryViews does, so each
            // rejected type reads the upload URL from the slot it was shown in; with an empty
            // no-pass list, every non-car type takes a slot in enum order.
            collectPresenters();
            for (int i = 0; i < CoachVerifyStatusModel.VerifyType.values().length; i++) {
                CoachVerifyStatusModel.VerifyType verifyType = CoachVerifyStatusModel.VerifyType.values()[i];
                if (CollectionUtils.isEmpty(verifyStatus.getNoPassList()) || verifyStatus.getNoPassList().contains(verifyType)) {
                    if (verifyType == CoachVerifyStatusModel.VerifyType.CAR_PHOTO) {
                        // 车辆照片暂不显示
                        continue;
                    }
                    // The front slot's upload URL replaces the previously submitted URL for this
                    // type in the builder.
                    String uploadImageUrl = pendingPresenters.get(0).getUploadUrl();

                    switch (verifyType) {
                        case IDENTITY_PROOF:
                            builder.setIdentityProof(uploadImageUrl);
                            break;
                        case DRIVE_LICENCE:
                            builder.setDriveLicence(uploadImageUrl);
                            break;
                        case IDENTITY_CARD:
                            builder.setIdentityCard(uploadImageUrl);
                            break;
                        case CAR_PHOTO:
                            builder.setCarPhoto(uploadImageUrl);
                            break;
                        case COACH_PHOTO:
                            builder.setCoachPhoto(uploadImageUrl);
                            break;
                        case VEHICLE_TRAVEL_LICENSE:
                            builder.setVehicleTravelLicense(uploadImageUrl);
                            break;
                    }

                    // Removing the slot moves the queue on to the next one; the CAR_PHOTO continue
                    // above never reaches this line, so that type uses up no slot.
                    pendingPresenters.remove(0);
                }
            }
            // Emptied before the request runs, so the queue never carries over into the next
            // submit or fill.
            clearPresenters();
            builder.setDataCallback(new DataCallback() {
                @Override
                public void onData(@NonNull Object o) {
                    BaseErrorModel model = (BaseErrorModel) o;
                    onSubmitSuccess(model);
                }

                @Override
                public void onFailure(RequestException exception) {
                    // Failure only hides loading and shows a toast; the slots stay bound so the
                    // user can retry.
                    hideLoading();
                    ToastUtils.showToastRes(R.string.verify_submit_failed);
                }
            });
            builder.build().execute();

            // Logged when the request is sent, not when its result arrives.
            VerifyLogHelper.logRetryClick();
        }
    }

    private void onSubmitSuccess(@NonNull BaseErrorModel model) {
        // The dialog flag and hideLoading run even if the fragment is detached; the rest needs an
        // attached fragment, because getActivity returns null otherwise.
        MarsVariableCollection.INSTANCE.setShowVerifyDialogState(true);
        hideLoading();
        if (isAdded()) {
            unbindPresenters();
            // Updates the shared status to in process, then closes the host activity.
            VerifyStatusManager.getInstance().setVerifyProcess();
            getActivity().finish();

            // Uses the CallalinConfig context because the host activity is finishing.
            JifenDialogUtils.showRealNameAuthPopup(CallalinConfig.getContext());
        }
    }

    /**
     * Releases all five presenters after a successful submit, hidden ones included.
     */
    private void unbindPresenters() {
        retryPresenter1.unbind();
        retryPresenter2.unbind();
        retryPresenter3.unbind();
        retryPresenter4.unbind();
        retryPresenter5.unbind();
    }

    /**
     * Always adds slots 1 to 5 in this order, and callers rely on that order to pair slots with
     * types.
     */
    private void collectPresenters() {
        pendingPresenters.add(retryPresenter1);
        pendingPresenters.add(retryPresenter2);
        pendingPresenters.add(retryPresenter3);
        pendingPresenters.add(retryPresenter4);
        pendingPresenters.add(retryPresenter5);
    }

    private void clearPresenters() {
        pendingPresenters.clear();
    }
}
