package cn.callalin.android.mars.activity.microschool;

import android.widget.ImageView;

import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.mars.core.util.MarsImageUploader;
import cn.callalin.android.mars.uicore.util.MarsUiUtils;

/**
 * Uploads the training field's newly picked avatar off the main thread, then saves the form with
 * the uploaded address. A failed upload saves nothing.
 */
class AvatarUploadTask implements Runnable {
    private final TrainFieldIdentifyInfoActivity activity;
    private final ImageView avatarView;

    AvatarUploadTask(TrainFieldIdentifyInfoActivity activity, ImageView avatarView) {
        this.activity = activity;
        this.avatarView = avatarView;
    }

    @Override
    public void run() {
        final String url;
        try {
            url = MarsImageUploader.getInstance(MarsImageUploader.Bucket.DEFAULT_BUCKET)
                    .uploadFile(activity.selectedAvatarFile).getUrl();
        } catch (Exception e) {
            Logger.w("Mars", "Exception", e);
            MarsUiUtils.showToast("上传头像失败");
            return;
        }
        avatarView.post(new Runnable() {
            @Override
            public void run() {
                activity.avatarPath = url;
                activity.savePost(url);
            }
        });
    }
}
