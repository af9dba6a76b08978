/*
 * Drives one image-upload slot of the certification form. bind stores the view model, shows the
 * caption, lays out the views for the current status and wires the buttons. Picks go through the
 * shared PicSelectManager; the listener accepts only results whose id equals the model's id, shows
 * the file and starts an upload on the CallalinConfig executor. Button actions and upload results
 * change state through dispatchStatus, which applies the status and the layout inside a runnable
 * posted with ToastUtils.post. The form reads getUploadUrl and isValid, and onExit unregisters the
 * listener and deletes the picked file.
 */
package cn.callalin.android.mars.coach.business.my.verify.mvp.presenter;

import cn.callalin.android.core.utils.FileUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ToastUtils;

import app.presenter.BasePresenter2;

import image.ImageLoader;

import android.app.Activity;
import android.view.View;

import cn.callalin.android.core.api.ImageUploadResult;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.mars.coach.business.my.verify.mvp.model.UploadVerifyViewModel;
import cn.callalin.android.mars.coach.business.my.verify.mvp.view.UploadVerifyImageView;
import cn.callalin.android.mars.coach.business.my.verify.utils.VerifyDefaultDataUtils;
import cn.callalin.android.mars.coach.common.activity.PicSelectActivity;
import cn.callalin.android.mars.coach.common.manager.PicSelectManager;
import cn.callalin.android.mars.core.util.MarsImageUploader;

import java.io.File;

public class UploadVerifyImagePresenter extends BasePresenter2<UploadVerifyImageView, UploadVerifyViewModel> {
    /**
     * The file from the last accepted pick; uploadImage sends it, and clear and onExit delete it.
     */
    public File imageFile;
    /**
     * Set only by a non-null bind; the listeners, dispatchStatus and isValid dereference it, so
     * they must not run before such a bind.
     */
    public UploadVerifyViewModel model;

    public PicSelectManager.OnPicSelectListener picSelectListener
            = new PicSelectManager.OnPicSelectListener() {
        @Override
        public void onPicSelected(String id, File imageFile) {
            // The manager is shared, so this listener also hears picks made for other slots; the
            // id check keeps only this slot's picks. An empty or null model id never matches.
            if (!StringUtils.isEmpty(model.getId())
                    && model.getId().equals(id)) {
                UploadVerifyImagePresenter.this.imageFile = imageFile;
                // Drawing is skipped when the host Activity is finishing, but the upload below
                // still starts.
                if (view.getContext() instanceof Activity) {
                    if (!((Activity) view.getContext()).isFinishing()) {
                        view.getShowImage().displayImage(imageFile, -1);
                    }
                }
                // 立即启动上传逻辑
                uploadImage();
            }
        }
    };

    public UploadVerifyImagePresenter(UploadVerifyImageView view) {
        super(view);
    }

    /**
     * Wires the pick, cancel and reload buttons and registers the pick listener once. Runs on each
     * non-null bind.
     */
    private void bindListeners() {
        view.getSubmitUpload()
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The model id given here is the id the pick listener later compares
                        // against.
                        PicSelectManager.getInstance().startPicSelect(view.getContext(),
                                model.getId(),
                                PicSelectActivity.ChooseType.SELECT_PHOTO,
                                VerifyDefaultDataUtils.createCropModel());
                    }
                });
        view.getCancelUpload()
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Resets only the status and layout; the stored upload URL and the picked
                        // file are kept.
                        dispatchStatus(UploadVerifyViewModel.UploadStatus.NOT_READY);
                    }
                });
        view.getReload()
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retries with the same imageFile as the failed attempt.
                        uploadImage();
                    }
                });
        PicSelectManager.getInstance().removeListener(picSelectListener);
        PicSelectManager.getInstance().addListener(picSelectListener);
    }

    @Override
    public void onExit() {
        super.onExit();
        PicSelectManager.getInstance().removeListener(picSelectListener);
        // Deletes the picked file on exit whether or not its upload succeeded.
        FileUtils.delete(imageFile);
    }

    /**
     * Drops the picked file once it has been submitted.
     */
    public void clear() {
        FileUtils.delete(imageFile);
        imageFile = null;
    }

    /**
     * Null before bind; after it, the URL stored by the last successful upload, which may still be
     * null.
     */
    public String getUploadUrl() {
        return model == null
                ? null
                : model.getUploadUrl();
    }

    public void hide() {
        // A GONE slot passes isValid, so hiding a slot removes it from the form check.
        view.setVisibility(View.GONE);
    }

    public boolean isValid() {
        if (view.getVisibility() == View.GONE) {
            return true;
        }
        // Each blocking status shows a toast that includes the slot caption, and DISABLE counts as
        // valid along with UPLOAD_SUCCESS. For example, a slot bound with an empty caption that is
        // still uploading returns false, and its toast shows the default caption that bind set.
        switch (model.getStatus()) {
            case NOT_READY:
                ToastUtils.showToast(StringUtils.getString(2131755921, model.getDesc()));
                return false;
            case UPLOADING:
                ToastUtils.showToast(StringUtils.getString(2131755925, model.getDesc()));
                return false;
            case UPLOAD_FAILED:
                ToastUtils.showToast(StringUtils.getString(2131755924, model.getDesc()));
                return false;
            case UPLOAD_SUCCESS:
                return true;
            case DISABLE:
                return true;
            // A null status throws NullPointerException at the switch instead of reaching this
            // branch.
            default:
                return false;
        }
    }

    @Override
    public void bind(UploadVerifyViewModel model) {
        if (model == null) {
            return;
        }
        this.model = model;
        // An empty caption hides the label but still stores a default caption, so the isValid
        // toasts always have text.
        if (StringUtils.isEmpty(model.getDesc())) {
            view.getPicName().setVisibility(View.GONE);
            model.setDesc("照片");
        } else {
            view.getPicName().setVisibility(View.VISIBLE);
            view.getPicName().setText(model.getDesc());
        }
        applyStatusViews(model.getStatus());
        // Only DISABLE loads the stored URL into the image; any other status leaves the image
        // untouched until a pick.
        applyStatusImage(model.getStatus());
        bindListeners();
    }

    private void dispatchStatus(final UploadVerifyViewModel.UploadStatus status) {
        // The status write and the layout both happen inside the posted runnable, so reading
        // model.getStatus right after this call may still return the old status.
        ToastUtils.post(new Runnable() {
            @Override
            public void run() {
                model.setStatus(status);
                applyStatusViews(status);
            }
        });
    }

    private void applyStatusViews(UploadVerifyViewModel.UploadStatus status) {
        // Per status, exactly one of the upload and show containers is visible; loading shows only
        // while uploading, reload only after a failure, and cancel only after a success.
        switch (status) {
            case DISABLE:
                view.getUploadContainer().setVisibility(View.INVISIBLE);
                view.getShowContainer().setVisibility(View.VISIBLE);
                view.getShowImage().setVisibility(View.VISIBLE);
                view.getCancelUpload().setVisibility(View.INVISIBLE);
                view.getLoading().setVisibility(View.INVISIBLE);
                view.getReload().setVisibility(View.INVISIBLE);
                break;
            case NOT_READY:
                view.getUploadContainer().setVisibility(View.VISIBLE);
                view.getShowContainer().setVisibility(View.INVISIBLE);
                view.getShowImage().setVisibility(View.INVISIBLE);
                view.getCancelUpload().setVisibility(View.INVISIBLE);
                view.getLoading().setVisibility(View.INVISIBLE);
                view.getReload().setVisibility(View.INVISIBLE);
                break;
            case UPLOADING:
                view.getUploadContainer().setVisibility(View.INVISIBLE);
                view.getShowContainer().setVisibility(View.VISIBLE);
                view.getShowImage().setVisibility(View.VISIBLE);
                view.getCancelUpload().setVisibility(View.INVISIBLE);
                view.getLoading().setVisibility(View.VISIBLE);
                view.getReload().setVisibility(View.INVISIBLE);
                break;
            case UPLOAD_FAILED:
                view.getUploadContainer().setVisibility(View.INVISIBLE);
                view.getShowContainer().setVisibility(View.VISIBLE);
                view.getShowImage().setVisibility(View.VISIBLE);
                view.getCancelUpload().setVisibility(View.INVISIBLE);
                view.getLoading().setVisibility(View.INVISIBLE);
                view.getReload().setVisibility(View.VISIBLE);
                break;
            case UPLOAD_SUCCESS:
                view.getUploadContainer().setVisibility(View.INVISIBLE);
                view.getShowContainer().setVisibility(View.VISIBLE);
                view.getShowImage().setVisibility(View.VISIBLE);
                view.getCancelUpload().setVisibility(View.VISIBLE);
                view.getLoading().setVisibility(View.INVISIBLE);
                view.getReload().setVisibility(View.INVISIBLE);
                break;
        }
    }

    private void applyStatusImage(UploadVerifyViewModel.UploadStatus status) {
        // Single-case switch; every other status does nothing here.
        switch (status) {
            case DISABLE:
                ImageLoader.displayImage(view.getShowImage(), model.getUrl(), -1);
                break;
        }
    }

    private void uploadImage() {
        // UPLOADING is requested before the task is handed to the executor, so the loading view
        // does not wait on the queue.
        dispatchStatus(UploadVerifyViewModel.UploadStatus.UPLOADING);
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Runs on the executor thread; any exception, including a NullPointerException
                    // from a null result, falls into the catch below.
                    ImageUploadResult result =
                            MarsImageUploader.getInstance(MarsImageUploader.Bucket.DEFAULT_BUCKET)
                                    .uploadFile(imageFile);
                    // The URL is stored before the success status is dispatched, so once
                    // UPLOAD_SUCCESS is applied, getUploadUrl already returns it.
                    model.setUploadUrl(result.getUrl());
                    dispatchStatus(UploadVerifyViewModel.UploadStatus.UPLOAD_SUCCESS);
                } catch (Exception e) {
                    // The failure toast is shown from this thread, while the status change is
                    // still posted.
                    ToastUtils.showToastRes(2131755932);
                    dispatchStatus(UploadVerifyViewModel.UploadStatus.UPLOAD_FAILED);
                }
            }
        });
    }
}
