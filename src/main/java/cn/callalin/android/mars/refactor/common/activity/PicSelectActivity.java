/*
 * Obtains one image, from the camera or the gallery, can pass it through a clipping page, and
 * hands the final file to PicSelectManager under the caller's id. start stores the choice type and
 * crop model as JSON extras. onCreate decodes them and launches the camera or picker. Each
 * onActivityResult step then either launches the next page or finishes. takePhotoFile holds the
 * source image and resultFile the output, and both are kept across recreation in the saved
 * instance state.
 */
package cn.callalin.android.mars.refactor.common.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import cn.callalin.android.album.library.activity.SelectImageActivity;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.FileUtils;
import cn.callalin.android.core.utils.ToastUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.refactor.common.manager.PicSelectManager;
import cn.callalin.android.mars.refactor.common.model.CropModel;
import cn.callalin.android.mars.util.MarsUtils;
import cn.callalin.android.saturn.core.user.clip.ClipActivity;
import cn.callalin.android.ui.framework.activity.BaseActivity;

import java.io.File;
import java.util.List;

import json.GsonUtils;

/**
 * 图片选择、编辑中转页
 */
public class PicSelectActivity extends BaseActivity {

    public static enum ChooseType {
        TAKE_PHOTO,
        SELECT_PHOTO
    }

    /**
     * Bundle keys: the first three carry launch arguments, and the last two keep the file paths
     * across recreation.
     */
    private static final String KEY_ID = "key_id";
    private static final String KEY_TYPE = "key_type";
    private static final String KEY_CROP = "key_crop";
    private static final String KEY_TAKE_PHOTO_FILE = "key_take_photo_file";
    private static final String KEY_RESULT_FILE = "key_result_file";

    /**
     * Request codes that onActivityResult routes on; each must stay distinct.
     */
    private static final int REQUEST_TAKE_PHOTO = 10001;
    private static final int REQUEST_SELECT_PHOTO = 10002;
    private static final int REQUEST_CLIP = 10003;

    private String id;
    private ChooseType chooseType;
    private CropModel cropModel;

    /**
     * The source image: either the camera output file or the single file picked from the gallery.
     */
    private File takePhotoFile;
    /**
     * The file reported to PicSelectManager: a copy of the source, or the file the clipper
     * returned.
     */
    private File resultFile;

    public static void start(Context context, String id, ChooseType type, CropModel cropModel) {
        Intent intent = new Intent(context, PicSelectActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        Bundle bundle = new Bundle();
        bundle.putString(KEY_ID, id);
        // The enum and crop model travel as JSON strings and are decoded with the same Gson in
        // parseIntent, so CropModel must stay serializable by Gson.
        bundle.putString(KEY_TYPE, GsonUtils.getGson().toJson(type));
        bundle.putString(KEY_CROP, GsonUtils.getGson().toJson(cropModel));
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mars__activity_select_photo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        parseIntent();
        // On recreation only the paths are restored and the method returns, so the camera or
        // picker is not launched again while its result is still pending.
        if (savedInstanceState != null) {
            String takePath = savedInstanceState.getString(KEY_TAKE_PHOTO_FILE);
            if (takePath != null) {
                takePhotoFile = new File(takePath);
            }
            String resultPath = savedInstanceState.getString(KEY_RESULT_FILE);
            if (resultPath != null) {
                resultFile = new File(resultPath);
            }
            return;
        }
        dispatchChooseType();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (takePhotoFile != null) {
            outState.putString(KEY_TAKE_PHOTO_FILE, takePhotoFile.getAbsolutePath());
        }
        if (resultFile != null) {
            outState.putString(KEY_RESULT_FILE, resultFile.getAbsolutePath());
        }
    }

    private void parseIntent() {
        Intent intent = getIntent();
        // With no extras, id, chooseType and cropModel keep their null defaults.
        if (intent == null || intent.getExtras() == null) {
            return;
        }
        id = intent.getExtras().getString(KEY_ID);
        String typeStr = intent.getExtras().getString(KEY_TYPE);
        chooseType = GsonUtils.getGson().fromJson(typeStr, ChooseType.class);
        String cropStr = intent.getExtras().getString(KEY_CROP);
        cropModel = GsonUtils.getGson().fromJson(cropStr, CropModel.class);
    }

    private void dispatchChooseType() {
        switch (chooseType) {
            case TAKE_PHOTO:
                takePhoto();
                break;
            case SELECT_PHOTO:
                selectPhoto();
                break;
        }
    }

    private void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes its image into this cache file through EXTRA_OUTPUT, so the returned
        // intent's data is not read for TAKE_PHOTO.
        takePhotoFile = MarsUtils.createCacheFile("jpg");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(takePhotoFile));
        startActivityForResult(intent, REQUEST_TAKE_PHOTO);
    }

    private void selectPhoto() {
        Intent intent = new Intent(this, SelectImageActivity.class);
        // Limits the picker to one image; only the first returned path is used anyway.
        intent.putExtra("image_select_count", 1);
        startActivityForResult(intent, REQUEST_SELECT_PHOTO);
    }

    private void startClip() {
        resultFile = MarsUtils.createCacheFile("jpg");
        Intent intent = new Intent(this, ClipActivity.class);
        // The clipper reads the source through the data URI, and its output comes back as the
        // result's data URI.
        intent.setData(Uri.fromFile(takePhotoFile));
        intent.putExtra("__extra_left_photo_text__", "返回");
        startActivityForResult(intent, REQUEST_CLIP);
    }

    private void deleteTakenPhoto() {
        // Only a camera capture is a temporary file created by this page; a picked gallery image
        // belongs to the user and is left in place.
        if (chooseType == ChooseType.TAKE_PHOTO) {
            FileUtils.deleteFile(takePhotoFile);
        }
    }

    private void copyToResultFile() {
        // resultFile may already be set from restored state; otherwise a fresh cache file is
        // created.
        if (resultFile == null) {
            resultFile = MarsUtils.createCacheFile("jpg");
        }
        FileUtils.copyFile(takePhotoFile, resultFile);
    }

    private void putExtraIfPositive(String key, int value, Intent intent) {
        if (value > 0) {
            intent.putExtra(key, value);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancel at any step (camera, picker or clipper) ends the page without calling
        // PicSelectManager.
        if (resultCode != RESULT_OK) {
            finish();
            return;
        }
        switch (requestCode) {
            case REQUEST_TAKE_PHOTO:
                if (cropModel != null) {
                    startClip();
                } else {
                    copyAndFinish();
                }
                break;
            case REQUEST_SELECT_PHOTO:
                // An empty or missing list from the picker is handled like a cancel.
                List<String> paths = data.getStringArrayListExtra("image_selected");
                if (CollectionUtils.isEmpty(paths)) {
                    finish();
                    return;
                }
                // The picked file takes the camera file's place, so the clip and copy steps below
                // are shared with TAKE_PHOTO.
                takePhotoFile = new File(paths.get(0));
                if (cropModel != null) {
                    startClip();
                } else {
                    copyAndFinish();
                }
                break;
            case REQUEST_CLIP:
                Uri uri = data.getData();
                // With no returned URI the toast is shown and the page ends without a result.
                if (uri == null) {
                    ToastUtils.showToast("选取失败");
                    finish();
                    return;
                } else {
                    // resultFile becomes the file at the returned URI's path, replacing the one
                    // created in startClip.
                    String strUri = uri.getPath();
                    resultFile = new File(strUri);
                }
                finishWithResult();
                break;
        }
    }

    private void copyAndFinish() {
        copyToResultFile();
        finishWithResult();
    }

    private void finishWithResult() {
        // The camera source is deleted before reporting, so the reported file must already be
        // separate from it: either a copy or the clip output.
        deleteTakenPhoto();
        PicSelectManager.getInstance().onPicSelected(id, resultFile);
        finish();
    }

    @Override
    public String getStatName() {
        return StringUtils.getString(R.string.select_pic_title);
    }
}
