/*
 * Collects a coach's verification photos and submits them. onInflated reads the referer argument,
 * finds the five upload views, wraps each in its own presenter and binds the click handlers.
 * onStartLoading fills the presenters from the status model cached in VerifyStatusManager, then
 * fetches the profile integrity record in the background to flag unfinished sections. submitVerify
 * sends all five upload URLs plus the referer, and on success finishes the host activity.
 * needRefresh is set when an edit page is opened and is consumed once in onResume to reload.
 */
package cn.callalin.android.mars.coach.business.mine.verify.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.FileUtils;
import cn.callalin.android.core.utils.IoUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.StringUtils;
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
import cn.callalin.android.mars.coach.business.my.verify.mvp.presenter.UploadVerifyImagePresenter;
import cn.callalin.android.mars.coach.business.my.verify.mvp.view.UploadVerifyImagePeopleView;
import cn.callalin.android.mars.coach.business.my.verify.mvp.view.UploadVerifyImageView;
import cn.callalin.android.mars.coach.business.my.verify.utils.VerifyDefaultDataUtils;
import cn.callalin.android.mars.coach.common.jifen.JifenDialogUtils;
import cn.callalin.android.mars.coach.common.manager.VerifyStatusManager;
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
import cn.callalin.android.ui.framework.tips.utils.EmptyTipsUtils;
import cn.callalin.android.ui.framework.view.EmptyView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class CompleteVerifyFragment extends MarsNoneLoadFragment {
    private UploadVerifyImageView teachCardView;
    private UploadVerifyImageView driveCardView;
    private UploadVerifyImageView identityCardView;
    private UploadVerifyImageView carPhotoView;
    private UploadVerifyImagePeopleView peoplePhotoView;
    private UploadVerifyImagePresenter teachCardPresenter;
    private UploadVerifyImagePresenter drivePresenter;
    private UploadVerifyImagePresenter identityCardPresenter;
    private UploadVerifyImagePresenter carPhotoPresenter;
    private UploadVerifyImagePresenter peoplePhotoPresenter;
    private TextView submitButton;
    /**
     * Set to true only by the two edit-page click handlers; onResume reads it and clears it so the
     * reload happens once per visit to an edit page.
     */
    private boolean needRefresh;

    /**
     * Stays null until the integrity request succeeds, and is set back to null if the request
     * returns null; submitVerify treats null as complete and skips both profile checks.
     */
    private CoachGetInfoIntegrity coachIntegrity;

    /**
     * Taken from the "__extra_refer__" argument; stays null when the fragment has no arguments and
     * is then passed to setRefer as null.
     */
    private String referer;

    @Override
    public int getLayoutId() {
        return R.layout.mars__fragment_verify_submit;
    }

    @Override
    public void onStartLoading() {
        // initData runs before the request, so the presenters are bound from the cached model even
        // if the network call fails; it uses the presenters, which onInflated must have created
        // first.
        initData();
        HttpApiHelper.execute(new HttpCallback<CoachGetInfoIntegrity>() {
            @Override
            public CoachGetInfoIntegrity request() throws Exception {
                return loadIntegrity();
            }

            public CoachGetInfoIntegrity loadIntegrity() throws Exception {
                return new CoachGetInfoIntegrityApi().request();
            }

            @Override
            public void onSuccess(CoachGetInfoIntegrity coachGetInfoIntegrity) {
                applyIntegrity(coachGetInfoIntegrity);
            }

            public void applyIntegrity(CoachGetInfoIntegrity coachGetInfoIntegrity) {
                // The field is overwritten even with null, so a reload that returns null clears
                // the earlier record while the labels keep their previous text.
                coachIntegrity = coachGetInfoIntegrity;
                if (coachGetInfoIntegrity != null) {
                    // Each label is set on its own: for example hasBaseInfo false and
                    // hasTrainFieldInfo true shows "待完善" only beside the coach info row and clears
                    // the training ground label.
                    if (!coachGetInfoIntegrity.isHasBaseInfo()) {
                        ((TextView) contentView.findViewById(R.id.info_complete)).setText("待完善");
                    } else {
                        ((TextView) contentView.findViewById(R.id.info_complete)).setText("");
                    }
                    if (!coachGetInfoIntegrity.isHasTrainFieldInfo()) {
                        ((TextView) contentView.findViewById(R.id.training_ground_complete)).setText("待完善");
                    } else {
                        ((TextView) contentView.findViewById(R.id.training_ground_complete)).setText("");
                    }
                }
            }
        });
    }

    @Override
    protected void onInflated(@NonNull View view, Bundle savedInstanceState) {
        super.onInflated(view, savedInstanceState);
        // Without arguments the referer stays null; the rest of the setup still runs.
        Bundle arguments = getArguments();
        if (arguments != null) {
            referer = arguments.getString("__extra_refer__");
        }
        // Order matters: initView must look up the views before initPresenters wraps them, and
        // bindClickListeners needs submitButton from initView.
        initView();
        initPresenters();
        bindClickListeners();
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
                EditCoachBasicInfoActivity.Companion.launch(getContext());
                // Set after launching so that returning from the edit page triggers a reload in
                // onResume and the integrity labels are fetched again.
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
        // Reload after returning from the edit pages
        if (needRefresh) {
            reload();
            // Cleared after reloading so later resumes that did not come from an edit page do not
            // reload again.
            needRefresh = false;
        }
    }

    private void initPresenters() {
        // Each presenter is tied to one view; the people photo view has its own view type but is
        // driven by the same presenter class.
        teachCardPresenter = new UploadVerifyImagePresenter(teachCardView);
        drivePresenter = new UploadVerifyImagePresenter(driveCardView);
        identityCardPresenter = new UploadVerifyImagePresenter(identityCardView);
        carPhotoPresenter = new UploadVerifyImagePresenter(carPhotoView);
        peoplePhotoPresenter = new UploadVerifyImagePresenter(peoplePhotoView);
    }

    private void bindClickListeners() {
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitVerify();
                MarsUtils.onEvent("教练认证-提交认证");
            }
        });
        findViewById(R.id.tv_user_protocol).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                H5PageLauncher.openAgreementPage(getContext());
            }
        });
        findViewById(R.id.download_model).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadModel();
                MarsUtils.onEvent("教练认证-下载工作证明模板");
            }
        });
    }

    private void downloadModel() {
        // The asset copy runs only inside the Runnable handed to checkPermission for the storage
        // write permission.
        MarsPermissionUtils.INSTANCE.checkPermission("android.permission.WRITE_EXTERNAL_STORAGE", "您未开启储存卡权限，无法使用此功能", new Runnable() {
            @Override
            public void run() {
                // The asset copy is handed to CallalinConfig.execute rather than run inside the
                // permission callback.
                CallalinConfig.execute(new Runnable() {
                    @Override
                    public void run() {
                        InputStream inputStream = null;
                        FileOutputStream fileOutputStream = null;
                        File file;
                        try {
                            // The bundled asset job_letter.png is copied byte for byte into a file
                            // named with a .jpg extension in a folder under the sdcard path.
                            inputStream = getResources().getAssets().open("job_letter.png");
                            file = new File(FileUtils.getSdcardPath() + "/示例公司", "在职证明.jpg");
                            // The result of mkdirs is ignored; if the folder cannot be made, the
                            // FileOutputStream constructor throws FileNotFoundException, which is
                            // an IOException, so the failure toast is shown.
                            file.getParentFile().mkdirs();
                            // FileOutputStream truncates an existing file, so each download
                            // overwrites the previous copy. The target folder is created above
                            // when it does not exist yet.
                            fileOutputStream = new FileOutputStream(file);
                            FileUtils.copy(inputStream, fileOutputStream);
                            fileOutputStream.flush();
                            // Gallery insertion failures are caught inside insertImageToGallery,
                            // so the success toast is still shown when only that step fails.
                            insertImageToGallery(file);
                            ToastUtils.showToast("工作证明模板下载成功，请打开相册查看。");
                        } catch (IOException e) {
                            e.printStackTrace();
                            ToastUtils.showToast("工作证明模板下载失败，请稍后重试。");
                        } finally {
                            // The streams are closed whether or not the steps above succeeded.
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
     * Static and uses CallalinConfig's context rather than the fragment's. insertImage adds the
     * file to MediaStore, and a FileNotFoundException or SecurityException there is only logged.
     * The media scanner broadcast is then sent either way, for the file's own path.
     */
    private static void insertImageToGallery(final File file) {
        try {
            MediaStore.Images.Media.insertImage(CallalinConfig.getContext().getContentResolver(), file.getAbsolutePath(), file.getName(), null);
        } catch (FileNotFoundException | SecurityException e) {
            LogUtils.d("Exception", e);
        }
        CallalinConfig.getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }

    private void initData() {
        // The cached model can be null; then the empty view is shown with a refresh that calls
        // reload, and no presenter is bound.
        CoachVerifyStatusModel coachVerifyStatusModel = VerifyStatusManager.getInstance().getCoachModel();
        if (coachVerifyStatusModel == null) {
            EmptyTipsUtils.showEmpty(contentView, new EmptyView.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    reload();
                }
            });
        } else {
            // Only the teach card and drive licence presenters take data from the cached record;
            // the identity card, car and people photo presenters get default models with nothing
            // from it.
            teachCardPresenter.bind(VerifyDefaultDataUtils.createIdentityProofModel(coachVerifyStatusModel.getIdentityProof()));
            drivePresenter.bind(VerifyDefaultDataUtils.createDriveLicenceModel(coachVerifyStatusModel.getDriveLicence()));
            identityCardPresenter.bind(VerifyDefaultDataUtils.createIdentityCardModel());
            // The car photo model is built from null, so it starts without any earlier photo data.
            carPhotoPresenter.bind(VerifyDefaultDataUtils.createCarPhotoModel(null));
            peoplePhotoPresenter.bind(VerifyDefaultDataUtils.createPeoplePhotoModel());
        }
    }

    private void submitVerify() {
        // Checks run in order: coach info, then training ground, then the identity card, car and
        // people photo presenters; the teach card and drive presenters are not checked. If any of
        // those three is invalid, this method shows no toast and sends nothing.
        if (coachIntegrity != null && !coachIntegrity.isHasBaseInfo()) {
            ToastUtils.showToast("请完善教练资料后再提交认证");
        } else if (coachIntegrity != null && !coachIntegrity.isHasTrainFieldInfo()) {
            ToastUtils.showToast("请完善训练场后再提交认证");
        } else if (identityCardPresenter.isValid() && carPhotoPresenter.isValid() && peoplePhotoPresenter.isValid()) {
            showLoading(StringUtils.getString(R.string.verify_submit_waiting));
            // The teach card's URL goes into the identity proof field and the people photo's into
            // the coach photo field.
            CoachSubmitVerifyRequestBuilder builder = new CoachSubmitVerifyRequestBuilder()
                    .setIdentityProof(teachCardPresenter.getUploadUrl())
                    .setDriveLicence(drivePresenter.getUploadUrl())
                    .setIdentityCard(identityCardPresenter.getUploadUrl())
                    .setCoachPhoto(peoplePhotoPresenter.getUploadUrl())
                    .setCarPhoto(carPhotoPresenter.getUploadUrl())
                    .setRefer(referer);
            builder.setCallback(new RequestCallback() {
                @Override
                public void onSuccess(@NonNull Object o) {
                    // The result is cast to BaseErrorModel, so a result of any other type throws
                    // ClassCastException here.
                    handleSuccess((BaseErrorModel) o);
                }

                public void handleSuccess(@NonNull BaseErrorModel baseErrorModel) {
                    // Set before the isAdded check, so the flag is raised even when the fragment
                    // has already been detached.
                    MarsVariableCollection.INSTANCE.setShowVerifyDialog(true);
                    hideLoading();
                    // Guards getActivity(), which returns null once the fragment is detached, so
                    // finish would then throw.
                    if (isAdded()) {
                        // Only the three presenters checked before submitting are cleared.
                        resetPresenters();
                        VerifyStatusManager.getInstance().markVerifying();
                        getActivity().finish();
                        // The activity is already finishing, so the dialog uses CallalinConfig's
                        // context instead of it.
                        JifenDialogUtils.showRealNameDialog(CallalinConfig.getContext());

                        try {
                            // Any exception from looking up the bridge or calling JavaScript is
                            // swallowed, so the screen still closes normally when no verify bridge
                            // is available.
                            MarsBridgeManager.getInstance().getVerifyBridge().callJs("marsVerify", JsBridge.result("verified", ""));
                        } catch (Exception e) {
                            //ignore
                        }
                    }
                }

                @Override
                public void onFailure(RequestException e) {
                    hideLoading();
                    ToastUtils.showToastRes(R.string.verify_submit_failed);
                }
            });
            builder.build().executeAsync();
            // executeAsync does not wait for the result, so the pending log is written as soon as
            // the request is sent, before success or failure is known.
            VerifyLogHelper.logVerifyPending();
        }
    }

    /**
     * Clears the same three presenters that submitVerify validates; the teach card and drive
     * presenters keep their data.
     */
    private void resetPresenters() {
        identityCardPresenter.clear();
        carPhotoPresenter.clear();
        peoplePhotoPresenter.clear();
    }
}
