/*
 * Lets a coach submit verification for the first time: five upload slots start with sample images,
 * and submit sends each slot's uploaded URL. Loading only fetches profile integrity, which marks
 * the coach-info and training-ground rows as pending and is cached for the checks in submitVerify.
 * Opening either edit screen sets needReload, so onResume fetches integrity again. After a
 * successful request the presenters are unbound, the shared status is set to in process and the
 * activity finishes.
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
import cn.callalin.android.mars.refactor.MarsVariableCollection;
import cn.callalin.android.mars.refactor.business.coach.activity.EditCoachBasicInfoActivity;
import cn.callalin.android.mars.refactor.business.coach.activity.EditTrainFieldInfoActivity;
import cn.callalin.android.mars.refactor.business.jifen.JifenDialogUtils;
import cn.callalin.android.mars.refactor.business.verify.VerifyLogHelper;
import cn.callalin.android.mars.refactor.business.verify.http.request.CoachSubmitVerifyRequestBuilder;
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

import callback.DataCallback;

public class SubmitVerifyFragment extends MarsAsyncLoadFragment {

    /**
     * Fixed slots, one per document type; unlike the retry flow, each view always carries the same
     * type.
     */
    private UploadVerifyImageView teachCardView;
    private UploadVerifyImageView driveCardView;
    private UploadVerifyImageView identityCardView;
    private UploadVerifyImageView carPhotoView;
    private UploadVerifyImagePeopleView peoplePhotoView;
    private TextView submitButton;

    private UploadVerifyImagePresenter teachCardPresenter;
    private UploadVerifyImagePresenter driveCardPresenter;
    private UploadVerifyImagePresenter identityCardPresenter;
    private UploadVerifyImagePresenter carPhotoPresenter;
    private UploadVerifyImagePresenter peoplePhotoPresenter;

    /**
     * Null until integrity loads; the checks in submitVerify are skipped while it is null.
     */
    private CoachGetInfoIntegrity integrity;

    /**
     * Read from the arguments in onInflated and passed to the request as refer.
     */
    private String referSource;

    /**
     * Set by the two edit-row clicks and consumed by onResume.
     */
    private boolean needReload;

    @Override
    protected int getLayoutResId() {
        return R.layout.mars__fragment_verify_submit;
    }

    @Override
    protected void onStartLoading() {
        // Only integrity is loaded here; slot contents come from initData, which runs once in
        // onInflated.
        HttpApiHelper.execute(new HttpCallback<CoachGetInfoIntegrity>() {
            @Override
            public CoachGetInfoIntegrity request() throws Exception {
                return new CoachGetInfoIntegrityApi().getInfoIntegrity();
            }

            @Override
            public void onSuccess(CoachGetInfoIntegrity coachGetInfoIntegrity) {
                updateIntegrityViews(coachGetInfoIntegrity);
            }

            // Also resets the cached value to null when the response is null, leaving the labels
            // as they were.
            private void updateIntegrityViews(CoachGetInfoIntegrity integrity) {
                SubmitVerifyFragment.this.integrity = integrity;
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
        // Order matters: views are looked up first, presenters wrap them, and then the submit
        // button is wired. The sample images are bound once here, so a reload on return from an
        // edit screen keeps the photos already uploaded.
        initView();
        initPresenters();
        bindSubmitListener();
        initData();
    }

    /**
     * Looks up the five slots and wires the two edit rows; each row opens its editor and arms
     * needReload.
     */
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
                EditCoachBasicInfoActivity.Companion.launch(SubmitVerifyFragment.this.getContext());

                // Reloads on return, so the pending label reflects the edit.
                needReload = true;
                MarsUtils.onEvent("教练认证-完善教练资料");
            }
        });

        contentView.findViewById(R.id.training_ground).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditTrainFieldInfoActivity.Companion.launch(SubmitVerifyFragment.this.getContext());

                needReload = true;
                MarsUtils.onEvent("教练认证-完善我的训练场");
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared after the reload, so a later plain resume does not refetch.
        if (needReload) {
            reload();
            needReload = false;
        }
    }

    /**
     * Each presenter owns one slot view; these must exist before initData binds the samples.
     */
    private void initPresenters() {
        teachCardPresenter = new UploadVerifyImagePresenter(teachCardView);
        driveCardPresenter = new UploadVerifyImagePresenter(driveCardView);
        identityCardPresenter = new UploadVerifyImagePresenter(identityCardView);
        carPhotoPresenter = new UploadVerifyImagePresenter(carPhotoView);
        peoplePhotoPresenter = new UploadVerifyImagePresenter(peoplePhotoView);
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
        // Each presenter starts with its type's sample image from DataUtils, so every slot shows
        // something before any upload.
        teachCardPresenter.bind(DataUtils.getTeachCardExample());
        driveCardPresenter.bind(DataUtils.getDriveCardExample());
        identityCardPresenter.bind(DataUtils.getIdentityCardExample());
        carPhotoPresenter.bind(DataUtils.getCarExample());
        peoplePhotoPresenter.bind(DataUtils.getPeopleExample());
    }

    private void submitVerify() {
        // Missing coach info blocks first, then missing training ground; each toast returns before
        // the image checks.
        if (integrity != null && !integrity.isHasBaseInfo()) {
            ToastUtils.showToast("请完善教练资料后再提交认证");
            return;
        }

        if (integrity != null && !integrity.isHasTrainFieldInfo()) {
            ToastUtils.showToast("请完善训练场后再提交认证");
            return;
        }

        // Every slot, the car photo included, must pass its presenter's check; otherwise nothing
        // is sent.
        if (teachCardPresenter.isValid() && driveCardPresenter.isValid()
                && identityCardPresenter.isValid() && carPhotoPresenter.isValid()
                && peoplePhotoPresenter.isValid()) {
            showLoadingWithMessage(StringUtils.getString(R.string.verify_submit_waiting));
            // Every field comes straight from its slot's upload URL; carPhotoPresenter's URL goes
            // to setVehicleTravelLicense, and setCarPhoto is not called.
            CoachSubmitVerifyRequestBuilder builder = new CoachSubmitVerifyRequestBuilder()
                    .setIdentityProof(teachCardPresenter.getUploadUrl())
                    .setDriveLicence(driveCardPresenter.getUploadUrl())
                    .setIdentityCard(identityCardPresenter.getUploadUrl())
                    .setCoachPhoto(peoplePhotoPresenter.getUploadUrl())
                    .setVehicleTravelLicense(carPhotoPresenter.getUploadUrl())
                    .setRefer(referSource);
            builder.setDataCallback(new DataCallback() {
                @Override
                public void onData(@NonNull Object o) {
                    BaseErrorModel model = (BaseErrorModel) o;
                    onSubmitSuccess(model);
                }

                @Override
                public void onFailure(RequestException exception) {
                    // Failure leaves the slots bound, so the coach can resubmit without uploading
                    // again.
                    hideLoading();
                    ToastUtils.showToastRes(R.string.verify_submit_failed);
                }
            });
            builder.build().execute();

            // Logged when the request is sent, before its result.
            VerifyLogHelper.logSubmitClick();
        }
    }

    private void onSubmitSuccess(@NonNull BaseErrorModel model) {
        MarsVariableCollection.INSTANCE.setShowVerifyDialogState(true);
        hideLoading();
        // The flag and hideLoading run regardless; finishing needs an attached fragment, because
        // getActivity returns null otherwise.
        if (isAdded()) {
            unbindPresenters();
            VerifyStatusManager.getInstance().setVerifyProcess();
            getActivity().finish();

            // The popup uses the CallalinConfig context because the activity is finishing.
            JifenDialogUtils.showRealNameAuthPopup(CallalinConfig.getContext());
        }
    }

    /**
     * Called only after a successful submit, just before the activity closes.
     */
    private void unbindPresenters() {
        teachCardPresenter.unbind();
        driveCardPresenter.unbind();
        identityCardPresenter.unbind();
        carPhotoPresenter.unbind();
        peoplePhotoPresenter.unbind();
    }
}
