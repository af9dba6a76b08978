/*
 * Lets the user pick up to 9 images and uploads them for the id passed in the arguments. When
 * submit is tapped, each selected file is uploaded in turn through MarsCoreImageUploader inside a
 * task handed to CallalinConfig.execute. The resulting width, height and url values are collected
 * into UploadImage objects and sent as one JSON string through MarsUploadApi. Results go back
 * through MainThreadUtils.post, which shows a toast and finishes the activity on success. The
 * uploading flag is shared by the click handler and the posted callbacks, and it blocks a second
 * submit while one is in flight.
 */
package cn.callalin.android.mars.refactor.business.upload.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.callalin.android.album.library.activity.SelectImageActivity;
import cn.callalin.android.core.api.ImageUploadResult;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.ToastUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.MainThreadUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.core.refactor.fragment.MarsAsyncLoadFragment;
import cn.callalin.android.mars.refactor.business.upload.api.MarsUploadApi;
import cn.callalin.android.mars.refactor.business.upload.model.UploadImage;
import cn.callalin.android.mars.refactor.common.LogHelper;
import cn.callalin.android.mars.refactor.common.manager.MarsUserManager;
import cn.callalin.android.mars.refactor.common.view.old.PictureSelectorGridAdapter;
import cn.callalin.android.mars.refactor.common.view.old.PictureSelectorGridView;
import cn.callalin.android.mars.uicore.util.MarsCoreImageUploader;

import com.alibaba.fastjson.JSON;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageUploadFragment extends MarsAsyncLoadFragment {
    /**
     * Passed to startActivityForResult and checked again in onActivityResult, so only the picker's
     * result updates the selection.
     */
    public static final int REQUEST_CODE_SELECT_IMAGE = 1105;

    private PictureSelectorGridView pictureSelectView;
    private View submitButton;

    private PictureSelectorGridAdapter pictureSelectorAdapter;

    private String jiaxiaoId;

    /**
     * Set on the click path before the task starts and cleared in both posted callbacks, on
     * success and on failure.
     */
    private boolean uploading = false;

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        pictureSelectView = (PictureSelectorGridView) view.findViewById(R.id.picture_select);
        submitButton = view.findViewById(R.id.submit);

        // Must run after both views are found, because init binds the adapter to the grid and puts
        // the click listener on the submit view.
        init();
    }

    private void init() {
        // 获取驾校ID
        jiaxiaoId = getArguments().getString("jiaxiaoId");

        // The adapter's path list is the one selection the picker is seeded from and the upload
        // reads from.
        pictureSelectorAdapter = new PictureSelectorGridAdapter(pictureSelectView);
        pictureSelectorAdapter.setItemClickListener(new PictureSelectorGridAdapter.GridItemClickListener() {
            @Override
            public void onPictureClick(int position) {
            }

            @Override
            public void onAddClick() {
                Intent intent = new Intent(getContext(), SelectImageActivity.class);
                // The picker gets the limit and the current paths, and the list it returns
                // replaces the whole selection in onActivityResult.
                intent.putExtra("image_select_count", 9);
                intent.putExtra("image_selected", (ArrayList<String>) pictureSelectorAdapter.getPaths());
                startActivityForResult(intent, REQUEST_CODE_SELECT_IMAGE);
                LogHelper.logEvent("jiaxiaozhijia", "总校详情-上传照片");
            }

            @Override
            public void onDeleteClick(int position) {
            }
        });

        pictureSelectView.setAdapter(pictureSelectorAdapter);

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (uploading) {
                    return;
                }
                LogHelper.logEvent("jiaxiaozhijia", "总校详情-上传-提交");

                // Not logged in: login is started and the tap is dropped, so the user must tap
                // submit again afterwards.
                if (!MarsUserManager.getInstance().isLoggedIn()) {
                    MarsUserManager.getInstance().login();
                    return;
                }

                // An empty selection stops here, so the task below never runs with no paths from
                // this path.
                if (CollectionUtils.isEmpty(pictureSelectorAdapter.getPaths())) {
                    ToastUtils.showToast("请添加照片");
                    return;
                }

                // Set before dispatch, so taps during the upload return at the guard above.
                uploading = true;
                ToastUtils.showToast("上传中，请稍等哦~");
                CallalinConfig.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            List<String> paths = pictureSelectorAdapter.getPaths();
                            List<UploadImage> uploadList = new ArrayList<>();
                            if (CollectionUtils.isNotEmpty(paths)) {
                                for (String path : paths) {
                                    // Files are uploaded one by one, and any exception ends the
                                    // whole batch in the catch. For example, with 3 paths and a
                                    // failure on the second, the first file is already uploaded
                                    // but MarsUploadApi is never called.
                                    ImageUploadResult imageUploadResult = MarsCoreImageUploader.getInstance().upload(new File(path));
                                    // Only width, height and url are filled in, so fileType keeps
                                    // its default and fileSize stays 0.
                                    UploadImage uploadImage = new UploadImage();
                                    uploadImage.setWidth(imageUploadResult.getWidth());
                                    uploadImage.setHeight(imageUploadResult.getHeight());
                                    uploadImage.setUrl(imageUploadResult.getUrl());
                                    uploadList.add(uploadImage);
                                }
                            }

                            MarsUploadApi marsUploadApi = new MarsUploadApi();
                            // fastjson builds a JSON array of objects from the UploadImage
                            // getters, with one entry per selected path, in selection order.
                            marsUploadApi.uploadImage(jiaxiaoId, JSON.toJSONString(uploadList));

                            MainThreadUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    uploading = false;
                                    ToastUtils.showToast("上传成功");

                                    // The fragment may be detached by the time this posted
                                    // runnable runs, so the host is finished only if it still
                                    // exists.
                                    if (getActivity() != null) {
                                        getActivity().finish();
                                    }
                                }
                            });
                        } catch (Exception ignore) {
                            // The exception is discarded. The flag is reset so the user can submit
                            // the same selection again.
                            MainThreadUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    uploading = false;
                                    ToastUtils.showToast("上传失败");
                                }
                            });
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, or any other request, leaves the current selection untouched.
        if (requestCode == REQUEST_CODE_SELECT_IMAGE && resultCode == Activity.RESULT_OK) {
            ArrayList<String> paths = data.getStringArrayListExtra("image_selected");
            // The path list is replaced and the grid is refreshed, and only then are the bitmaps
            // loaded for the new paths.
            pictureSelectorAdapter.setPaths(paths).notifyDataSetChanged();

            pictureSelectorAdapter.loadBitmaps();
        }
    }

    @Override
    protected int getLayoutResId() {
        // The layout must contain the picture_select and submit ids looked up in initViews.
        return R.layout.mars__fragment_upload_image;
    }
}
