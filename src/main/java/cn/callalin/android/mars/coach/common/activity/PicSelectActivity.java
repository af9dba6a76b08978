/*
 * Runs one photo pick: start() packs an id, a ChooseType and an optional CropModel into extras,
 * the last two as JSON. onCreate then launches either the camera into a temp file or the
 * single-image album, and onActivityResult optionally sends the picture through ClipActivity. The
 * final file lands in resultFile and is published with the id through PicSelectManager before the
 * activity finishes; a cancelled step or a failed clip finishes with nothing published. photoFile
 * and resultFile are kept in the instance state so a recreated activity can still handle the
 * pending result.
 */
package cn.callalin.android.mars.coach.common.activity;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.FileUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ToastUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import cn.callalin.android.album.library.activity.SelectImageActivity;
import cn.callalin.android.mars.coach.common.manager.PicSelectManager;
import cn.callalin.android.mars.coach.common.model.CropModel;
import cn.callalin.android.mars.common.util.ImageCaptureUtils;
import cn.callalin.android.mars.common.util.JsonUtils;
import cn.callalin.android.mars.common.util.MarsUtils;
import cn.callalin.android.saturn.core.user.clip.ClipActivity;
import cn.callalin.android.ui.framework.activity.BaseActivity;

import java.io.File;
import java.util.List;

public class PicSelectActivity extends BaseActivity {
    /**
     * Extension passed to MarsUtils.createTempImageFile for the camera target and for the copy or
     * clip result.
     */
    public static final String EXTENSION_JPG = "jpg";
    /**
     * Extra keys read back in readIntentExtras; the type and crop values travel as JSON strings.
     */
    public static final String KEY_ID = "key_id";
    public static final String KEY_TYPE = "key_type";
    public static final String KEY_CROP = "key_crop";
    /**
     * Instance-state keys holding the absolute paths of photoFile and resultFile.
     */
    private static final String KEY_PHOTO_FILE = "key_photo_file";
    private static final String KEY_RESULT_FILE = "key_result_file";
    /**
     * Request codes told apart in onActivityResult: camera, album and clip.
     */
    public static final int REQUEST_TAKE_PHOTO = 10001;
    public static final int REQUEST_SELECT_PHOTO = 10002;
    public static final int REQUEST_CLIP = 10003;

    public static enum ChooseType {
        TAKE_PHOTO,
        SELECT_PHOTO
    }

    /**
     * Source picture: the camera temp file or the first album path; deleteTempPhoto removes it
     * only for TAKE_PHOTO, since an album path points at an existing image.
     */
    public File photoFile;
    /**
     * File handed to PicSelectManager: a copy of photoFile or the clip output.
     */
    public File resultFile;
    /**
     * Caller's id, passed back unchanged with the result in publishPicSelected.
     */
    public String id;
    public ChooseType type;
    /**
     * Null means no cropping: the picture is copied and published directly.
     */
    public CropModel cropModel;

    @Override
    public String getStatName() {
        return StringUtils.getString(2131755770);
    }

    @Override
    public int getLayoutId() {
        return 2131558798;
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        readIntentExtras();
        if (icicle != null) {
            // Recreated while the camera, album or clip page was open: its result is still to
            // come, so nothing is launched again.
            if (icicle.getString(KEY_PHOTO_FILE) != null) {
                photoFile = new File(icicle.getString(KEY_PHOTO_FILE));
            }
            if (icicle.getString(KEY_RESULT_FILE) != null) {
                resultFile = new File(icicle.getString(KEY_RESULT_FILE));
            }
            return;
        }
        dispatchChooseType();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (photoFile != null) {
            outState.putString(KEY_PHOTO_FILE, photoFile.getAbsolutePath());
        }
        if (resultFile != null) {
            outState.putString(KEY_RESULT_FILE, resultFile.getAbsolutePath());
        }
    }

    /**
     * 读取启动时传递的intent参数
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            id = intent.getExtras().getString(KEY_ID);
            // Both values are parsed back from the JSON strings written by start().
            type = JsonUtils.getInstance().fromJson(intent.getExtras().getString(KEY_TYPE), ChooseType.class);
            cropModel = JsonUtils.getInstance().fromJson(intent.getExtras().getString(KEY_CROP), CropModel.class);
        }
    }

    /**
     * 根据选择类型派发事件
     */
    private void dispatchChooseType() {
        switch (type) {
            case TAKE_PHOTO:
                takePhoto();
                break;
            case SELECT_PHOTO:
                selectPhoto();
                break;
            default:
                break;
        }
    }

    private void takePhoto() {
        // The camera is told to write into this temp file through its file Uri; the path is kept
        // in the instance state so a recreated activity still knows where the photo is.
        photoFile = MarsUtils.createTempImageFile(EXTENSION_JPG);
        ImageCaptureUtils.startImageCapture(this, REQUEST_TAKE_PHOTO, Uri.fromFile(photoFile));
    }

    private void selectPhoto() {
        Intent intent = new Intent(this, SelectImageActivity.class);
        // Limits the album to a single image; only the first returned path is used.
        intent.putExtra("image_select_count", 1);
        startActivityForResult(intent, REQUEST_SELECT_PHOTO);
    }

    /**
     * A context that is not an Activity needs the new-task flag to start an activity.
     */
    public static void start(Context context, String id, ChooseType type, CropModel cropModel) {
        Intent intent = new Intent(context, PicSelectActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        Bundle bundle = new Bundle();
        bundle.putString(KEY_ID, id);
        bundle.putString(KEY_TYPE, JsonUtils.getInstance().toJson(type));
        bundle.putString(KEY_CROP, JsonUtils.getInstance().toJson(cropModel));
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            // 如果取消选取图片，则退出Activity
            finish();
            return;
        }

        switch (requestCode) {
            case REQUEST_TAKE_PHOTO:
                if (cropModel != null) {
                    // 裁剪
                    startClip();
                    break;
                }

                // 单纯选择、拍照，不需要裁剪
                copyAndFinish();
                break;

            case REQUEST_SELECT_PHOTO:
                // The album returns its picks as a string list under image_selected; with a count
                // of one, only index 0 matters.
                List<String> paths = data.getStringArrayListExtra("image_selected");
                if (CollectionUtils.isEmpty(paths)) {
                    // 如果没选择图片，则退出Activity
                    finish();
                    return;
                }

                photoFile = new File(paths.get(0));

                if (cropModel != null) {
                    // 裁剪
                    startClip();
                    break;
                }

                // 单纯选择、拍照，不需要裁剪
                copyAndFinish();
                break;

            case REQUEST_CLIP:
                // ClipActivity reports its output as a Uri in the result data; without one the
                // clip failed, so the prepared output file and any camera temp file are removed
                // and nothing is published.
                Uri uri = data.getData();
                if (uri == null) {
                    ToastUtils.showToast("选取失败");
                    FileUtils.deleteFile(resultFile);
                    deleteTempPhoto();
                    finish();
                    break;
                } else {
                    String path = uri.getPath();
                    // The file at the Uri path that ClipActivity returned becomes the published
                    // result.
                    resultFile = new File(path);
                }

                finishWithResult();
                break;

            default:
                break;
        }
    }

    /**
     * Non-crop path: the source is copied rather than published directly, so deleting the camera
     * temp file in finishWithResult leaves the published copy intact.
     */
    private void copyAndFinish() {
        copyPhoto();
        finishWithResult();
    }

    private void putPositiveIntExtra(String key, int extra, Intent intent) {
        if (extra > 0) {
            intent.putExtra(key, extra);
        }
    }

    /**
     * Activity返回选择结果
     */
    private void finishWithResult() {
        // The camera temp file is removed before publishing; resultFile is the copy or the clip
        // output rather than the source itself.
        deleteTempPhoto();

        PicSelectManager.getInstance().publishPicSelected(id, resultFile);

        finish();
    }

    /**
     * 删除临时文件
     */
    private void deleteTempPhoto() {
        // 如果是拍照，则会生成临时文件，需要再删除掉
        if (type == ChooseType.TAKE_PHOTO) {
            FileUtils.deleteFile(photoFile);
        }
    }

    /**
     * 拷贝图片文件到一个新的临时文件中
     */
    private void copyPhoto() {
        // A resultFile restored from the instance state is reused; otherwise a new temp file is
        // created.
        if (resultFile == null) {
            resultFile = MarsUtils.createTempImageFile(EXTENSION_JPG);
        }

        FileUtils.copyFile(photoFile, resultFile);
    }

    private void startClip() {
        // Created before the clip starts so it is saved with the instance state; the REQUEST_CLIP
        // failure branch deletes it.
        resultFile = MarsUtils.createTempImageFile(EXTENSION_JPG);

        Intent intent = new Intent(this, ClipActivity.class);
        // The clip page reads the source picture from the intent's data Uri.
        intent.setData(Uri.fromFile(photoFile));
        intent.putExtra("__extra_left_photo_text__", "返回");
        startActivityForResult(intent, REQUEST_CLIP);
    }
}
