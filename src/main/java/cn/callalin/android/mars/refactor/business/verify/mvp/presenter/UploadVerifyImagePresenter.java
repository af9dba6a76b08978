/*
 * Drives one verification picture slot. renderViewModel fills the labels from an
 * UploadVerifyViewModel, sets the views for its UploadStatus, loads any preset image and wires the
 * buttons. The upload button opens a capture-or-gallery dialog that starts PicSelectManager with
 * the model's id; picSelectListener accepts only results carrying that id, keeps the file and
 * starts an upload on a CallalinConfig worker. Every status change goes through postUploadStatus,
 * which writes the status into the view model and redraws the views. isValid and getUploadUrl
 * report the slot's state, and unbind drops the listener and deletes the picked file.
 */
package cn.callalin.android.mars.refactor.business.verify.mvp.presenter;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;

import cn.callalin.android.core.api.ImageUploadResult;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.FileUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ToastUtils;
import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.refactor.business.verify.mvp.model.UploadVerifyViewModel;
import cn.callalin.android.mars.refactor.business.verify.mvp.model.UploadVerifyViewModel.UploadStatus;
import cn.callalin.android.mars.refactor.business.verify.mvp.view.UploadVerifyImageView;
import cn.callalin.android.mars.refactor.business.verify.utils.DataUtils;
import cn.callalin.android.mars.refactor.common.activity.PicSelectActivity;
import cn.callalin.android.mars.refactor.common.manager.PicSelectManager;
import cn.callalin.android.mars.uicore.util.MarsCoreImageUploader;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.framework.mvp.MvpPresenter;
import imageloader.ImageLoader2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UploadVerifyImagePresenter extends MvpPresenter {

    /**
     * Set only by renderViewModel with a non-null model. isValid and the click handlers read it
     * without a null check, so a render must come before them unless the view is hidden.
     */
    private UploadVerifyViewModel viewModel;
    /**
     * The last picked file: written by picSelectListener, read by every upload including reload,
     * and deleted in unbind.
     */
    private File imageFile;

    public UploadVerifyImagePresenter(UploadVerifyImageView view) {
        super(view);
    }

    @Override
    public void bind(BaseModel model) {
        renderViewModel((UploadVerifyViewModel) model);
    }

    public boolean isValid() {
        // A hidden slot counts as valid before the status is even read, so hide() exempts it from
        // the checks.
        if (((UploadVerifyImageView) view).getVisibility() == View.GONE) {
            return true;
        }
        // DISABLE and UPLOAD_SUCCESS pass. NOT_READY, UPLOADING and UPLOAD_FAILED show a toast
        // built from desc and fall through to false. A null status throws NullPointerException at
        // the switch.
        switch (viewModel.getStatus()) {
            case DISABLE:
                return true;
            case NOT_READY:
                ToastUtils.showToast(StringUtils.getString(R.string.verify_submit_no_image_tips, viewModel.getDesc()));
                break;
            case UPLOADING:
                ToastUtils.showToast(StringUtils.getString(R.string.verify_submit_uploading_tips, viewModel.getDesc()));
                break;
            case UPLOAD_FAILED:
                ToastUtils.showToast(StringUtils.getString(R.string.verify_submit_uploading_failed_tips, viewModel.getDesc()));
                break;
            case UPLOAD_SUCCESS:
                return true;
            default:
                break;
        }
        return false;
    }

    public String getUploadUrl() {
        // Null before any render. Cancelling only posts NOT_READY and never clears the stored URL,
        // so check isValid before trusting the value.
        return viewModel == null ? null : viewModel.getUploadUrl();
    }

    public void hide() {
        ((UploadVerifyImageView) view).setVisibility(View.GONE);
    }

    public void renderViewModel(UploadVerifyViewModel model) {
        // A null model is ignored, and the previous one, if any, stays in force.
        if (model != null) {
            viewModel = model;

            // An empty desc hides the label but is replaced in the model, so the dialog title and
            // the toasts still have a name to show.
            if (StringUtils.isEmpty(model.getDesc())) {
                ((UploadVerifyImageView) view).getPicName().setVisibility(View.GONE);
                model.setDesc("照片");
            } else {
                ((UploadVerifyImageView) view).getPicName().setVisibility(View.VISIBLE);
                ((UploadVerifyImageView) view).getPicName().setText(model.getDesc());
            }

            if (StringUtils.isEmpty(model.getExtraInfo())) {
                ((UploadVerifyImageView) view).getExtraInfo().setVisibility(View.GONE);
            } else {
                ((UploadVerifyImageView) view).getExtraInfo().setVisibility(View.VISIBLE);
                ((UploadVerifyImageView) view).getExtraInfo().setText(model.getExtraInfo());
            }

            // Views are set first, then the image, then the listeners. All of these run again on
            // every render; the pick listener stays registered once.
            updateStatusViews(model.getStatus());
            updateShowImage(model.getStatus());
            bindClickListeners();
        }
    }

    @Override
    public void unbind() {
        super.unbind();
        // Removing the listener stops picks delivered after unbind from reaching this slot; the
        // picked file is then deleted.
        PicSelectManager.getInstance().removeListener(picSelectListener);
        FileUtils.delete(imageFile);
    }

    /**
     * Each status sets all six views explicitly, so no state leaks from the previous one. For
     * example, UPLOAD_FAILED shows only the show container, the image and the reload button, while
     * UPLOAD_SUCCESS swaps reload for the cancel button. Any other status leaves the views
     * unchanged.
     */
    private void updateStatusViews(UploadStatus status) {
        switch (status) {
            case DISABLE:
                ((UploadVerifyImageView) view).getUploadContainer().setVisibility(View.INVISIBLE);
                ((UploadVerifyImageView) view).getShowContainer().setVisibility(View.VISIBLE);
                ((UploadVerifyImageView) view).getShowImage().setVisibility(View.VISIBLE);
                ((UploadVerifyImageView) view).getCancelUpload().setVisibility(View.INVISIBLE);
                ((UploadVerifyImageView) view).getLoading().setVisibility(View.INVISIBLE);
                ((UploadVerifyImageView) view).getReload().setVisibility(View.INVISIBLE);
                break;
            case NOT_READY:
                ((UploadVerifyImageView) view).getUploadContainer().setVisibility(View.VISIBLE);
                ((UploadVerifyImageView) view).getShowContainer().setVisibility(View.INVISIBLE);
                ((UploadVerifyImageView) view).getShowImage().setVisibility(View.INVISIBLE);
                ((UploadVerifyImageView) view).getCancelUpload().setVisibility(View.INVISIBLE);
                ((UploadVerifyImageView) view).getLoading().setVisibility(View.INVISIBLE);
                ((UploadVerifyImageView) view).getReload().setVisibility(View.INVISIBLE);
                break;
            case UPLOADING:
                ((UploadVerifyImageView) view).getUploadContainer().setVisibility(View.INVISIBLE);
                ((UploadVerifyImageView) view).getShowContainer().setVisibility(View.VISIBLE);
                ((UploadVerifyImageView) view).getShowImage().setVisibility(View.VISIBLE);
                ((UploadVerifyImageView) view).getCancelUpload().setVisibility(View.INVISIBLE);
                ((UploadVerifyImageView) view).getLoading().setVisibility(View.VISIBLE);
                ((UploadVerifyImageView) view).getReload().setVisibility(View.INVISIBLE);
                break;
            case UPLOAD_FAILED:
                ((UploadVerifyImageView) view).getUploadContainer().setVisibility(View.INVISIBLE);
                ((UploadVerifyImageView) view).getShowContainer().setVisibility(View.VISIBLE);
                ((UploadVerifyImageView) view).getShowImage().setVisibility(View.VISIBLE);
                ((UploadVerifyImageView) view).getCancelUpload().setVisibility(View.INVISIBLE);
                ((UploadVerifyImageView) view).getLoading().setVisibility(View.INVISIBLE);
                ((UploadVerifyImageView) view).getReload().setVisibility(View.VISIBLE);
                break;
            case UPLOAD_SUCCESS:
                ((UploadVerifyImageView) view).getUploadContainer().setVisibility(View.INVISIBLE);
                ((UploadVerifyImageView) view).getShowContainer().setVisibility(View.VISIBLE);
                ((UploadVerifyImageView) view).getShowImage().setVisibility(View.VISIBLE);
                ((UploadVerifyImageView) view).getCancelUpload().setVisibility(View.VISIBLE);
                ((UploadVerifyImageView) view).getLoading().setVisibility(View.INVISIBLE);
                ((UploadVerifyImageView) view).getReload().setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * Only DISABLE and NOT_READY load a picture; the upload statuses keep whatever showImage
     * already holds, such as the preview set by picSelectListener. DISABLE always loads the
     * model's url into showImage.
     */
    private void updateShowImage(UploadStatus status) {
        switch (status) {
            case DISABLE:
                ImageLoader2.display(((UploadVerifyImageView) view).getShowImage(), viewModel.getUrl(), -1);
                break;
            case NOT_READY:
                // A positive resource id shows a bundled example in exampleImage. Otherwise the
                // url is loaded into showImage, which updateStatusViews keeps invisible for
                // NOT_READY.
                if (viewModel.getResId() > 0) {
                    ((UploadVerifyImageView) view).getExampleImage().setImageResource(viewModel.getResId());
                } else {
                    ImageLoader2.display(((UploadVerifyImageView) view).getShowImage(), viewModel.getUrl(), -1);
                }
                break;
        }
    }

    /**
     * Click listeners are set again on each render; setOnClickListener replaces the previous one,
     * so each button keeps a single handler.
     */
    private void bindClickListeners() {
        ((UploadVerifyImageView) view).getSubmitUpload().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPickDialog();
            }
        });
        ((UploadVerifyImageView) view).getCancelUpload().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only posts NOT_READY. imageFile and the stored upload URL stay as they
                // were, and the example image is not reloaded because postUploadStatus redraws
                // status views only.
                postUploadStatus(UploadStatus.NOT_READY);
            }
        });
        ((UploadVerifyImageView) view).getReload().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startUpload();
            }
        });
        PicSelectManager.getInstance().removeListener(picSelectListener);
        PicSelectManager.getInstance().addListener(picSelectListener);
    }

    private void showPickDialog() {
        // Item order matters: the dialog's index 0 becomes TAKE_PHOTO, and any other index becomes
        // SELECT_PHOTO.
        List<String> items = new ArrayList<>();
        items.add(StringUtils.getString(R.string.verify_upload_capture));
        items.add(StringUtils.getString(R.string.verify_upload_select_image));
        new AlertDialog.Builder(ViewUtils.getContext((View) view))
                .setItems(items.toArray(new CharSequence[items.size()]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The model's id is passed as the request's id, and picSelectListener
                        // accepts only results whose uniqueId equals it.
                        PicSelectManager.getInstance().startPicSelect(
                                ((UploadVerifyImageView) view).getContext(),
                                viewModel.getId(),
                                which == 0 ? PicSelectActivity.ChooseType.TAKE_PHOTO : PicSelectActivity.ChooseType.SELECT_PHOTO,
                                DataUtils.defaultCropModel());
                    }
                })
                .setTitle(StringUtils.getString(R.string.verify_upload_select_title, viewModel.getDesc()))
                .show();
    }


    /**
     * The status switches to UPLOADING first, then the upload runs on a CallalinConfig worker. Any
     * exception, including one caused by a missing result, counts as a failure.
     */
    private void startUpload() {
        postUploadStatus(UploadStatus.UPLOADING);
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    ImageUploadResult result = MarsCoreImageUploader.getInstance().upload(imageFile);
                    // The URL is stored before UPLOAD_SUCCESS is posted, so once isValid sees
                    // success, getUploadUrl returns this upload's result.
                    viewModel.setUploadUrl(result.getUrl());
                    postUploadStatus(UploadStatus.UPLOAD_SUCCESS);
                } catch (Exception e) {
                    // The toast comes first, then UPLOAD_FAILED is posted, which brings up the
                    // reload button.
                    ToastUtils.showToast(R.string.verify_upload_failed);
                    postUploadStatus(UploadStatus.UPLOAD_FAILED);
                }
            }
        });
    }

    /**
     * The status write and the view update run in the same posted runnable, so the model's status
     * and the visible state change together. The picture itself is not redrawn.
     */
    private void postUploadStatus(final UploadStatus uploadStatus) {
        ToastUtils.post(new Runnable() {
            @Override
            public void run() {
                viewModel.setStatus(uploadStatus);
                updateStatusViews(uploadStatus);
            }
        });
    }

    /**
     * The listener is registered with the shared PicSelectManager instance, so the id check below
     * decides whether a result belongs to this slot. For example, with slots holding ids "a" and
     * "b", a result for "b" is ignored by slot "a". A model with an empty id accepts no result.
     */
    private PicSelectManager.OnPicSelectListener picSelectListener = new PicSelectManager.OnPicSelectListener() {
        @Override
        public void onPicSelected(String uniqueId, File file) {
            if (!StringUtils.isEmpty(viewModel.getId())
                    && viewModel.getId().equals(uniqueId)) {
                imageFile = file;
                // The preview is set only when the context is an Activity that is not finishing.
                // With any other context the preview is skipped, but the upload below still
                // starts.
                if (((UploadVerifyImageView) view).getContext() instanceof Activity) {
                    if (!(((Activity) ((UploadVerifyImageView) view).getContext())).isFinishing()) {
                        ((UploadVerifyImageView) view).getShowImage().setImage(imageFile, -1);
                    }
                }
                startUpload();
            }
        }
    };

}
