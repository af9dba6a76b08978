/*
 * Lets a logged-in user pick up to 9 photos and upload them for a school identified by jiaxiaoId.
 * Photos are picked in SelectImageActivity, which receives the current selection and returns the
 * new one through onActivityResult, where it replaces the adapter's list. On submit a background
 * task uploads each file to the watermark bucket, serialises the width, height and url of each
 * result to JSON and passes it to uploadImages. The uploading flag keeps repeated taps out until
 * the result is posted back.
 */
package cn.callalin.android.mars.coach.common.upload.fragment;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.ToastUtils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import cn.callalin.android.album.library.activity.SelectImageActivity;
import cn.callalin.android.core.api.ImageUploadResult;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.mars.coach.R;
import cn.callalin.android.mars.coach.common.LogHelper;
import cn.callalin.android.mars.coach.common.upload.api.MarsUploadApi;
import cn.callalin.android.mars.coach.common.upload.model.UploadImage;
import cn.callalin.android.mars.coach.common.user.MarsUserManager;
import cn.callalin.android.mars.coach.common.view.old.PictureSelectorGridAdapter;
import cn.callalin.android.mars.coach.common.view.old.PictureSelectorGridView;
import cn.callalin.android.mars.core.util.MarsImageUploader;
import cn.callalin.android.mars.uicore.fragment.MarsNoneLoadFragment;

import com.alibaba.fastjson.JSON;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 总校详情界面上传图片界面
 */
public class ImageUploadFragment extends MarsNoneLoadFragment {
    public static final int REQUEST_CODE_SELECT_IMAGE = 1105;
    private PictureSelectorGridAdapter imageAdapter;
    private PictureSelectorGridView imageGrid;
    private View submitButton;
    /**
     * Read from the "jiaxiaoId" argument; it stays null when there are no arguments.
     */
    private String jiaxiaoId;
    private boolean uploading = false;

    @Override
    public void onInflated(@NonNull View view, Bundle savedInstanceState) {
        super.onInflated(view, savedInstanceState);
        imageGrid = (PictureSelectorGridView) view.findViewById(R.id.image_grid);
        submitButton = view.findViewById(R.id.rl_submit);
        init();
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_image_upload;
    }

    private void init() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            jiaxiaoId = bundle.getString("jiaxiaoId");
        }
        imageAdapter = new PictureSelectorGridAdapter(imageGrid);
        imageAdapter.setListener(new PictureSelectorGridAdapter.GridItemClickListener() {
            @Override
            public void onAddClick() {
                Intent intent = new Intent(getContext(), SelectImageActivity.class);
                // The limit of 9 and the current paths go to the picker; the new selection comes
                // back under the same "image_selected" key.
                intent.putExtra("image_select_count", 9);
                intent.putExtra("image_selected", (ArrayList<String>) imageAdapter.getSelectedPaths());
                startActivityForResult(intent, REQUEST_CODE_SELECT_IMAGE);
                LogHelper.logEvent("jiaxiaozhijia", "总校详情-上传照片");
            }

            @Override
            public void onItemRemoved(int position) {

            }

            @Override
            public void onImageClick(int position) {

            }
        });
        imageGrid.setAdapter(imageAdapter);

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (uploading) {
                    return;
                }
                LogHelper.logEvent("jiaxiaozhijia", "总校详情-上传-提交");
                if (!MarsUserManager.getInstance().isLoggedIn()) {
                    MarsUserManager.getInstance().login();
                } else if(CollectionUtils.isEmpty(imageAdapter.getSelectedPaths())) {
                    ToastUtils.showToast("请添加照片");
                    return;
                } else {
                    // Set only after the login and selection checks pass; both completion
                    // callbacks clear it.
                    uploading = true;
                    ToastUtils.showToast("上传中，请稍等哦~");
                    CallalinConfig.execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The selection is read again on the worker thread, so it reflects
                                // the grid when the task starts.
                                List<String> images = imageAdapter.getSelectedPaths();
                                List<UploadImage> imageList = new ArrayList<>();
                                if (CollectionUtils.isNotEmpty(images)) {
                                    for (String path : images) {
                                        // Unlike the name correction, which uses the default
                                        // bucket, these files go to the watermark bucket; one
                                        // failing upload aborts the whole batch before
                                        // uploadImages is called.
                                        ImageUploadResult uploadResult = MarsImageUploader.getInstance(MarsImageUploader.Bucket.WATER_MARK_BUCKET).uploadFile(new File(path));

                                        UploadImage image = new UploadImage();
                                        image.setWidth(uploadResult.getWidth());
                                        image.setHeight(uploadResult.getHeight());
                                        image.setUrl(uploadResult.getUrl());
                                        imageList.add(image);
                                    }
                                }
                                // All images are sent in one call as a single JSON array string.
                                new MarsUploadApi().uploadImages(jiaxiaoId, JSON.toJSONString(imageList));
                                ToastUtils.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Success: clear the flag, show the toast and close the
                                        // host activity if the fragment is still attached.
                                        uploading = false;
                                        ToastUtils.showToast("上传成功");
                                        if (getActivity() != null){
                                            getActivity().finish();
                                        }
                                    }
                                });
                            } catch (Exception e) {
                                ToastUtils.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        uploading = false;
                                        // Failure: clear the flag so the user can retry; the
                                        // activity stays open.
                                        ToastUtils.showToast("上传失败");
                                    }
                                });

                            }
                        }
                    });
                }
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or another request code leaves the current selection unchanged.
        if (requestCode == REQUEST_CODE_SELECT_IMAGE && resultCode == Activity.RESULT_OK) {
            ArrayList<String> images = data.getStringArrayListExtra("image_selected");
            imageAdapter.setImagePaths(images).notifyDataSetChanged();
            imageAdapter.loadThumbnails();
        }
    }
}
