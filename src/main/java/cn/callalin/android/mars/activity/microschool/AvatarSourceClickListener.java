package cn.callalin.android.mars.activity.microschool;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import cn.callalin.android.album.library.activity.SelectImageActivity;
import cn.callalin.android.mars.common.util.MarsUtils;

import java.io.File;

/**
 * The training field identity page's avatar source: 0 takes a photo into a new file (result
 * 1851, which crops that file), 1 picks one image from the album (result 1852).
 */
class AvatarSourceClickListener implements DialogInterface.OnClickListener {
    private final TrainFieldIdentifyInfoActivity activity;

    AvatarSourceClickListener(TrainFieldIdentifyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            File saveFile = MarsUtils.createTempImageFile("jpg");
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(saveFile));
            activity.startActivityForResult(intent, 1851);
            activity.cameraImageFile = saveFile;
        } else if (which == 1) {
            Intent intent = new Intent(activity, SelectImageActivity.class);
            intent.putExtra("image_select_count", 1);
            activity.startActivityForResult(intent, 1852);
        }
    }
}
