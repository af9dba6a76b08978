/*
 * Opens the system camera through runIfPermissionGranted, which gets the CAMERA permission and a
 * message for when it is refused. The camera writes the picture to imageUri, so the caller reads
 * it from there once the activity's onActivityResult receives requestCode.
 */
package cn.callalin.android.mars.common.util;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.NonNull;

import cn.callalin.android.mars.core.permission.MarsPermissionUtilsKt;

public class ImageCaptureUtils {

    public static void startImageCapture(@NonNull final Activity activity, final int requestCode, @NonNull final Uri imageUri) {
        MarsPermissionUtilsKt.runIfPermissionGranted(Manifest.permission.CAMERA, "您未开启相机权限，无法使用此功能", new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                activity.startActivityForResult(intent, requestCode);
            }
        });
    }
}
