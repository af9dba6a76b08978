package cn.callalin.android.mars.activity;

import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.mars.api.vo.SchoolCertificationPost;
import cn.callalin.android.mars.core.util.MarsImageUploader;
import cn.callalin.android.mars.manager.vo.Gender;
import cn.callalin.android.mars.uicore.util.MarsUiUtils;

/**
 * Uploads the certification page's business licence, then sends the request with the contact
 * as the form holds it. A failed upload sends nothing.
 */
class CertificationUploadTask implements Runnable {
    private final TrainFieldCertificationActivity activity;

    CertificationUploadTask(TrainFieldCertificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SchoolCertificationPost post = new SchoolCertificationPost();
        try {
            post.setBusinessLicence(MarsImageUploader.getInstance(MarsImageUploader.Bucket.DEFAULT_BUCKET)
                    .uploadFile(activity.businessLicenseFile).getUrl());
        } catch (Exception e) {
            Logger.d("默认替换", e);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.dismissProgressDialog();
                    MarsUiUtils.showToast("上传营业执照失败");
                }
            });
            return;
        }
        post.setContactName(activity.nameEdit.getText().toString());
        post.setContactGender(Gender.parseByText(activity.sexView.getText().toString()).ordinal());
        post.setContactPhone(activity.phoneEdit.getText().toString());
        post.setContactQq(activity.qqEdit.getText().toString());
        post.setContactEmail(activity.emailEdit.getText().toString());
        post.setContactWechat(activity.wechatEdit.getText().toString());
        activity.certificationPresenter.submitCertification(post);
    }
}
