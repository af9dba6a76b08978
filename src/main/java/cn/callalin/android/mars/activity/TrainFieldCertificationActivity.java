/*
 * Lets a user with a training field apply for certification, or view a pending or rejected
 * application, with contact name, gender, phone, QQ, email, WeChat and a business licence photo.
 * afterViews fills in the city and names from MarsUserManager and closes the screen if the
 * training field or its city name is missing. For a failed or pending status it asks
 * CertificationPresenterImpl for the earlier submission, which arrives in
 * onCertificationInfoLoaded, and a pending status also locks the form. Submit treats a first
 * application differently from a resubmission after rejection; the outcome comes back through
 * onSubmitSuccess or onSubmitFailed.
 */
package cn.callalin.android.mars.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.callalin.android.core.config.BackgroundExecutor;
import cn.callalin.android.core.data.CityNameCodeMapping;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.DisplayUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.MarsConstant;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.api.pojo.TrainFieldCertificationInfo;
import cn.callalin.android.mars.api.vo.SchoolCertificationPost;
import cn.callalin.android.mars.coach.common.user.MarsUserManager;
import cn.callalin.android.mars.manager.CertificationPresenter;
import cn.callalin.android.mars.manager.impl.CertificationPresenterImpl;
import cn.callalin.android.mars.manager.vo.CertificationStatus;
import cn.callalin.android.mars.manager.vo.Gender;
import cn.callalin.android.mars.manager.vo.PhotoUploadType;
import cn.callalin.android.mars.uicore.base.MarsBaseTopBarUIActivity;
import cn.callalin.android.mars.uicore.adapter.topbar.TopBarBackTitleAdapter;
import cn.callalin.android.mars.uicore.util.MarsUiUtils;
import cn.callalin.android.mars.uicore.view.MarsFormEditText;
import cn.callalin.android.mars.view.CertificationView;

import cn.callalin.android.mars.coach.common.utils.PicUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 训练场认证
 *
 */
public class TrainFieldCertificationActivity extends MarsBaseTopBarUIActivity implements View.OnClickListener, CertificationView {

    MarsFormEditText nameEdit;
    private Button submitButton;
    TextView sexView;
    MarsFormEditText phoneEdit;
    MarsFormEditText qqEdit;
    MarsFormEditText emailEdit;
    MarsFormEditText wechatEdit;
    private ImageView businessLicenseImage;
    private TextView inCertificationView;
    private TextView failedMessageView;
    private TextView cityView;
    private TextView driveSchoolNameView;
    private TextView trainFieldNameView;
    private ScrollView scrollView;

    CertificationPresenter certificationPresenter;

    /**
     * Set only in onCertificationInfoLoaded and only when the status is CERT_FAIL; the
     * resubmission path in submit and submitSchoolCertification both read it, so it is null until
     * that load has returned.
     */
    private TrainFieldCertificationInfo certificationInfo;

    /**
     * The new licence photo, if any: the gallery result sets it, and the 10011 result only
     * previews it if it is already set. A null value means no new photo, and submit uses that to
     * choose between reusing the stored licence and uploading.
     */
    File businessLicenseFile;

    /**
     * This request-code form lets the caller receive RESULT_CANCELED when the top bar back button
     * is used.
     */
    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(
                new Intent(activity, TrainFieldCertificationActivity.class), requestCode);
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, TrainFieldCertificationActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.mars__activity_train_field_certification;
    }

    @Override
    public void initViews() {
        topBarAdapter = new TopBarBackTitleAdapter();
        topBarAdapter.setTitle("申请认证");
        topBar.setAdapter(topBarAdapter);

        failedMessageView = (TextView) findViewById(R.id.tv_failed_message);

        nameEdit = (MarsFormEditText) findViewById(R.id.edt_name);
        sexView = (TextView) findViewById(R.id.tv_sex);
        phoneEdit = (MarsFormEditText) findViewById(R.id.edt_phone);
        qqEdit = (MarsFormEditText) findViewById(R.id.edt_qq);
        emailEdit = (MarsFormEditText) findViewById(R.id.edt_email);
        wechatEdit = (MarsFormEditText) findViewById(R.id.edt_wechat);

        businessLicenseImage = (ImageView) findViewById(R.id.img_business_license);

        inCertificationView = (TextView) findViewById(R.id.tv_in_certification);

        cityView = (TextView) findViewById(R.id.tv_city);

        driveSchoolNameView = (TextView) findViewById(R.id.tv_drive_school_name);

        trainFieldNameView = (TextView) findViewById(R.id.tv_train_field_name);

        scrollView = (ScrollView) findViewById(R.id.scroll_view);

        submitButton = (Button) findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(this);
        // The sex row and the licence image open dialogs through onClick; afterViews removes both
        // listeners when the status is CERT_ING.
        findViewById(R.id.layout_sex).setOnClickListener(this);
        businessLicenseImage.setOnClickListener(this);
    }

    @Override
    public void onPageLoaded() {
        topBarAdapter.setBackClickListener(this);
    }

    @Override
    public void onRestoreState(Bundle bundle) {

    }

    @Override
    public void afterViews() {
        certificationPresenter = new CertificationPresenterImpl(this);

        // Every path that lacks a training field or a known city name shows a toast and finishes,
        // so the rest of the screen can rely on both.
        if (MarsUserManager.getInstance().getTrainField() != null) {
            String cityName = CityNameCodeMapping.getCityName(
                    MarsUserManager.getInstance().getTrainField().getCityCode());
            if (!StringUtils.isEmpty(cityName)) {
                cityView.setText(cityName);
                driveSchoolNameView.setText(MarsUserManager.getInstance().getTrainField().getJiaxiaoName());
                trainFieldNameView.setText(MarsUserManager.getInstance().getTrainField().getName());

                // NO_CERT leaves an empty, editable form. CERT_FAIL hides the form and loads the
                // rejected submission for editing. CERT_ING does the same but locks the form:
                // submit is hidden, the in-certification notice is shown, click listeners are
                // removed and the edit fields are disabled. The stored int status is compared with
                // enum ordinals.
                if (MarsUserManager.getInstance().getUserInfo().getCertificationStatus()
                        != CertificationStatus.NO_CERT.ordinal()) {
                    if (MarsUserManager.getInstance().getUserInfo().getCertificationStatus()
                            == CertificationStatus.CERT_FAIL.ordinal()) {
                        onPublishStart();
                        showLoadingView();
                        certificationPresenter.loadCertificationInfo();
                    } else if (MarsUserManager.getInstance().getUserInfo().getCertificationStatus()
                            == CertificationStatus.CERT_ING.ordinal()) {
                        onPublishStart();
                        showLoadingView();

                        submitButton.setVisibility(View.GONE);
                        inCertificationView.setVisibility(View.VISIBLE);

                        businessLicenseImage.setOnClickListener(null);

                        nameEdit.setEnabled(false);
                        findViewById(R.id.layout_sex)
                                .setOnClickListener(null);
                        phoneEdit.setEnabled(false);
                        qqEdit.setEnabled(false);
                        emailEdit.setEnabled(false);
                        wechatEdit.setEnabled(false);

                        certificationPresenter.loadCertificationInfo();
                    }
                }
            } else {
                MarsUiUtils.showToast("找不到城市信息：" + MarsUserManager.getInstance().getTrainField().getCityCode());
                finish();
            }
        } else {
            MarsUiUtils.showToast("没有训练场信息");
            finish();
        }
    }

    @Override
    public String getStatName() {
        return "训练场认证";
    }

    @Override
    public void onPublishStart() {
        super.onPublishStart();
        // Hides the whole form while loading; onPublishEnd shows it again, which
        // onCertificationInfoLoaded calls and onCertificationInfoLoadFailed does not.
        scrollView.setVisibility(View.GONE);
    }

    @Override
    public void onPublishEnd() {
        super.onPublishEnd();
        scrollView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mars__topbar_back_image_view:
                // Back returns RESULT_CANCELED to callers that used the request-code start.
                setResult(RESULT_CANCELED);
                finish();
                break;

            case R.id.btn_submit:
                submit();
                break;

            case R.id.layout_sex:
                showSexDialog();
                break;

            case R.id.img_business_license:
                showPhotoDialog();
                break;
        }
    }

    /**
     * 显示性别对话框
     */
    private void showSexDialog() {
        List<String> labels = new ArrayList<>();
        labels.add(Gender.MALE.getText());
        labels.add(Gender.FEMALE.getText());

        // Index 0 is preselected only when the current text equals the male label; an empty text
        // or the female label preselects 1.
        int checked = sexView.getText().equals(Gender.MALE.getText()) ? 0 : 1;
        new android.support.v7.app.AlertDialog.Builder(this)
                .setTitle("性别")
                .setSingleChoiceItems(labels.toArray(new String[0]), checked,
                        new GenderSelectListener(this, labels)).show();
    }

    /**
     * 显示图片操作对话框
     */
    private void showPhotoDialog() {
        // The array order sets the item indexes passed to PhotoTypeSelectListener: 0 is camera, 1
        // is photo.
        CharSequence[] labels = new CharSequence[] {
                PhotoUploadType.CAMERA.getDisplayName(),
                PhotoUploadType.PHOTO.getDisplayName()
        };
        new android.support.v7.app.AlertDialog.Builder(this)
                .setTitle("上传头像")
                .setItems(labels, new PhotoTypeSelectListener(this))
                .show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled, so a cancelled camera or gallery leaves the current image and
        // file unchanged.
        if (resultCode == RESULT_OK) {
            // Result 10011 uses the businessLicenseFile that is already set and only decodes a
            // preview of it; nothing is shown if the field is null.
            if (requestCode == 10011) {
                if (businessLicenseFile != null) {
                    businessLicenseImage.setImageBitmap(decodeBitmap(businessLicenseFile.getAbsolutePath()));
                }
            } else if (requestCode == 10021) {
                // Result 10021 carries the chosen paths under image_selected. If
                // CollectionUtils.isEmpty reports no paths, the image goes back to the camera
                // placeholder and businessLicenseFile is kept; otherwise the first path becomes
                // the new file.
                List<String> files = data.getStringArrayListExtra("image_selected");
                if (CollectionUtils.isEmpty(files)) {
                    businessLicenseImage.setImageResource(R.drawable.mars__icon_camera_photo);
                    return;
                }

                businessLicenseFile = new File(files.get(0));
                businessLicenseImage.setImageBitmap(decodeBitmap(businessLicenseFile.getAbsolutePath()));
            }
        }
    }

    /**
     * 解码图片
     *
     * @param path 图片路径
     * @return {@link android.graphics.Bitmap}
     */
    private Bitmap decodeBitmap(String path) {
        // Decodes a downsampled bitmap sized for 162 dp, converted to pixels for the current
        // screen density, rather than the full photo.
        return PicUtils.decodeSampledBitmap(path, DisplayUtils.dp2px(162.0F));
    }

    /**
     * 提交信息及图片
     */
    private void submit() {
        // Only the CERT_FAIL and NO_CERT statuses submit; for any other status, such as CERT_ING,
        // the button does nothing.
        if (MarsUserManager.getInstance().getUserInfo().getCertificationStatus()
                == CertificationStatus.CERT_FAIL.ordinal()) {
            // The non-short-circuit & evaluates all comparisons. true means name, gender, phone,
            // QQ, email and WeChat match the rejected submission. certificationInfo must already
            // be loaded here.
            boolean validate = nameEdit.getText().toString().equals(certificationInfo.getContactName())
                    & sexView.getText().toString().equals(Gender.parseByOrdinal(certificationInfo.getContactGender()).getText())
                    & phoneEdit.getText().toString().equals(certificationInfo.getContactPhone())
                    & qqEdit.getText().toString().equals(certificationInfo.getContactQq())
                    & emailEdit.getText().toString().equals(certificationInfo.getContactEmail())
                    & wechatEdit.getText().toString().equals(certificationInfo.getContactWechat());
            // fileEmpty is true when no new licence photo has been picked.
            boolean fileEmpty = !(businessLicenseFile != null);
            // Example: unchanged fields and no new photo stop the resubmission with a tip; changed
            // fields without a new photo resubmit the stored licence URL; a new photo always goes
            // through the upload.
            if (validate & fileEmpty) {
                MarsUiUtils.showToast(getString(R.string.repeat_certification_tip));
            } else if (businessLicenseFile == null) {
                submitSchoolCertification();
            } else {
                uploadAndSubmit();
            }
        } else if (MarsUserManager.getInstance().getUserInfo().getCertificationStatus()
                == CertificationStatus.NO_CERT.ordinal()) {
            // For a first application each field is checked in turn, and the loop stops at the
            // first field whose testValidity fails, storing that result in validate.
            boolean validate = true;

            for (MarsFormEditText editText : new MarsFormEditText[]{nameEdit, phoneEdit, emailEdit, qqEdit,
                    wechatEdit}) {
                if (!editText.testValidity()) {
                    validate = editText.testValidity();
                    break;
                }
            }

            // Gender is checked after the field loop and returns early with its own toast, even
            // when every field was valid.
            if (StringUtils.isEmpty(sexView.getText().toString())) {
                MarsUiUtils.showToast("请选择性别");
                return;
            }

            if (validate) {
                // A first application needs a licence photo, so a null file stops here with a
                // toast.
                if (businessLicenseFile == null) {
                    MarsUiUtils.showToast("请上传营业执照");
                    return;
                }
                uploadAndSubmit();
            }
        }
    }

    /**
     * This is resubmission without a new photo: it reuses the licence URL from the loaded
     * certificationInfo, sends the current form values, and turns the gender label back into an
     * ordinal.
     */
    private void submitSchoolCertification() {
        showProgressDialog("正在上传");

        SchoolCertificationPost certificationPost = new SchoolCertificationPost();
        certificationPost.setBusinessLicence(certificationInfo.getBusinessLicence());
        certificationPost.setContactEmail(emailEdit.getText().toString());
        certificationPost.setContactGender(Gender.parseByText(sexView.getText().toString()).ordinal());
        certificationPost.setContactName(nameEdit.getText().toString());
        certificationPost.setContactPhone(phoneEdit.getText().toString());
        certificationPost.setContactQq(qqEdit.getText().toString());
        certificationPost.setContactWechat(wechatEdit.getText().toString());
        certificationPresenter.submitCertification(certificationPost);
    }

    /**
     * 上传信息及图片，提交认证申请
     */
    private void uploadAndSubmit() {
        //上传信息和照片
        showProgressDialog("正在上传");
        // CertificationUploadTask gets this activity and runs on the background executor; the
        // progress dialog shown above is dismissed in onSubmitSuccess or onSubmitFailed.
        BackgroundExecutor.execute(new CertificationUploadTask(this));
    }

    @Override
    public void onSubmitSuccess() {
        dismissProgressDialog();
        MarsUiUtils.showToast("提交成功，请等待审核结果");
        // The local status becomes CERT_ING before the broadcast, so MarsUserManager and the
        // receivers of TRAIN_FIELD_CERT_STATUS_CHG_BROADCAST_ACTION get the same value under the
        // CERT_STATUS extra.
        int certStatus = CertificationStatus.CERT_ING.ordinal();
        MarsUserManager.getInstance().getUserInfo().setCertificationStatus(certStatus);
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(
                new Intent("TRAIN_FIELD_CERT_STATUS_CHG_BROADCAST_ACTION")
                        .putExtra("CERT_STATUS", certStatus));
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Every finish, including the top bar back button and the early exits in afterViews,
        // applies the finish animation after super.finish().
        MarsUiUtils.applyFinishAnimation(this);
    }

    @Override
    public void onSubmitFailed() {
        dismissProgressDialog();
        MarsUiUtils.showToast("提交失败");
    }

    @Override
    public void onCertificationInfoLoaded(TrainFieldCertificationInfo info) {
        hideLoadingView();

        onPublishEnd();

        // The licence image is loaded from its URL with the shared display options, for both
        // failed and pending statuses.
        ImageLoader.getInstance().displayImage(info.getBusinessLicence(),
                businessLicenseImage, MarsConstant.options, null, null);

        // Only a failed status keeps the info for resubmission and shows the rejection message; a
        // pending status only fills in the locked form.
        if (MarsUserManager.getInstance().getUserInfo().getCertificationStatus()
                == CertificationStatus.CERT_FAIL.ordinal()) {
            certificationInfo = info;
            failedMessageView.setText(info.getCertificationMessage());
            failedMessageView.setVisibility(View.VISIBLE);
        }

        nameEdit.setText(info.getContactName());
        sexView.setText(Gender.parseByOrdinal(info.getContactGender()).getText());
        phoneEdit.setText(info.getContactPhone());
        qqEdit.setText(info.getContactQq());
        // Hints are cleared, so an empty loaded value shows blank instead of the placeholder text.
        qqEdit.setHint("");
        emailEdit.setText(info.getContactEmail());
        emailEdit.setHint("");
        wechatEdit.setText(info.getContactWechat());
        wechatEdit.setHint("");
    }

    @Override
    public void onCertificationInfoLoadFailed() {
        hideLoadingView();
    }

    @Override
    public void onPageReady() {

    }
}
