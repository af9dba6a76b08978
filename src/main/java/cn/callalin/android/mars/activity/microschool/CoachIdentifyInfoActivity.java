/*
 * Lets a coach view and edit their identity profile (avatar, name, gender, teaching years, school,
 * and training field name and address) and save it. Once a logged-in coach is confirmed, the form
 * is filled from the current MarsUser and copied into profilePost; editedPost is a clone that
 * hasUnsavedChanges refreshes from the form to detect edits. Saving either uploads a pending
 * cropped avatar on a worker thread and then submits, or submits directly. userInfoManager reports
 * back through the MarsUserInfoUI callbacks, which hide the loading state and close the screen.
 * Avatar, school and address choices come back through onActivityResult by request code, and a
 * local broadcast re-fills the form after a remote update.
 */
package cn.callalin.android.mars.activity.microschool;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.album.library.activity.SelectImageActivity;
import cn.callalin.android.core.api.ImageUploadResult;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.ui.ProgressDialogs;
import cn.callalin.android.core.utils.IoUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.ImageUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.MarsConstant;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.coach.business.microschool.coach.activity.SelectDriveSchoolActivity;
import cn.callalin.android.mars.common.api.pojo.SchoolSimpleInfo;
import cn.callalin.android.mars.api.vo.CoachPost;
import cn.callalin.android.image.view.CallalinCircleImageView;
import cn.callalin.android.mars.manager.MarsUserInfoManager;
import cn.callalin.android.mars.manager.impl.MarsUserManagerImpl;
import cn.callalin.android.mars.manager.vo.Gender;
import cn.callalin.android.mars.common.manager.vo.UserRole;
import cn.callalin.android.mars.coach.business.my.verify.activity.ChangeAvatarActivity;
import cn.callalin.android.mars.coach.common.user.MarsUserListener;
import cn.callalin.android.mars.coach.common.user.MarsUserManager;
import cn.callalin.android.mars.coach.common.manager.VerifyStatusManager;
import cn.callalin.android.mars.refactor.common.model.MarsUser;
import cn.callalin.android.mars.common.activity.LocationSearchActivity;
import cn.callalin.android.mars.uicore.adapter.topbar.TopBarBackTitleActionAdapter;
import cn.callalin.android.mars.uicore.base.MarsBaseTopBarBackUIActivity;
import cn.callalin.android.mars.core.util.MarsImageUploader;
import cn.callalin.android.mars.uicore.util.MarsCoreUtils;
import cn.callalin.android.mars.uicore.view.MarsFormEditText;
import cn.callalin.android.mars.uiinterface.MarsUserInfoUI;
import cn.callalin.android.mars.common.util.MarsUtils;

import com.baidu.mapapi.search.core.PoiInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public class CoachIdentifyInfoActivity extends MarsBaseTopBarBackUIActivity
        implements View.OnClickListener, MarsUserInfoUI {

    private CallalinCircleImageView avatarView;
    private MarsFormEditText nameInput;
    private TextView genderText;
    private View genderLayout;
    private MarsFormEditText teachAgeInput;
    private TextView schoolText;
    private MarsFormEditText trainFieldInput;
    private TextView trainFieldAddressText;

    /**
     * Snapshot of the values last loaded from the user or last submitted; hasUnsavedChanges
     * compares editedPost against it.
     */
    private CoachPost profilePost;
    /**
     * Working copy cloned from profilePost and overwritten from the form by hasUnsavedChanges; it
     * stays null until bindCoachProfile runs, which onBackPressed checks before comparing.
     */
    private CoachPost editedPost;
    /**
     * Temp file the camera app writes into; it is read back when result 1884 arrives so it can be
     * cropped.
     */
    private File cameraPhotoFile;
    /**
     * Cropped avatar waiting for upload; while non-null it counts as an unsaved change and makes
     * save go through uploadAvatar.
     */
    private File croppedAvatarFile;
    /**
     * Coordinates of the picked training field location; they stay zero until a location result
     * arrives, and submitProfile sends them only when both are positive.
     */
    private double longitude;
    private double latitude;
    /**
     * School picked in SelectDriveSchoolActivity; null means the cloned city code and school id
     * are kept.
     */
    private SchoolSimpleInfo selectedSchool;

    /**
     * Written on the upload worker thread and then read by the UI-thread runnable that submits the
     * profile.
     */
    private String uploadedAvatarUrl;
    private MyBroadcastReceiver userUpdateReceiver;
    /**
     * The field initializer passes this activity as the MarsUserInfoUI that receives the update
     * callbacks.
     */
    private MarsUserInfoManager userInfoManager = new MarsUserManagerImpl(this);

    public static void launch(Context context) {
        Intent intent = new Intent(context, CoachIdentifyInfoActivity.class);
        // 非activity启动时，需要添加 flag FLAG_ACTIVITY_NEW_TASK,否则异常'Calling startActivity from outside of an Activity  context requires the FLAG_ACTIVITY_NEW_TASK flag'
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public String getStatName() {
        return "教练身份信息";
    }

    @Override
    public int getLayoutId() {
        return R.layout.mars__activity_coach_indentify_info;
    }

    @Override
    public void initViews() {
        avatarView = (CallalinCircleImageView) findViewById(R.id.iv_coach_avatar);
        nameInput = (MarsFormEditText) findViewById(R.id.edt_coach_name);
        genderText = (TextView) findViewById(R.id.tv_coach_gender);
        genderLayout = findViewById(R.id.layout_coach_gender);
        teachAgeInput = (MarsFormEditText) findViewById(R.id.edt_coach_teach_age);
        schoolText = (TextView) findViewById(R.id.tv_coach_school_name);
        trainFieldInput = (MarsFormEditText) findViewById(R.id.edt_train_field_name);
        trainFieldAddressText = (TextView) findViewById(R.id.tv_coach_train_field_address);

        // Back and the right-hand save action both route to this activity's onClick, which tells
        // them apart by view id.
        TopBarBackTitleActionAdapter adapter = new TopBarBackTitleActionAdapter();
        adapter.setTitle("身份信息");
        adapter.setRightText("保存");
        adapter.setBackClickListener(this);
        adapter.setActionClickListener(this);
        topBar.setAdapter(adapter);
    }

    @Override
    public void initListeners() {
        // 添加广播接收者,接收更新保存成功的广播
        userUpdateReceiver = new MyBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // The receiver matches this exact action string again in MyBroadcastReceiver.onReceive; it
        // is unregistered in onDestroy.
        intentFilter.addAction("cn.callalin.android.mars__train_record_type_item.UPDATE_MARS_USER_SUCCESS");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(userUpdateReceiver, intentFilter);
    }

    @Override
    public void initArguments(Bundle bundle) {

    }

    /**
     * Handles the outcome of the login started in afterViews. A logged-in non-coach or a failed
     * login closes the screen; a coach gets the form bound.
     */
    private MarsUserListener userListener = new MarsUserListener() {
        @Override
        public void onLoginSucceed(@NonNull MarsUser user) {
            if (user.getRole() != UserRole.COACH) {
                finish();
                return;
            }
            bindCoachProfile();
        }

        @Override
        public void onUserUpdated(@NonNull MarsUser user) {
            // DO NOTHING
        }

        @Override
        public void onLogout(@NonNull MarsUser user) {
            // DO NOTHING
        }

        @Override
        public void onLoginFailed() {
            finish();
        }
    };

    @Override
    public void afterViews() {
        // The listener is added before login() is called so the login result reaches it; onDestroy
        // removes it.
        MarsUserManager.getInstance().addListener(userListener);
        if (MarsUserManager.getInstance().isLogin()) {
            bindCoachProfile();
        } else {
            MarsUserManager.getInstance().login();
        }
    }

    /**
     * Fills the views first, then builds profilePost from the same MarsUser fields, so an
     * untouched form compares equal to the snapshot.
     */
    private void bindCoachProfile() {
        fillFormFromUser();
        profilePost = new CoachPost();
        profilePost.setAvatar(MarsUserManager.getInstance().getMarsUser().getAvatar());
        profilePost.setName(MarsUserManager.getInstance().getMarsUser().getName());
        profilePost.setGender(MarsUserManager.getInstance().getMarsUser().getGender());
        profilePost.setTeachAge(MarsUserManager.getInstance().getMarsUser().getTeachAge());
        profilePost.setCityCode(MarsUserManager.getInstance().getMarsUser().getCityCode());
        profilePost.setTrainFieldName(MarsUserManager.getInstance().getMarsUser().getTrainFieldName());
        profilePost.setTrainFieldAddress(MarsUserManager.getInstance().getMarsUser().getTrainFieldAddress());
        profilePost.setPhone(MarsUserManager.getInstance().getMarsUser().getPhone());

        // The clone makes editedPost start equal to profilePost; later edits change only the copy.
        editedPost = (CoachPost) profilePost.clone();

        // 已认证的教练不能再修改姓名和性别
        VerifyStatusManager.getInstance().requestStatus(new VerifyStatusManager.VerifyStatusCallback() {
            @Override
            public void onResult(VerifyStatusManager.VerifyStatus verifyStatus) {
                // Any status other than VERIFY_SUCCESS leaves name and gender editable.
                if (VerifyStatusManager.VerifyStatus.VERIFY_SUCCESS != verifyStatus) {
                    return;
                }

                // Dropping the click listener disables the gender picker; TYPE_NULL together with
                // setEnabled(false) stops text entry in the name field.
                genderLayout.setOnClickListener(null);
                nameInput.setEnabled(false);
                nameInput.setInputType(InputType.TYPE_NULL);
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        // Save with changes validates first, then either uploads the pending avatar (which submits
        // after the upload) or submits with a null URL. Save without changes only toasts success
        // and closes, sending no request.
        switch (v.getId()) {
            case R.id.mars__topbar_action_text_view:
                if (hasUnsavedChanges()) {
                    if (validateForm()) {
                        if (croppedAvatarFile != null) {
                            uploadAvatar(avatarView);
                        } else {
                            submitProfile(null);
                        }
                    }
                    break;
                }
                MarsCoreUtils.showToast("保存成功");
                finish();
                break;
            case R.id.mars__topbar_back_image_view:
                onBackPressed();
                break;
            case R.id.coach_avatar_layout:
                chooseAvatar();
                break;
            case R.id.layout_coach_gender:
                showGenderPicker();
                break;
            case R.id.layout_coach_school:
                // The school picked under request code 1987 is handled in onActivityResult.
                SelectDriveSchoolActivity.startForResult(this, 1987);
                break;
            case R.id.layout_coach_train_field_address:
                // Passes the first space-separated token of the school text, which is set as city
                // name, a space, then school name; for example "Beijing SchoolA" passes "Beijing".
                // The result comes back under 1986.
                LocationSearchActivity.launchForResult(this, schoolText.getText().toString().split(" ")[0], 1986);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // A null editedPost means the profile was never bound, so back proceeds normally.
        // Otherwise, with edits, a dialog lets the negative button finish the screen and the
        // positive one dismiss it to keep editing.
        if (editedPost != null && hasUnsavedChanges()) {
            new AlertDialog.Builder(getContext())
                    .setNegativeButton("放弃", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            CoachIdentifyInfoActivity.this.finish();
                        }
                    })
                    .setPositiveButton("继续编辑", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setMessage("确定放弃编辑?")
                    .setTitle("提示")
                    .show();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Copies every form field into editedPost as a side effect, then compares it with profilePost
     * using equals. A pending cropped avatar counts as a change even when the fields match. An
     * empty teaching age is stored as 0, and gender is stored as the ordinal of the Gender parsed
     * from the label text.
     */
    public boolean hasUnsavedChanges() {
        editedPost.setName(nameInput.getText().toString());
        editedPost.setGender(Gender.parseByText(genderText.getText().toString()).ordinal());
        String teachAgeValue = teachAgeInput.getText().toString();
        editedPost.setTeachAge(StringUtils.isEmpty(teachAgeValue) ? 0 : Integer.parseInt(teachAgeValue));
        // With no new school picked, city code and school id keep their cloned values.
        if (selectedSchool != null) {
            editedPost.setCityCode(selectedSchool.getCityCode());
            editedPost.setJiaxiaoId(selectedSchool.getId());
        }
        editedPost.setTrainFieldName(trainFieldInput.getText().toString());
        editedPost.setTrainFieldAddress(trainFieldAddressText.getText().toString());

        return !editedPost.equals(profilePost)
                || croppedAvatarFile != null;
    }

    /**
     * Verified coaches are sent to ChangeAvatarActivity instead of this screen's crop flow. Others
     * get a dialog where item 0 opens the camera and item 1 opens the album, limited to one image.
     */
    private void chooseAvatar() {
        // 如果已经认过证，走新的头像剪切逻辑
        if (VerifyStatusManager.getInstance().getCurrentStatus() == VerifyStatusManager.VerifyStatus.VERIFY_SUCCESS) {
            ChangeAvatarActivity.start(getContext());
            return;
        }
        List<String> options = new ArrayList<>();
        options.add("拍照");
        options.add("从相册选取");
        new AlertDialog.Builder(this)
                .setItems(options.toArray(new CharSequence[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            // get camera intent: click to take photos
                            Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");

                            // save temp file
                            File saveFile = MarsUtils.createTempImageFile("jpg");
                            // EXTRA_OUTPUT makes the camera write the full image into saveFile.
                            getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(saveFile));

                            startActivityForResult(getImageByCamera, 1884);
                            // Kept so the 1884 result knows which file to crop.
                            cameraPhotoFile = saveFile;
                        } else if (which == 1) {
                            Intent intent = new Intent(CoachIdentifyInfoActivity.this, SelectImageActivity.class);
                            intent.putExtra("image_select_count", 1);
                            startActivityForResult(intent, 1886);
                        }
                    }
                })
                .setTitle("头像")
                .show();
    }

    /**
     * Item 0 is preselected only when the label equals the male text; any other label preselects
     * item 1.
     */
    private void showGenderPicker() {
        List<String> options = new ArrayList<>();
        options.add("男");
        options.add("女");
        new AlertDialog.Builder(this)
                .setSingleChoiceItems(options.toArray(new CharSequence[0]), !genderText.getText().toString().equals(Gender.MALE.getText()) ? 1 : 0, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which * -1 + 1 maps list index 0 to parseByOrdinal(1) and index 1 to
                        // parseByOrdinal(0).
                        genderText.setText(Gender.parseByOrdinal(which * -1 + 1).getText());
                        dialog.dismiss();
                    }
                })
                .setTitle("性别")
                .show();
    }

    /**
     * Builds a fresh profilePost from the form, not from editedPost, and makes it the new
     * snapshot; onNameUpdated later clones it into editedPost. The avatar is set only for a
     * non-empty URL, so a null URL leaves that field unset. The phone number is not carried over.
     */
    private void submitProfile(String imageUrl) {
        profilePost = new CoachPost();
        profilePost.setName(nameInput.getText().toString());
        profilePost.setGender(Gender.parseByText(genderText.getText().toString()).ordinal());
        String teachAgeValue = teachAgeInput.getText().toString();
        profilePost.setTeachAge(StringUtils.isEmpty(teachAgeValue) ? 0 : Integer.parseInt(teachAgeValue));
        if (StringUtils.isNotEmpty(imageUrl)) {
            profilePost.setAvatar(imageUrl);
        }
        if (selectedSchool != null) {
            profilePost.setJiaxiaoId(selectedSchool.getId());
            profilePost.setCityCode(selectedSchool.getCityCode());
        }
        profilePost.setTrainFieldName(trainFieldInput.getText().toString());
        profilePost.setTrainFieldAddress(trainFieldAddressText.getText().toString());
        // Both coordinates stay at zero until a location is picked, so in that case none are sent.
        if (longitude > 0 && latitude > 0) {
            profilePost.setLongitude(longitude);
            profilePost.setLatitude(latitude);
        }

        // Loading stays visible until onAvatarUpdated or onNameUpdated calls hideLoading.
        showLoading();
        userInfoManager.updateCoachInfo(profilePost);
    }

    private boolean validateForm() {
        // Inputs are checked in this order and the loop stops at the first invalid one, so the
        // inputs after it are not tested.
        MarsFormEditText[] inputs = new MarsFormEditText[] {
                nameInput,
                teachAgeInput,
                trainFieldInput,
        };
        boolean testValidity = true;
        for (int i = 0; i < inputs.length; i++) {
            testValidity = inputs[i].testValidity();
            if (!testValidity) {
                break;
            }
        }
        return testValidity;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case 1884:
                // The camera photo goes to cropping, and the album pick below does the same with
                // its first path; the cropped image then returns under 10984.
                if (cameraPhotoFile != null) {
                    MarsUtils.cropImage(this, cameraPhotoFile);
                }
                break;

            case 1886:
                ArrayList<String> list = data.getStringArrayListExtra("image_selected");
                if (!CollectionUtils.isEmpty(list)) {
                    String selectedImagePath = list.get(0);
                    MarsUtils.cropImage(this, new File(selectedImagePath));
                }
                break;

            // This result's data Uri is taken as the cropped avatar, and its path is used directly
            // as a file path.
            case 10984:
                Uri uri = data.getData();
                if (uri == null) {
                    MarsCoreUtils.showToast("选取失败");
                    return;
                }
                String path = uri.getPath();
                croppedAvatarFile = new File(path);
                FileInputStream avatarStream = null;
                try {
                    avatarStream = new FileInputStream(croppedAvatarFile);
                    Bitmap bitmap = BitmapFactory.decodeStream(avatarStream);
                    avatarView.setImageBitmap(bitmap);
                } catch (FileNotFoundException e) {
                    LogUtils.e("默认替换", e);
                } finally {
                    IoUtils.close(avatarStream);
                }
                break;

            case 1987:
                SchoolSimpleInfo school = data.getParcelableExtra("select_drive_school");

                // The picked school must be in the coach's current city by name; a null current
                // city name rejects every choice.
                String currentCityName = MarsUserManager.getInstance().getMarsUser().getCityName();
                // 判断是选择学校和教练所在的是否为同一城市
                if (currentCityName == null || !(currentCityName.equals(school.getCityName()))) {
                    MarsCoreUtils.showToast("不允许更换城市");
                    return;
                }
                selectedSchool = school;
                // The label changes only when the school has a name, although selectedSchool is
                // already replaced.
                if (selectedSchool.getName() != null) {
                    schoolText.setText(selectedSchool.getCityName() + " " + selectedSchool.getName());
                }
                break;

            case 1986:
                PoiInfo poi = data.getParcelableExtra("location_search_result");
                // Only a result with coordinates is applied; the shown address becomes the
                // training field address submitted later.
                if (poi != null && poi.location != null) {
                    longitude = poi.location.longitude;
                    latitude = poi.location.latitude;
                    trainFieldAddressText.setText(poi.address);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onAvatarUpdated() {
        // Only hides loading; closing the screen is left to onNameUpdated.
        hideLoading();
    }

    @Override
    public void onNameUpdated() {
        hideLoading();
        // Resetting the copy and clearing the pending files makes hasUnsavedChanges false before
        // the screen closes.
        editedPost = (CoachPost) profilePost.clone();
        cameraPhotoFile = null;
        croppedAvatarFile = null;
        MarsCoreUtils.showToast("保存成功");
        finish();
    }

    @Override
    public void onInfoSaved() {
        // Sends the update broadcast through MarsUtils.
        MarsUtils.sendUpdateBroadcast(this);
    }

    /**
     * Runs the upload on a CallalinConfig worker thread. On success it posts to the UI thread,
     * which shows the local cropped file in imageView and submits the profile with the returned
     * URL. The finally block clears croppedAvatarFile and dismisses the dialog on every path,
     * including the early return.
     */
    private void uploadAvatar(final ImageView imageView) {
        final ProgressDialog progressDialog = ProgressDialogs.show(CoachIdentifyInfoActivity.this, "正在上传...");
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (croppedAvatarFile == null) {
                        return;
                    }
                    if (croppedAvatarFile.exists()) {
                        ImageUploadResult result = MarsImageUploader.getInstance(MarsImageUploader.Bucket.DEFAULT_BUCKET).uploadFile(croppedAvatarFile);
                        uploadedAvatarUrl = result.getUrl();
                        // The local file URI is computed on the worker before finally clears
                        // croppedAvatarFile, so the UI runnable does not read that field.
                        final String imagePath = Uri.fromFile(croppedAvatarFile).toString();
                        CallalinConfig.postOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ImageUtils.getImageLoader().displayImage(imagePath, imageView, MarsConstant.AVATAR_DISPLAY_OPTIONS);
                                submitProfile(uploadedAvatarUrl);
                                croppedAvatarFile = null;
                            }
                        });
                    } else {
                        MarsCoreUtils.showToast("找不到要上传的头像");
                    }
                } catch (Exception e) {
                    // Any upload exception is logged and reported by toast; the profile is not
                    // submitted.
                    LogUtils.e("默认替换", e);
                    MarsCoreUtils.showToast("上传的头像失败");
                } finally {
                    croppedAvatarFile = null;
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                }
            }
        });
    }

    /**
     * Re-fills the visible form from the current MarsUser when the update broadcast arrives;
     * profilePost and editedPost are left unchanged.
     */
    private class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("cn.callalin.android.mars__train_record_type_item.UPDATE_MARS_USER_SUCCESS".equals(intent.getAction())) {
                // 远程更新成功后，更新本地数据
                fillFormFromUser();
            }
        }
    }

    private void fillFormFromUser() {
        // Requests a 200 by 160 thumbnail of the stored avatar URL for display.
        String avatar = MarsCoreUtils.buildThumbnailUrl(MarsUserManager.getInstance().getMarsUser().getAvatar(), 200, 160);
        ImageUtils.getImageLoader().displayImage(avatar, avatarView, MarsConstant.AVATAR_DISPLAY_OPTIONS);
        nameInput.setText(MarsUserManager.getInstance().getMarsUser().getName());
        genderText.setText(Gender.parseByOrdinal(MarsUserManager.getInstance().getMarsUser().getGender()).getText());
        teachAgeInput.setText(String.valueOf(MarsUserManager.getInstance().getMarsUser().getTeachAge()));
        // City name, a space, then school name: the format that the address search splits on its
        // first space.
        schoolText.setText(MarsUserManager.getInstance().getMarsUser().getCityName() + " " + MarsUserManager.getInstance().getMarsUser().getJiaxiaoName());
        trainFieldInput.setText(MarsUserManager.getInstance().getMarsUser().getTrainFieldName());
        trainFieldAddressText.setText(MarsUserManager.getInstance().getMarsUser().getTrainFieldAddress());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the listener and receiver registered during setup; the receiver is checked
        // because it exists only if initListeners ran.
        MarsUserManager.getInstance().removeListener(userListener);
        if (userUpdateReceiver != null)
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(userUpdateReceiver);
    }
}
