/*
 * Lets a logged-in user submit a corrected school name together with optional photos. Photos are
 * picked in SelectImageActivity, shown in a PictureSelectorGridAdapter and returned through
 * onActivityResult. On submit the text is checked for length, then a background task uploads each
 * selected image to the default bucket, turns the results into a JSON array and sends it with the
 * text through submitOtherCorrection. A text watcher keeps a character counter up to date while
 * the user types.
 */
package cn.callalin.android.mars.coach.common.upload.fragment;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.ToastUtils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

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
import cn.callalin.android.mars.common.listeners.SimpleTextWatcher;
import cn.callalin.android.mars.core.util.MarsImageUploader;
import cn.callalin.android.mars.uicore.fragment.MarsNoneLoadFragment;

import com.alibaba.fastjson.JSON;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 总校详情页-纠错-驾校名纠错
 */
public class CorrectionNameFragment extends MarsNoneLoadFragment {

    /**
     * Request code sent with startActivityForResult and checked in onActivityResult to pick out
     * the image picker's result.
     */
    public static final int REQUEST_CODE_SELECT_IMAGE = 1105;
    private PictureSelectorGridAdapter imageAdapter;

    private TextView schoolNameView;
    private EditText nameInput;
    private PictureSelectorGridView imageGrid;
    private View submitButton;
    private String target;
    private String id;
    private String schoolName;
    /**
     * Both flags default to false when missing from the arguments and only decide whether their
     * icons are visible.
     */
    private boolean authenticate;
    private boolean sign;
    private ImageView authenticateIcon;
    private ImageView signIcon;
    private TextView num;
    /**
     * Blocks a second submission while one is running; it is cleared in both completion callbacks.
     */
    private boolean uploading = false;

    @Override
    public void onInflated(@NonNull View view, Bundle savedInstanceState) {
        super.onInflated(view, savedInstanceState);
        schoolNameView = (TextView) view.findViewById(R.id.school_name);
        nameInput = (EditText) view.findViewById(R.id.name_input);
        imageGrid = (PictureSelectorGridView) view.findViewById(R.id.image_grid);
        submitButton = view.findViewById(R.id.rl_submit);
        num = (TextView) view.findViewById(R.id.tv_num);
        authenticateIcon = (ImageView) view.findViewById(R.id.auth);
        signIcon = (ImageView) view.findViewById(R.id.sign);
        // Arguments must be loaded before initView, which reads the flags and the school name.
        loadArguments();
        initView();
    }

    @Override
    public int getContentLayout() {
        return R.layout.mars_coach__fragment_correction_name;
    }

    private void loadArguments() {
        // Without arguments, target, id and schoolName stay null and both icons are hidden.
        if (getArguments() == null) {
            return;
        }
        target = getArguments().getString("target");
        id = getArguments().getString("id");
        schoolName = getArguments().getString("schoolName");
        authenticate = getArguments().getBoolean("authenticate", false);
        sign = getArguments().getBoolean("sign", false);
    }

    private void initView() {
        if (authenticate) {
            authenticateIcon.setVisibility(View.VISIBLE);
        } else {
            authenticateIcon.setVisibility(View.GONE);
        }
        if (sign) {
            signIcon.setVisibility(View.VISIBLE);
        } else {
            signIcon.setVisibility(View.GONE);
        }

        schoolNameView.setText(schoolName);
        // The watcher is a field initialised when the fragment is built, and num is found in
        // onInflated before this runs, so the counter view exists by the first text change.
        nameInput.addTextChangedListener(textWatcher);
        imageAdapter = new PictureSelectorGridAdapter(imageGrid);
        imageAdapter.setListener(new PictureSelectorGridAdapter.GridItemClickListener() {
            @Override
            public void onAddClick() {
                Intent intent = new Intent(getContext(), SelectImageActivity.class);
                // The picker gets a limit of 9 images and the current selection under
                // "image_selected", the same key its result is read from in onActivityResult.
                intent.putExtra("image_select_count", 9);
                intent.putExtra("image_selected", (ArrayList<String>) imageAdapter.getSelectedPaths());
                startActivityForResult(intent, REQUEST_CODE_SELECT_IMAGE);
                LogHelper.logEvent("jiaxiaozhijia", "总校详情-纠错-驾校名有误-上传");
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
                LogHelper.logEvent("jiaxiaozhijia", "总校详情-纠错-驾校名有误-提交");
                // A logged-out user is sent to login; the flag is not set, so the next tap can
                // submit.
                if (!MarsUserManager.getInstance().isLoggedIn()) {
                    MarsUserManager.getInstance().login();
                    return;
                }
                final String content = nameInput.getText().toString();
                if (StringUtils.isEmpty(content)) {
                    ToastUtils.showToast("你还没有输入任何内容哦~~");
                    return;
                }
                // Length is counted in chars, so "abc" (3) is refused and "abcd" (4) passes; there
                // is no upper limit here, the 300 limit only shows in the counter.
                if (content.length() < 4) {
                    ToastUtils.showToast("内容最少4个字哦~~");
                    return;
                }

                // Checks run before this point, so a refused input never locks the button.
                uploading = true;
                ToastUtils.showToast("上传中，请稍等哦~");
                CallalinConfig.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The selection is read again on the worker thread at upload time.
                            List<String> images = imageAdapter.getSelectedPaths();
                            // Stays null when no images are selected, so the correction is sent
                            // with no image payload.
                            String ids = null;
                            List<UploadImage> imageList = new ArrayList<>();
                            if (CollectionUtils.isNotEmpty(images)) {
                                for (String path : images) {
                                    // Images are uploaded one at a time; if any upload throws, the
                                    // loop stops, submitOtherCorrection is never called and the
                                    // failure branch runs.
                                    ImageUploadResult uploadResult = MarsImageUploader.getInstance(MarsImageUploader.Bucket.DEFAULT_BUCKET).uploadFile(new File(path));

                                    UploadImage image = new UploadImage();
                                    image.setWidth(uploadResult.getWidth());
                                    image.setHeight(uploadResult.getHeight());
                                    image.setUrl(uploadResult.getUrl());
                                    imageList.add(image);
                                }
                                // Serialises the collected width, height and url of each image
                                // into one JSON array string.
                                ids = JSON.toJSONString(imageList);
                            }
                            new MarsUploadApi().submitOtherCorrection(target, id, content, ids);
                            ToastUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Success callback: clear the flag, show the toast and close
                                    // the host activity if the fragment is still attached.
                                    uploading = false;
                                    ToastUtils.showToast("修改成功");
                                    if (getActivity() != null) {
                                        getActivity().finish();
                                    }
                                }
                            });
                        } catch (Exception e) {
                            ToastUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Failure callback: clear the flag so the user can retry; the
                                    // activity stays open.
                                    uploading = false;
                                    ToastUtils.showToast("修改失败");
                                }
                            });
                        }
                    }
                });
            }
        });

    }



    /**
     * On every change it logs an event and updates the counter, e.g. 12 chars gives "(12/300)".
     */
    private TextWatcher textWatcher = new SimpleTextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            LogHelper.logEvent("jiaxiaozhijia", "总校详情-纠错-驾校名有误-修改");
            // Past 300 chars the toast appears on every further change, but input is not cut off
            // and submission is not blocked.
            if (s != null && s.length() > 300) {
                ToastUtils.showToast("最多可以输入300个汉字哦~");
            }
            if (s != null) {
                num.setText("(" + s.length() + "/300)");
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for this request code is handled; a cancelled picker leaves the
        // current selection as it was.
        if (requestCode == REQUEST_CODE_SELECT_IMAGE && resultCode == Activity.RESULT_OK) {
            ArrayList<String> images = data.getStringArrayListExtra("image_selected");
            // The returned list replaces the whole selection; then the grid is refreshed and
            // thumbnails are loaded.
            imageAdapter.setImagePaths(images).notifyDataSetChanged();
            imageAdapter.loadThumbnails();
        }
    }
}
