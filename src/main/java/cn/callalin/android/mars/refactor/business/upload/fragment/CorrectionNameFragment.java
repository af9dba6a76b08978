/*
 * Collects a corrected school name and optional photos, uploads the photos one at a time, then
 * submits the text plus a JSON list of the uploaded images as a correction. onInflated finds the
 * views and calls readArguments before initView, because initView sets the badges and name from
 * those arguments. Photo picking goes through SelectImageActivity and returns in onActivityResult,
 * which replaces the adapter's paths; the background submit task later reads them. A submitting
 * flag blocks repeat taps until a posted callback clears it.
 */
package cn.callalin.android.mars.refactor.business.upload.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.album.library.activity.SelectImageActivity;
import cn.callalin.android.core.api.ImageUploadResult;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.ui.ProgressDialogs;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.ToastUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.core.refactor.fragment.MarsAsyncLoadFragment;
import cn.callalin.android.mars.refactor.business.upload.activity.CorrectionNameActivity;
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

public class CorrectionNameFragment extends MarsAsyncLoadFragment {
    /**
     * onActivityResult checks this code to recognise the picker's result.
     */
    public static final int REQUEST_CODE_SELECT_IMAGE = 1105;

    // originValues
    private String target;
    private String id;
    private String schoolName;
    /**
     * Display-only flags that choose badge visibility in initView; neither one is sent to the
     * server.
     */
    private boolean isAuthenticated;
    private boolean isSigned;

    private ImageView authenticateImage;
    private ImageView signImage;
    private TextView schoolNameText;
    private TextView countText;
    private EditText trainFieldEdit;
    private PictureSelectorGridView pictureSelectView;
    private View submitButton;

    // view data
    private PictureSelectorGridAdapter imageAdapter;

    private boolean submitting = false;

    @Override
    protected void onInflated(View contentView, Bundle savedInstanceState) {
        schoolNameText = (TextView) contentView.findViewById(R.id.school_name);
        trainFieldEdit = (EditText) contentView.findViewById(R.id.edt_train_field);
        pictureSelectView = (PictureSelectorGridView) contentView.findViewById(R.id.picture_select);
        submitButton = contentView.findViewById(R.id.submit);
        countText = (TextView) contentView.findViewById(R.id.num);
        authenticateImage = (ImageView) contentView.findViewById(R.id.iv_authenticate);
        signImage = (ImageView) contentView.findViewById(R.id.iv_sign);

        readArguments();
        initView();
    }

    private void readArguments() {
        // Without arguments, every field keeps its default: strings stay null and flags stay
        // false, so both badges are hidden.
        if (getArguments() != null) {
            target = getArguments().getString(CorrectionNameActivity.EXTRA_TARGET);
            id = getArguments().getString(CorrectionNameActivity.EXTRA_ID);
            schoolName = getArguments().getString(CorrectionNameActivity.EXTRA_SCHOOL_NAME);
            isAuthenticated = getArguments().getBoolean(CorrectionNameActivity.EXTRA_AUTHENTICATE, false);
            isSigned = getArguments().getBoolean(CorrectionNameActivity.EXTRA_SIGN, false);
        }
    }

    private void initView() {
        if (isAuthenticated) {
            authenticateImage.setVisibility(View.VISIBLE);
        } else {
            authenticateImage.setVisibility(View.GONE);
        }

        if (isSigned) {
            signImage.setVisibility(View.VISIBLE);
        } else {
            signImage.setVisibility(View.GONE);
        }

        schoolNameText.setText(schoolName);

        // textWatcher is a field initialised when the fragment is constructed, so it already
        // exists by the time this line runs.
        trainFieldEdit.addTextChangedListener(textWatcher);
        imageAdapter = new PictureSelectorGridAdapter(pictureSelectView);
        imageAdapter.setItemClickListener(new PictureSelectorGridAdapter.GridItemClickListener() {
            @Override
            public void onPictureClick(int index) {
                // ignore
            }

            @Override
            public void onAddClick() {
                Intent imagesSelectIntent = new Intent(getContext(), SelectImageActivity.class);
                // Caps the selection at 9 images and passes the current paths as the preselection.
                // These extra keys must match the ones SelectImageActivity reads.
                imagesSelectIntent.putExtra("image_select_count", 9);
                // This cast succeeds only if getPaths returns an ArrayList.
                imagesSelectIntent.putExtra("image_selected", (ArrayList<String>) imageAdapter.getPaths());
                startActivityForResult(imagesSelectIntent, REQUEST_CODE_SELECT_IMAGE);

                LogHelper.logEvent("jiaxiaozhijia", "总校详情-纠错-驾校名有误-上传");
            }

            @Override
            public void onDeleteClick(int index) {
                // ignore
            }
        });

        pictureSelectView.setAdapter(imageAdapter);

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 防止重复提交
                if (submitting) {
                    return;
                }
                LogHelper.logEvent("jiaxiaozhijia", "总校详情-纠错-驾校名有误-提交");
                // When the user is logged out, the tap only starts login, so the user must tap
                // submit again afterwards.
                if (!MarsUserManager.getInstance().isLoggedIn()) {
                    MarsUserManager.getInstance().login();
                    return;
                }
                final String schoolNameValue = trainFieldEdit.getText().toString();
                // The empty case gets its own message. After that, length counts UTF-16 units, so
                // "abc" is rejected and a four-character Chinese name passes.
                if (StringUtils.isEmpty(schoolNameValue)) {
                    ProgressDialogs.showToast("你还没有输入任何内容哦~~");
                    return;
                } else if (schoolNameValue.length() < 4) {
                    ProgressDialogs.showToast("内容最少4个字哦~~");
                    return;
                }

                // submit here
                submitting = true;
                // The flag is set only after validation passes, so rejected input leaves the
                // button usable.
                ProgressDialogs.showToast("上传中，请稍等哦~");
                CallalinConfig.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // 上传图片
                            List<UploadImage> uploadImages = new ArrayList<>();
                            // The paths are read on the background thread, as they are in the
                            // adapter when the task runs.
                            List<String> imagePaths = imageAdapter.getPaths();
                            // images stays null when nothing was picked, and correctOther then
                            // leaves the images field out.
                            String images = null;
                            if (CollectionUtils.isNotEmpty(imagePaths)) {
                                for (String path : imagePaths) {
                                    // Uploads run one after another. If any upload throws, the
                                    // loop stops, no correction is sent, the failure toast
                                    // appears, and images already uploaded stay uploaded.
                                    ImageUploadResult result = MarsCoreImageUploader.getInstance().upload(new File(path));
                                    UploadImage uploadImage = new UploadImage();
                                    uploadImage.setWidth(result.getWidth());
                                    uploadImage.setHeight(result.getHeight());
                                    uploadImage.setUrl(result.getUrl());
                                    uploadImages.add(uploadImage);
                                }
                                // Serialises one object per picture with fastjson, in selection
                                // order, carrying the width, height and URL copied above.
                                images = JSON.toJSONString(uploadImages);
                            }

                            MarsUploadApi uploadApi = new MarsUploadApi();
                            // The typed name travels as the remark of the "other" correction
                            // endpoint, with no separate name field.
                            uploadApi.correctOther(
                                    target,
                                    id,
                                    schoolNameValue,
                                    images
                            );

                            ToastUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    submitting = false;
                                    ProgressDialogs.showToast("修改成功");
                                    if (getActivity() != null) {
                                        getActivity().finish();
                                    }
                                }
                            });
                        } catch (Exception e) {
                            ToastUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    submitting = false;
                                    ProgressDialogs.showToast("修改失败");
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
        if (requestCode == REQUEST_CODE_SELECT_IMAGE && resultCode == Activity.RESULT_OK) {
            // The returned list replaces the adapter's paths entirely; the grid is refreshed, and
            // then loadBitmaps is called.
            ArrayList<String> paths = data.getStringArrayListExtra("image_selected");
            imageAdapter.setPaths(paths).notifyDataSetChanged();
            imageAdapter.loadBitmaps();
        }
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Logs an event on every text change, not once per editing session.
            LogHelper.logEvent("jiaxiaozhijia", "总校详情-纠错-驾校名有误-修改");
            // Going past 300 characters only shows a toast on each change; the text is kept as
            // typed.
            if (s != null && s.length() > 300) {
                ProgressDialogs.showToast("最多可以输入300个汉字哦~");
            }

            if (s != null) {
                // For example, 12 characters shows "(12/300)" and 301 characters shows
                // "(301/300)".
                countText.setText("(" + s.length() + "/" + 300 + ")");
            }
        }

        @Override
        public void afterTextChanged(Editable s) {}
    };

    @Override
    protected int getLayoutResId() {
        return R.layout.mars__fragment_correct_name;
    }
}
