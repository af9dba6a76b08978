/*
 * Shows and edits the driving school's profile (logo, address, contact phone and certification
 * state), reading the school and user cached in AccountManager2. afterViews creates the
 * SchoolInfoManagerImpl, fills the views and sets the certification views. It also registers a
 * local receiver that refills the views whenever the user-update action is broadcast, and
 * onDestroy unregisters it. Taps open an avatar dialog, a location search, a text editor or the
 * certification screen. onActivityResult routes each request code's result into image editing,
 * avatar upload, or a SchoolPost sent through schoolManager.
 */
package cn.callalin.android.mars.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.ImageUtils;
import cn.callalin.android.mars.DefaultImages;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.api.vo.SchoolPost;
import cn.callalin.android.mars.callback.ActivityCallback;
import cn.callalin.android.mars.core.common.widget.CircleImageView;
import cn.callalin.android.mars.manager.AccountManager2;
import cn.callalin.android.mars.manager.SchoolManager;
import cn.callalin.android.mars.manager.impl.SchoolInfoManagerImpl;
import cn.callalin.android.mars.manager.vo.CertificationStatus;
import cn.callalin.android.mars.uicore.activity.LocationSearchActivity;
import cn.callalin.android.mars.uicore.base.MarsBaseTopBarBackUIActivity;
import cn.callalin.android.mars.uicore.utils.MarsUtils;
import cn.callalin.android.mars.util.MarsNavigator;

import com.baidu.mapapi.search.core.PoiInfo;

import java.io.File;
import java.util.List;

public class TrainFieldInfoActivity extends MarsBaseTopBarBackUIActivity implements View.OnClickListener, ActivityCallback {
    /**
     * Package-private, so other classes in this package can reach them. onActivityResult reads
     * cameraFile before image editing and sets pickedFile before upload, and saveSchoolLogo sends
     * the three logo fields.
     */
    File cameraFile;
    File pickedFile;
    String logoUrl;
    int logoWidth;
    int logoHeight;

    private CircleImageView schoolAvatarView;
    private TextView addressView;
    private TextView phoneView;
    private Button noCertButton;
    private TextView inCertView;
    private TextView hasCertView;
    private LinearLayout failedCertLayout;
    private TextView reCertView;
    /**
     * Created in afterViews, so onActivityResult and saveSchoolLogo depend on afterViews having
     * run first.
     */
    private SchoolManager schoolManager;
    /**
     * Null until afterViews registers it, which is why onDestroy checks for null before
     * unregistering.
     */
    private SchoolInfoReceiver schoolInfoReceiver;

    @Override
    public int getLayoutId() {
        return R.layout.mars__activity_train_field_info;
    }

    @Override
    public void initViews() {
        schoolAvatarView = (CircleImageView) findViewById(R.id.iv_school_avatar);
        addressView = (TextView) findViewById(R.id.tv_school_address);
        phoneView = (TextView) findViewById(R.id.tv_school_phone);
        noCertButton = (Button) findViewById(R.id.btn_no_certification);
        inCertView = (TextView) findViewById(R.id.tv_in_certification);
        hasCertView = (TextView) findViewById(R.id.btn_has_certification);
        failedCertLayout = (LinearLayout) findViewById(R.id.layout_failed_certification);
        reCertView = (TextView) findViewById(R.id.tv_re_certification);
    }

    @Override
    public void bindClickListeners() {
        findViewById(R.id.school_avatar_layout).setOnClickListener(this);
        findViewById(R.id.school_address_layout).setOnClickListener(this);
        findViewById(R.id.school_phone_layout).setOnClickListener(this);
        findViewById(R.id.btn_no_certification).setOnClickListener(this);
        findViewById(R.id.tv_in_certification).setOnClickListener(this);
        findViewById(R.id.tv_re_certification).setOnClickListener(this);
    }

    @Override
    public void initData(Bundle bundle) {

    }

    @Override
    public void afterViews() {
        // The manager must exist before any result reaches onActivityResult or saveSchoolLogo,
        // since both call updateSchool on it.
        schoolManager = new SchoolInfoManagerImpl(this);
        loadSchoolInfo();

        schoolInfoReceiver = new SchoolInfoReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("cn.callalin.android.mars__train_record_type_item.UPDATE_MARS_USER_SUCCESS");
        // Local broadcasts stay inside this app process. The action string must match the one
        // tested in SchoolInfoReceiver.onReceive exactly, or updates are ignored.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(schoolInfoReceiver, filter);

        updateCertificationView();
    }

    /**
     * Inner class so onReceive can call loadSchoolInfo on this activity; it re-reads the cached
     * school rather than using any intent extras.
     */
    private class SchoolInfoReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("cn.callalin.android.mars__train_record_type_item.UPDATE_MARS_USER_SUCCESS".equals(intent.getAction())) {
                loadSchoolInfo();
            }
        }
    }


    /**
     * Hides all four certification views first, then shows only the one whose status ordinal
     * matches, so at most one is visible. A status matching none of the four leaves all of them
     * hidden. For example, a status equal to CERT_ING.ordinal() shows only inCertView.
     */
    private void updateCertificationView() {
        noCertButton.setVisibility(View.GONE);
        inCertView.setVisibility(View.GONE);
        hasCertView.setVisibility(View.GONE);
        failedCertLayout.setVisibility(View.GONE);
        if (AccountManager2.getInstance().getMarsUser().getCertificationStatus() == CertificationStatus.NO_CERT.ordinal()) {
            noCertButton.setVisibility(View.VISIBLE);
        } else if (AccountManager2.getInstance().getMarsUser().getCertificationStatus() == CertificationStatus.CERT_ING.ordinal()) {
            inCertView.setVisibility(View.VISIBLE);
        } else if (AccountManager2.getInstance().getMarsUser().getCertificationStatus() == CertificationStatus.CERT_SUCCESS.ordinal()) {
            hasCertView.setVisibility(View.VISIBLE);
        } else if (AccountManager2.getInstance().getMarsUser().getCertificationStatus() == CertificationStatus.CERT_FAIL.ordinal()) {
            // The failed state renders the re-certify link underlined through HTML before showing
            // its layout.
            reCertView.setText(Html.fromHtml("<u>重新认证</u>"));
            failedCertLayout.setVisibility(View.VISIBLE);
        }
    }

    private void loadSchoolInfo() {
        // Requests a 200 by 160 thumbnail of the cached logo and displays it with the avatar image
        // options.
        String url = MarsUtils.getThumbnailUrl(AccountManager2.getInstance().getSchool().getLogo(), 200, 160);
        ImageUtils.getImageLoader().displayImage(url, schoolAvatarView, DefaultImages.AVATAR_OPTIONS);
        addressView.setText(AccountManager2.getInstance().getSchool().getAddress());
        phoneView.setText(AccountManager2.getInstance().getSchool().getContactPhone());
    }

    @Override
    public void onPageReady() {

    }

    @Override
    public String getStatName() {
        return "驾校信息";
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.school_avatar_layout) {
            showAvatarDialog();
        } else if (v.getId() == R.id.school_address_layout) {
            // Request code 1989 ties the picked location back to the address branch in
            // onActivityResult; the search starts in the school's city.
            LocationSearchActivity.startForResult(this, AccountManager2.getInstance().getSchool().getCityName(), 1989);
        } else if (v.getId() == R.id.school_phone_layout) {
            // Started without a request code, so no result returns to onActivityResult. The phone
            // view changes only when loadSchoolInfo runs again, such as on the user-update
            // broadcast.
            Intent intent = new Intent(this, UserInfoTextEditActivity.class);
            intent.putExtra("save_field", "contactPhone");
            intent.putExtra("title", "招生电话");
            intent.putExtra("value", phoneView.getText().toString());
            intent.putExtra("regex", "AdmissionsPhone");
            startActivity(intent);
        } else if (v.getId() == R.id.btn_no_certification || v.getId() == R.id.tv_in_certification
                || v.getId() == R.id.tv_re_certification) {
            // All three certification states open the same screen; request code 1983 lets
            // onActivityResult mark the user as in certification.
            Intent intent = new Intent(this, TrainFieldCertificationActivity.class);
            startActivityForResult(intent, 1983);
        }
    }

    private void showAvatarDialog() {
        String items[] = {"拍照", "从相册选取"};
        new AlertDialog.Builder(this).setTitle("上传头像").setItems(items, new AvatarDialogListener(this)).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled. Any other result reaches neither a branch nor
        // super.onActivityResult.
        if (resultCode == Activity.RESULT_OK) {
            // Sets the cached status to CERT_ING locally so the view changes without a reload, and
            // passes RESULT_OK on to the activity that started this one.
            if (requestCode == 1983) {
                AccountManager2.getInstance().getMarsUser()
                        .setCertificationStatus(CertificationStatus.CERT_ING.ordinal());
                updateCertificationView();
                setResult(Activity.RESULT_OK);
            }
            // This is a separate if from the 1983 check, and the chain picks at most one branch by
            // request code. Its early returns also skip super.onActivityResult.
            if (requestCode == 1984) {
                if (cameraFile == null) {
                    return;
                }
                MarsNavigator.editImage(this, cameraFile);
            } else if (requestCode == 1986) {
                // Only the first selected path is used; a null or empty list stops here.
                List<String> pathList = data.getStringArrayListExtra("image_selected");
                if (CollectionUtils.isEmpty(pathList)) {
                    return;
                }
                String path = pathList.get(0);
                MarsNavigator.editImage(this, new File(path));
            } else if (requestCode == 10984) {
                // A result under 10984 carries a Uri whose path becomes pickedFile before the
                // upload task runs. A null Uri shows a toast instead.
                Uri uri = data.getData();
                if (uri == null) {
                    MarsUtils.showToast("选取失败");
                } else {
                    String path = uri.getPath();
                    pickedFile = new File(path);
                    uploadAvatar(schoolAvatarView);
                }
            } else if (requestCode == 1989) {
                PoiInfo poiInfo = data.getParcelableExtra("location_search_result");
                // The address is shown at once, before the update request; the SchoolPost carries
                // only the address field.
                if (poiInfo != null) {
                    addressView.setText(poiInfo.address);
                    SchoolPost schoolPost = new SchoolPost();
                    schoolPost.setAddress(poiInfo.address);
                    showLoading();
                    schoolManager.updateSchool(schoolPost);
                }
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void uploadAvatar(ImageView image) {
        // The upload runs through CallalinConfig.execute, and the task gets this activity and the
        // image view.
        CallalinConfig.execute(new AvatarUploadTask(this, image));
    }

    /**
     * Sends only the three logo fields, so logoUrl, logoWidth and logoHeight must be filled in
     * before this is called.
     */
    final void saveSchoolLogo() {
        SchoolPost schoolPost = new SchoolPost();
        schoolPost.setLogo(logoUrl);
        schoolPost.setLogoWidth(logoWidth);
        schoolPost.setLogoHeight(logoHeight);
        schoolManager.updateSchool(schoolPost);
    }

    @Override
    public void onLogoUploadFailed() {
        // Both upload failure callbacks only hide the loading indicator and show no message.
        hideLoading();
    }

    @Override
    public void onAvatarUploadFailed() {
        hideLoading();
    }

    @Override
    public void onPermissionDenied() {
        MarsNavigator.showPermissionDeniedDialog(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (schoolInfoReceiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(schoolInfoReceiver);
        }
    }
}
