package cn.callalin.android.mars.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

import cn.callalin.android.album.library.activity.SelectImageActivity;
import cn.callalin.android.mars.common.util.MarsUtils;
import cn.callalin.android.mars.manager.vo.PhotoUploadType;

/**
 * The certification page's licence picker: the camera (result 10011, into businessLicenseFile)
 * or the album (result 10021).
 */
class PhotoTypeSelectListener implements DialogInterface.OnClickListener {
    private final TrainFieldCertificationActivity activity;

    PhotoTypeSelectListener(TrainFieldCertificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == PhotoUploadType.CAMERA.ordinal()) {
            File file = MarsUtils.createTempImageFile("jpg");
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
            activity.businessLicenseFile = file;
            activity.startActivityForResult(intent, 10011);
        } else if (which == PhotoUploadType.PHOTO.ordinal()) {
            Intent intent = new Intent(activity, SelectImageActivity.class);
            intent.putExtra("image_select_count", 1);
            activity.startActivityForResult(intent, 10021);
        }
        dialog.dismiss();
    }
}
