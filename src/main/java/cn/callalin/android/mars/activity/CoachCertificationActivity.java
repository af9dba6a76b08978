/*
 * Lets a coach submit a coach certificate photo and a driving licence photo for review, with the
 * screen's behaviour chosen from the current user's certification status. afterViews reads that
 * status: a new applicant gets an empty form, a rejected one has the previous photos and the
 * rejection message loaded through the manager, and one under review sees those photos read-only.
 * Each photo comes from the camera or from SelectImageActivity and is remembered as a File; on
 * submit, the files are uploaded on a background task and the resulting URLs go to
 * CoachCertificationManager. The manager reports back through the CoachCertificationUI callbacks
 * at the end of this class.
 */
package cn.callalin.android.mars.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.album.library.activity.SelectImageActivity;
import cn.callalin.android.core.api.ImageUploadResult;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.api.pojo.CoachCertificationInfo;
import cn.callalin.android.mars.manager.CoachCertificationManager;
import cn.callalin.android.mars.manager.impl.CoachCertificationManagerImpl;
import cn.callalin.android.mars.manager.vo.CertificationStatus;
import cn.callalin.android.mars.coach.common.user.MarsUserManager;
import cn.callalin.android.mars.refactor.common.model.MarsUser;
import cn.callalin.android.mars.uicore.adapter.topbar.TopBarBackTitleAdapter;
import cn.callalin.android.mars.uicore.base.MarsBaseTopBarUIActivity;
import cn.callalin.android.mars.core.util.MarsImageUploader;
import cn.callalin.android.mars.uicore.util.MarsCoreUtils;
import cn.callalin.android.mars.uiinterface.CoachCertificationUI;
import cn.callalin.android.mars.common.util.MarsUtils;

import imageloader.ImageLoader2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.mars.coach.common.utils.PicUtils;

public class CoachCertificationActivity extends MarsBaseTopBarUIActivity implements View.OnClickListener, CoachCertificationUI {

    /**
     * Request codes encode the source and the photo: 1001x is the camera and 1002x is the album,
     * with x = 1 for the coach certificate and x = 2 for the driving licence.
     */
    private static final int REQUEST_CODE_CAMERA_IDENTITY = 10011;
    private static final int REQUEST_CODE_CAMERA_DRIVE = 10012;
    private static final int REQUEST_CODE_ALBUM_IDENTITY = 10021;
    private static final int REQUEST_CODE_ALBUM_DRIVE = 10022;

    private TextView failedMessageView;
    private ImageView identityImageView;
    private ImageView driveImageView;
    private Button submitButton;
    private TextView inCertificationView;

    /**
     * A null file means no new image has been picked for that slot; submitCertification and
     * uploadChangedImages both rely on this.
     */
    private File identityFile;
    private File driveFile;

    /**
     * Assigned only in showCertificationInfo while the status is CERT_FAIL; uploadChangedImages
     * reads its URLs for the photos that were not replaced.
     */
    private CoachCertificationInfo certificationInfo;//用来获取最开始的教练证和驾驶证

    private CoachCertificationManager certificationManager;

    /**
     * Opened for a result, so the caller learns of a back-press through RESULT_CANCELED.
     */
    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, CoachCertificationActivity.class), requestCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.mars__activity_coach_certification;
    }

    @Override
    public void initViews() {
        topBarBackTitleAdapter = new TopBarBackTitleAdapter();
        topBarBackTitleAdapter.setTitle("申请认证");
        topBarView.setAdapter(topBarBackTitleAdapter);

        failedMessageView = (TextView) findViewById(R.id.tv_failed_message);
        inCertificationView = (TextView) findViewById(R.id.tv_in_certification);
        identityImageView = (ImageView) findViewById(R.id.img_identity_coach_card);
        driveImageView = (ImageView) findViewById(R.id.img_drive_card);
        submitButton = (Button) findViewById(R.id.btn_submit);
    }

    @Override
    public void bindListeners() {
        topBarBackTitleAdapter.setBackListener(this);
        topBarBackTitleAdapter.setActionListener(this);
        identityImageView.setOnClickListener(this);
        driveImageView.setOnClickListener(this);
    }

    @Override
    public void initData(Bundle bundle) {
        //do nothing
    }

    @Override
    public void afterViews() {
        // The manager is given this activity as its CoachCertificationUI, so its results arrive
        // through the callbacks at the end of this class.
        certificationManager = new CoachCertificationManagerImpl(this);
        MarsUser user = MarsUserManager.getInstance().getUser();
        // A missing user or NO_CERT leaves the blank form as laid out, with both photo slots
        // clickable.
        if (user == null || user.getCertificationStatus() == CertificationStatus.NO_CERT.ordinal()) {
            return;
        }

        if (user.getCertificationStatus() == CertificationStatus.CERT_FAIL.ordinal()) {
            showLoading();
            // A rejected applicant keeps the form editable; viewCertification loads the old photos
            // and the rejection reason through showCertificationInfo.
            certificationManager.viewCertification();
        } else if (user.getCertificationStatus() == CertificationStatus.CERT_ING.ordinal()) {
            showLoading();
            // While under review, the submit button is replaced by the in-review notice.
            submitButton.setVisibility(View.GONE);
            inCertificationView.setVisibility(View.VISIBLE);
            certificationManager.viewCertification();
            // The top bar gets a fresh adapter with only a back listener, so the action listener
            // bound in bindListeners no longer applies.
            topBarBackTitleAdapter = new TopBarBackTitleAdapter();
            topBarBackTitleAdapter.setTitle("申请认证");
            topBarBackTitleAdapter.setBackListener(this);
            topBarView.setAdapter(topBarBackTitleAdapter);
            // Clearing the click listeners makes both photos read-only while under review.
            identityImageView.setOnClickListener(null);
            driveImageView.setOnClickListener(null);
        }
    }

    @Override
    public String getStatName() {
        return "教练认证";
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mars__topbar_back_image_view:
                // The back arrow ends the screen with RESULT_CANCELED for the caller of start.
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.img_identity_coach_card:
                // imageType 0 selects the coach certificate slot and 1 selects the driving licence
                // slot; showPickImageDialog maps this to a request code.
                showPickImageDialog(0, "上传教练证");
                break;
            case R.id.img_drive_card:
                showPickImageDialog(1, "上传驾驶证");
                break;
            case R.id.btn_submit:
                submitCertification();
                break;
            default:
                break;
        }
    }

    /**
     * Item 0 opens the camera and item 1 opens the album; e.g. imageType 1 with item 0 starts the
     * camera with REQUEST_CODE_CAMERA_DRIVE (10012).
     */
    private void showPickImageDialog(final int imageType, String title) {
        List<String> choices = new ArrayList<>();
        choices.add("拍照");
        choices.add("从相册选取");
        new AlertDialog.Builder(this)
                .setItems(choices.toArray(new CharSequence[]{}), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface di, int position) {
                        if (position == 0) {//打开相机
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // The camera writes the photo straight into this temp file through
                            // EXTRA_OUTPUT, so onActivityResult receives no image data and reads
                            // the file instead.
                            File file = MarsUtils.createTempImageFile("jpg");
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                            startActivityForResult(intent, imageType == 0 ? REQUEST_CODE_CAMERA_IDENTITY : REQUEST_CODE_CAMERA_DRIVE);
                            // The file is stored before the result returns; onActivityResult drops
                            // it again if the capture is cancelled.
                            if (imageType == 0) {
                                identityFile = file;
                            } else {
                                driveFile = file;
                            }
                        } else if (position == 1) {//打开相册
                            Intent intent = new Intent(CoachCertificationActivity.this, SelectImageActivity.class);
                            // Limits the picker to a single image; only the first returned path is
                            // used.
                            intent.putExtra("image_select_count", 1);
                            startActivityForResult(intent, imageType == 0 ? REQUEST_CODE_ALBUM_IDENTITY : REQUEST_CODE_ALBUM_DRIVE);
                        }
                    }
                })
                .setTitle(title)
                .show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Camera results decode the temp file created when the camera was launched, and album
        // results take the first path from the "image_selected" list.
        if (resultCode == RESULT_OK) {
            List<String> list;
            switch (requestCode) {
                case REQUEST_CODE_CAMERA_IDENTITY:
                    if (identityFile != null) {
                        identityImageView.setImageBitmap(decodeScaledBitmap(identityFile.getAbsolutePath()));
                    }
                    break;
                case REQUEST_CODE_CAMERA_DRIVE:
                    if (driveFile != null) {
                        driveImageView.setImageBitmap(decodeScaledBitmap(driveFile.getAbsolutePath()));
                    }
                    break;
                case REQUEST_CODE_ALBUM_IDENTITY:
                    // Reads the picked paths; an empty or missing list shows the camera
                    // placeholder and leaves identityFile as it was.
                    list = data.getStringArrayListExtra(
                            "image_selected");
                    if (CollectionUtils.isEmpty(list)) {
                        identityImageView.setImageResource(R.drawable.mars__icon_camera_photo);
                    } else {
                        identityFile = new File(list.get(0));
                        identityImageView.setImageBitmap(decodeScaledBitmap(identityFile.getAbsolutePath()));
                    }
                    break;
                case REQUEST_CODE_ALBUM_DRIVE:
                    list = data.getStringArrayListExtra(
                            "image_selected");
                    if (CollectionUtils.isEmpty(list)) {
                        driveImageView.setImageResource(R.drawable.mars__icon_camera_photo);
                    } else {
                        driveFile = new File(list.get(0));
                        driveImageView.setImageBitmap(decodeScaledBitmap(driveFile.getAbsolutePath()));
                    }
                    break;
            }
        } else {
            // A cancelled camera capture clears the pending temp file so a photo that was never
            // taken is not uploaded; a cancelled album pick leaves the earlier choice in place.
            if (requestCode == REQUEST_CODE_CAMERA_IDENTITY) {
                identityFile = null;
            } else if (requestCode == REQUEST_CODE_CAMERA_DRIVE) {
                driveFile = null;
            }
        }
    }

    /**
     * 根据文件路径，解析成Bitmap对象.
     *
     * @param imagePath 文件路径
     * @return Bitmap对象
     */
    private Bitmap decodeScaledBitmap(String imagePath) {
        // The target size is 162dp converted to pixels for the current screen.
        return PicUtils.decodeSampledBitmap(imagePath, DisplayUtils.dip2px(162.0f));
    }

    /**
     * 提交教练证和驾驶证.
     */
    private void submitCertification() {
        //CERT_FAIL标识重复提交认证，进入替换图片流程
        if (MarsUserManager.getInstance().getUser().getCertificationStatus() == CertificationStatus.CERT_FAIL.ordinal()) {
            //当没有选择新的图片时，给出提示
            if (identityFile == null && driveFile == null) {
                MarsCoreUtils.showToast(getString(R.string.repeat_certification_tip));
                return;
            }
            //流程为：先上传新的图片，然后再上传两张图片url
            uploadChangedImages();
        } else if (MarsUserManager.getInstance().getUser().getCertificationStatus() == CertificationStatus.NO_CERT.ordinal()) {
            //先上传两张图片，然后上传两张图片url
            if (identityFile == null) {
                MarsCoreUtils.showToast("请上传教练证");
                return;
            }
            if (driveFile == null) {
                MarsCoreUtils.showToast("请上传驾驶证");
                return;
            }
            uploadBothImages();
        }
    }

    /**
     * 先上传筛选出来的图片，然后整体上传两张图片url.
     */
    private void uploadChangedImages() {
        showLoadingWithMessage("正在上传");
        // Uploads run on CallalinConfig.execute rather than on the UI thread.
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                String urlIdentity = "";
                String urlDrive = "";
                // 如果identityFile和driveFile中有一个为null，说明相应的图片没有更换
                if (identityFile != null) {
                    try {
                        // A failed upload is only logged and leaves the URL empty, which the check
                        // below turns into the failure toast.
                        urlIdentity = MarsImageUploader.getInstance(MarsImageUploader.Bucket.DEFAULT_BUCKET).uploadFile(identityFile).getUrl();
                    } catch (InternalException e) {
                        Logger.d("默认替换", e);
                    } catch (ApiException e) {
                        Logger.d("默认替换", e);
                    } catch (HttpException e) {
                        Logger.d("默认替换", e);
                    }
                } else {
                    // An unchanged photo reuses the URL from the rejected submission; e.g.
                    // replacing only the licence uploads driveFile and keeps the old certificate
                    // URL.
                    urlIdentity = certificationInfo.getIdentityProof();
                }
                if (driveFile != null) {
                    try {
                        urlDrive = MarsImageUploader.getInstance(MarsImageUploader.Bucket.DEFAULT_BUCKET).uploadFile(driveFile).getUrl();
                    } catch (InternalException e) {
                        Logger.d("默认替换", e);
                    } catch (ApiException e) {
                        Logger.d("默认替换", e);
                    } catch (HttpException e) {
                        Logger.d("默认替换", e);
                    }
                } else {
                    urlDrive = certificationInfo.getDriveLicence();
                }
                // The manager is called only when both URLs are non-empty, whether freshly
                // uploaded or reused.
                if (StringUtils.isNotEmpty(urlIdentity) && StringUtils.isNotEmpty(urlDrive)) {
                    certificationManager.submitCertification(urlIdentity, urlDrive);
                } else {
                    hideLoading();
                    MarsCoreUtils.showToast("   oh no ，认证资料上传失败   ");
                }
            }
        });
    }

    /**
     * 上传两张已选择的图片，然后提交图片url.
     */
    private void uploadBothImages() {
        showLoadingWithMessage("正在上传");
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The two uploads run one after the other; an exception from either skips
                    // submitCertification and ends in the failure toast.
                    ImageUploadResult resultIdentity = MarsImageUploader.getInstance(MarsImageUploader.Bucket.DEFAULT_BUCKET).uploadFile(identityFile);
                    ImageUploadResult resultDrive = MarsImageUploader.getInstance(MarsImageUploader.Bucket.DEFAULT_BUCKET).uploadFile(driveFile);

                    String urlIdentity = resultIdentity.getUrl();
                    String urlDrive = resultDrive.getUrl();

                    certificationManager.submitCertification(urlIdentity, urlDrive);
                } catch (Exception e) {
                    hideLoading();
                    MarsCoreUtils.showToast("   oh no ，认证资料上传失败   ");
                    Logger.d("默认替换", e);
                }
            }
        });
    }

    /**
     * Called once the submission succeeds: it shows the pending-review toast, sets the user's
     * status to CERT_ING so a later visit opens in read-only mode, and closes the screen.
     */
    @Override
    public void showProgress() {
        hideLoading();
        MarsCoreUtils.showToast("提交成功，请等待审核结果");
        int status = CertificationStatus.CERT_ING.ordinal();
        if (MarsUserManager.getInstance().getUser() != null) {
            MarsUserManager.getInstance().getUser().setCertificationStatus(status);
        }
        finish();
    }

    @Override
    public void hideProgress() {
        hideLoading();
        MarsCoreUtils.showToast("提交失败");
    }

    /**
     * Loads both stored photos by URL with a default placeholder, and ends the loading shown in
     * afterViews.
     */
    @Override
    public void showCertificationInfo(CoachCertificationInfo info) {
        ImageLoader2.displayImage(identityImageView, info.getIdentityProof(), R.drawable.mars__load_default);
        ImageLoader2.displayImage(driveImageView, info.getDriveLicence(), R.drawable.mars__load_default);
        // Only a rejected application keeps the info and shows its rejection message; under
        // review, only the photos are displayed.
        if (MarsUserManager.getInstance().getUser().getCertificationStatus() == CertificationStatus.CERT_FAIL.ordinal()) {
            certificationInfo = info;
            failedMessageView.setText(info.getCertificationMessage());
            failedMessageView.setVisibility(View.VISIBLE);
        }
        hideLoading();
    }

    @Override
    public void onInfoEmpty() {
        hideLoading();
    }

    @Override
    public void onCertificationSuccess() {
        // do nothing
    }
}
