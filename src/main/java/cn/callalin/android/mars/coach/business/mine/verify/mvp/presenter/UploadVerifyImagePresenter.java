/*
 * Drives one upload slot of the verification form: it shows the slot's state, lets the user pick a
 * photo, uploads it and exposes the resulting URL. bind or applyViewModel attaches an
 * UploadVerifyViewModel, fills the label and wires the buttons. Picking goes through the shared
 * PicSelectManager, whose callback is filtered by the model's id. Status changes from the buttons
 * and the upload pass through postStatus, which writes the status into the model and redraws the
 * controls. The form can call isValid and getUploadUrl, and unbind unregisters the listener and
 * deletes the picked file.
 */
package cn.callalin.android.mars.coach.business.mine.verify.mvp.presenter;

import android.app.Activity;
import android.view.View;

import cn.callalin.android.core.api.ImageUploadResult;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.FileUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.UiUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.coach.business.mine.verify.mvp.model.UploadVerifyViewModel;
import cn.callalin.android.mars.coach.business.mine.verify.mvp.view.UploadVerifyImageView;
import cn.callalin.android.mars.coach.business.mine.verify.utils.VerifyDefaultDataUtils;
import cn.callalin.android.mars.coach.common.activity.PicSelectActivity;
import cn.callalin.android.mars.coach.common.manager.PicSelectManager;
import cn.callalin.android.mars.uicore.util.MarsCoreImageUploader;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.framework.mvp.BasePresenter;

import java.io.File;

public class UploadVerifyImagePresenter extends BasePresenter {

    /**
     * Set only by applyViewModel with a non-null model. The listener, the click handlers and
     * isValid all read it without a null check, so it must be bound before any of them run.
     */
    private UploadVerifyViewModel viewModel;

    // 照片选择的临时图片文件，用于上传
    private File selectedFile;

    @Override
    public void bind(BaseModel model) {
        // The cast assumes only an UploadVerifyViewModel is bound here; any other model throws
        // ClassCastException.
        applyViewModel((UploadVerifyViewModel) model);
    }

    public UploadVerifyImagePresenter(UploadVerifyImageView view) {
        super(view);
    }

    /**
     * A hidden slot passes with no checks. Otherwise only UPLOAD_SUCCESS and DISABLE pass.
     * NOT_READY, UPLOADING and UPLOAD_FAILED each show a toast that names the slot by its desc and
     * then fail, and any other status fails with no message.
     */
    public boolean isValid() {
        if (((UploadVerifyImageView) mvpView).getVisibility() == View.GONE) {
            return true;
        }

        switch (viewModel.getStatus()) {
            case NOT_READY:
                UiUtils.showToast(StringUtils.getString(R.string.verify_submit_no_image_tips, viewModel.getDesc()));
                return false;
            case UPLOAD_SUCCESS:
            case DISABLE:
                return true;
            case UPLOADING:
                UiUtils.showToast(StringUtils.getString(R.string.verify_submit_uploading_tips, viewModel.getDesc()));
                return false;
            case UPLOAD_FAILED:
                UiUtils.showToast(StringUtils.getString(R.string.verify_submit_uploading_failed_tips, viewModel.getDesc()));
                return false;
            default:
                return false;
        }
    }

    public String getUploadUrl() {
        // Null before a model is bound. After that it returns whatever the model holds, which the
        // upload fills only on success.
        return viewModel == null ? null : viewModel.getUploadUrl();
    }

    /**
     * Hiding the slot makes isValid return true for it, so a hidden slot is never required.
     */
    public void hide() {
        ((UploadVerifyImageView) mvpView).setVisibility(View.GONE);
    }

    /**
     * A null model is ignored and the previous one is kept. The label, the view state and the
     * listeners are redone on each call, so calling it again with an updated model refreshes the
     * slot.
     */
    public void applyViewModel(UploadVerifyViewModel viewModel) {
        if (viewModel != null) {
            this.viewModel = viewModel;

            // 绑定名称
            if (StringUtils.isEmpty(viewModel.getDesc())) {
                ((UploadVerifyImageView) mvpView).getPicName().setVisibility(View.GONE);
                // The label stays hidden, but the fallback desc is still written into the model so
                // the toasts in isValid have a name to show.
                viewModel.setDesc("照片");
            } else {
                ((UploadVerifyImageView) mvpView).getPicName().setVisibility(View.VISIBLE);
                ((UploadVerifyImageView) mvpView).getPicName().setText(viewModel.getDesc());
            }

            // Visibility is set first, then the image; of all the statuses, only DISABLE loads a
            // picture here.
            updateViewsForStatus(viewModel.getStatus());
            updateImageForStatus(viewModel.getStatus());
            setClickListeners();
        }
    }

    @Override
    public void unbind() {
        super.unbind();
        PicSelectManager.getInstance().removeOnPicSelectListener(picSelectListener);
        // The picked file is temporary and is removed here, after the listener is gone, so no new
        // file is assigned to this presenter afterwards.
        FileUtils.deleteFile(selectedFile);
    }

    /**
     * 根据不同的上传状态更新图片显示模块和按钮的可见性
     *
     * @param status 上传状态
     */
    private void updateViewsForStatus(UploadVerifyViewModel.UploadStatus status) {
        // Only NOT_READY shows the upload container. Every other status shows the image area, and
        // within it cancel appears only on UPLOAD_SUCCESS, the spinner only on UPLOADING and
        // reload only on UPLOAD_FAILED.
        switch (status) {
            case UPLOAD_SUCCESS:
                ((UploadVerifyImageView) mvpView).getUploadContainer().setVisibility(View.INVISIBLE);
                ((UploadVerifyImageView) mvpView).getShowContainer().setVisibility(View.VISIBLE);
                ((UploadVerifyImageView) mvpView).getShowImage().setVisibility(View.VISIBLE);

                ((UploadVerifyImageView) mvpView).getCancelUpload().setVisibility(View.VISIBLE);
                ((UploadVerifyImageView) mvpView).getLoading().setVisibility(View.INVISIBLE);
                ((UploadVerifyImageView) mvpView).getReload().setVisibility(View.INVISIBLE);
                break;
            case UPLOADING:
                ((UploadVerifyImageView) mvpView).getUploadContainer().setVisibility(View.INVISIBLE);
                ((UploadVerifyImageView) mvpView).getShowContainer().setVisibility(View.VISIBLE);
                ((UploadVerifyImageView) mvpView).getShowImage().setVisibility(View.VISIBLE);

                ((UploadVerifyImageView) mvpView).getCancelUpload().setVisibility(View.INVISIBLE);
                ((UploadVerifyImageView) mvpView).getLoading().setVisibility(View.VISIBLE);
                ((UploadVerifyImageView) mvpView).getReload().setVisibility(View.INVISIBLE);
                break;
            case UPLOAD_FAILED:
                ((UploadVerifyImageView) mvpView).getUploadContainer().setVisibility(View.INVISIBLE);
                ((UploadVerifyImageView) mvpView).getShowContainer().setVisibility(View.VISIBLE);
                ((UploadVerifyImageView) mvpView).getShowImage().setVisibility(View.VISIBLE);

                ((UploadVerifyImageView) mvpView).getCancelUpload().setVisibility(View.INVISIBLE);
                ((UploadVerifyImageView) mvpView).getLoading().setVisibility(View.INVISIBLE);
                ((UploadVerifyImageView) mvpView).getReload().setVisibility(View.VISIBLE);
                break;

            // DISABLE shows the image with no cancel, reload or upload control, so the slot cannot
            // be changed from this view.
            case DISABLE:
                ((UploadVerifyImageView) mvpView).getUploadContainer().setVisibility(View.INVISIBLE);
                ((UploadVerifyImageView) mvpView).getShowContainer().setVisibility(View.VISIBLE);
                ((UploadVerifyImageView) mvpView).getShowImage().setVisibility(View.VISIBLE);

                ((UploadVerifyImageView) mvpView).getCancelUpload().setVisibility(View.INVISIBLE);
                ((UploadVerifyImageView) mvpView).getLoading().setVisibility(View.INVISIBLE);
                ((UploadVerifyImageView) mvpView).getReload().setVisibility(View.INVISIBLE);
                break;
            case NOT_READY:
                ((UploadVerifyImageView) mvpView).getUploadContainer().setVisibility(View.VISIBLE);
                ((UploadVerifyImageView) mvpView).getShowContainer().setVisibility(View.INVISIBLE);
                ((UploadVerifyImageView) mvpView).getShowImage().setVisibility(View.INVISIBLE);

                ((UploadVerifyImageView) mvpView).getCancelUpload().setVisibility(View.INVISIBLE);
                ((UploadVerifyImageView) mvpView).getLoading().setVisibility(View.INVISIBLE);
                ((UploadVerifyImageView) mvpView).getReload().setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * Other statuses leave the image as it is, which keeps a locally picked photo on screen while
     * it uploads.
     */
    private void updateImageForStatus(UploadVerifyViewModel.UploadStatus status) {
        switch (status) {
            case DISABLE:
                // Loads the model's url, not its uploadUrl, into the image view.
                image.ImageLoader.displayImage(((UploadVerifyImageView) mvpView).getShowImage(), viewModel.getUrl(), -1);
                break;
        }
    }

    private void setClickListeners() {
        ((UploadVerifyImageView) mvpView).getSubmitUpload().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The model id tags the pick so the shared listener can tell which slot the chosen
                // file belongs to.
                PicSelectManager.getInstance().selectPic(
                        ((UploadVerifyImageView) mvpView).getContext(),
                        viewModel.getId(),
                        PicSelectActivity.ChooseType.SELECT_PHOTO,
                        VerifyDefaultDataUtils.createDefaultCropModel());
            }
        });
        ((UploadVerifyImageView) mvpView).getCancelUpload().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the status goes back to NOT_READY; uploadUrl and selectedFile keep their
                // old values.
                postStatus(UploadVerifyViewModel.UploadStatus.NOT_READY);
            }
        });
        ((UploadVerifyImageView) mvpView).getReload().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Re-uploads the same selectedFile, so a retry needs no new pick.
                startUpload();
            }
        });
        // Registered once, however often applyViewModel runs.
        PicSelectManager.getInstance().removeOnPicSelectListener(picSelectListener);
        PicSelectManager.getInstance().addOnPicSelectListener(picSelectListener);
    }

    private void startUpload() {
        // UPLOADING is posted before the upload is handed off, so the spinner shows while it runs.
        postStatus(UploadVerifyViewModel.UploadStatus.UPLOADING);
        // The upload runs inside the Runnable handed to CallalinConfig.execute, and the views are
        // changed only through postStatus.
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    ImageUploadResult result = MarsCoreImageUploader.getInstance(
                            MarsCoreImageUploader.Bucket.DEFAULT_BUCKET)
                            .uploadFile(selectedFile);
                    // The URL is stored before UPLOAD_SUCCESS is posted, so by the time isValid
                    // passes the slot, getUploadUrl already returns it.
                    viewModel.setUploadUrl(result.getUrl());
                    postStatus(UploadVerifyViewModel.UploadStatus.UPLOAD_SUCCESS);
                } catch (Exception e) {
                    UiUtils.showToastById(R.string.verify_upload_failed);
                    postStatus(UploadVerifyViewModel.UploadStatus.UPLOAD_FAILED);
                }
            }
        });
    }

    /**
     * Registered with the shared PicSelectManager, so it receives the picks made for every slot;
     * the id check keeps each presenter to its own.
     */
    private PicSelectManager.OnPicSelectListener picSelectListener = new PicSelectManager.OnPicSelectListener() {
        @Override
        public void onPicSelected(String id, File file) {
            // 判断是否是自己的 id
            if (!StringUtils.isEmpty(viewModel.getId()) && viewModel.getId().equals(id)) {
                // Kept so that reload can send it again and unbind can delete it.
                selectedFile = file;
                // 页面仍在显示时才展示所选图片
                if (((UploadVerifyImageView) mvpView).getContext() instanceof Activity
                        && !((Activity) ((UploadVerifyImageView) mvpView).getContext()).isFinishing()) {
                    ((UploadVerifyImageView) mvpView).getShowImage().displayImage(selectedFile, -1);
                }
                // The upload starts even when the image was not shown, for example when the
                // context is not an Activity.
                startUpload();
            }
        }
    };

    /**
     * Defers through UiUtils.post, so the model's status and the views change together in one
     * posted task. It is called from the click handlers, startUpload and the upload Runnable. It
     * never calls updateImageForStatus.
     */
    private void postStatus(final UploadVerifyViewModel.UploadStatus status) {
        UiUtils.post(new Runnable() {
            @Override
            public void run() {
                viewModel.setStatus(status);
                updateViewsForStatus(status);
            }
        });
    }
}
