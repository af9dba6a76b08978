/*
 * Edits a training field's identity details (avatar, driving school, name, address and contact),
 * prefilled from the training field held by MarsUserManager. afterViews fills the views and then
 * copies their values into originalPost. hasUnsavedChanges later compares originalPost with
 * currentPost, rebuilt from the same views, so the back button and the save action can tell
 * whether anything was edited. The school, address and avatar pickers return through
 * onActivityResult, which stores selectedSchool, the coordinates or selectedAvatarFile. savePost
 * builds a SchoolPost from these and passes it to the SchoolManager; onSaveSuccess then hides the
 * loading state, shows a toast and closes the screen.
 */
package cn.callalin.android.mars.activity.microschool;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.config.BackgroundExecutor;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.ImageUtils;
import cn.callalin.android.core.utils.IoUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.MarsConstant;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.coach.business.microschool.coach.activity.SelectDriveSchoolActivity;
import cn.callalin.android.mars.common.api.pojo.SchoolSimpleInfo;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.model.TrainField;
import cn.callalin.android.mars.api.vo.SchoolPost;
import cn.callalin.android.mars.callback.ActivityCallback;
import cn.callalin.android.image.view.CallalinCircleImageView;
import cn.callalin.android.mars.coach.common.user.MarsUserManager;
import cn.callalin.android.mars.manager.SchoolManager;
import cn.callalin.android.mars.manager.impl.SchoolInfoManagerImpl;
import cn.callalin.android.mars.coach.common.manager.VerifyStatusManager;
import cn.callalin.android.mars.common.activity.LocationSearchActivity;
import cn.callalin.android.mars.uicore.base.MarsBaseTopBarBackUIActivity;
import cn.callalin.android.mars.uicore.topbar.adapter.TopBarAdapter;
import cn.callalin.android.mars.uicore.util.MarsCoreUtils;
import cn.callalin.android.mars.uicore.util.MarsUiUtils;
import cn.callalin.android.mars.uicore.view.MarsFormEditText;
import cn.callalin.android.mars.util.MarsNavigator;

import com.baidu.mapapi.search.core.PoiInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.List;

public class TrainFieldIdentifyInfoActivity extends MarsBaseTopBarBackUIActivity implements View.OnClickListener,ActivityCallback {

    private CallalinCircleImageView avatarView;
    private TextView schoolNameText;
    MarsFormEditText trainFieldNameEdit;
    private TextView addressText;
    MarsFormEditText contactEdit;



    /**
     * Rows that open the school and address pickers in onClick; they are looked up in initViews.
     */
    View schoolLayout;
    View addressLayout;
    /**
     * Created in afterViews, so it is null before then; savePost sends the update through it.
     */
    private SchoolManager presenter;

    /**
     * Set when an image comes back under request code 10984; a non-null value counts as an unsaved
     * change and makes saving go through uploadAvatar.
     */
    File selectedAvatarFile;
    /**
     * Read when request 1851 returns and passed to the cropper; if it is null, that result does
     * nothing.
     */
    File cameraImageFile;

    /**
     * Stays null until a school in the same city is picked; while null, neither the change check
     * nor the saved post changes the school id.
     */
    private SchoolSimpleInfo selectedSchool;
    /**
     * Both stay 0.0 until an address is picked; savePost sends coordinates only when both are
     * above zero.
     */
    private double latitude;
    private double longitude;
    /**
     * originalPost holds the values shown right after fillViews; currentPost starts as its clone
     * and is overwritten on each change check.
     */
    private SchoolPost originalPost = new SchoolPost();
    private SchoolPost currentPost = new SchoolPost();
    String avatarPath;


    @Override
    public String getStatName() {
        return "\u9a7e\u6821\u8eab\u4efd\u4fe1\u606f";
    }


    /**
     * Starting an activity from outside an Activity, such as from an application context, needs
     * FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, TrainFieldIdentifyInfoActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }


    @Override
    public int getLayoutId() {
        return R.layout.mars__activity_trainfield_indentify_info;
    }

    @Override
    public void initViews() {

        TopBarAdapter topBarAdapter = new TopBarAdapter();
        topBarAdapter.setTitleText("\u8eab\u4efd\u4fe1\u606f");
        topBarAdapter.setRightText("\u4fdd\u5b58");
        // Both top bar buttons route to onClick, which tells them apart by view id.
        topBarAdapter.setLeftClickListener(this);
        topBarAdapter.setRightClickListener(this);
        topBarView.setAdapter(topBarAdapter);

        avatarView = (CallalinCircleImageView) findViewById(R.id.iv_trainfield_avatar);
        schoolNameText = (TextView) findViewById(R.id.tv_train_field_school_name);

        trainFieldNameEdit = (MarsFormEditText) findViewById(R.id.edt_train_field_name);
        addressText = (TextView) findViewById(R.id.tv_coach_train_field_address);
        contactEdit = (MarsFormEditText) findViewById(R.id.edt_train_field_contact);

        schoolLayout = findViewById(R.id.layout_train_field_school);
        addressLayout = findViewById(R.id.layout_train_field_address);

    }


    @Override
    public void onPreInit(){

    }

    @Override
    public void onRestoreState(Bundle savedInstanceState) {

    }

    @Override
    public void afterViews() {
        presenter = new SchoolInfoManagerImpl(this);
        // fillViews must run before the snapshot so originalPost holds what the views show;
        // otherwise the prefilled text would count as an edit.
        fillViews();
        // Snapshot of the initial form values, used to detect unsaved changes
        originalPost.setJiaxiaoId(MarsUserManager.getInstance().getTrainField().getJiaxiaoId());
        originalPost.setName(trainFieldNameEdit.getText().toString());
        originalPost.setAddress(addressText.getText().toString());
        originalPost.setContactName(contactEdit.getText().toString());
        // Cloning keeps the jiaxiao id in currentPost, so while no school is picked the two posts
        // can differ only in the text fields.
        currentPost = (SchoolPost) originalPost.clone();

        VerifyStatusManager.getInstance().requestStatus(new VerifyStatusCallback(this));
    }

    private void fillViews() {
        // Builds a 200 by 160 thumbnail address for the user's avatar through MarsCoreUtils and
        // loads it into the circular view.
        String fillWidth = MarsCoreUtils.buildThumbnailUrl(MarsUserManager.getInstance().getMarsUser().getAvatar(), 200, 160);
        ImageUtils.getImageLoader().displayImage(fillWidth, avatarView, MarsConstant.AVATAR_DISPLAY_OPTIONS);

        TrainField trainField = MarsUserManager.getInstance().getTrainField();
        // The school line is the city name, a space, then the school name; onClick splits this
        // text on the space to get the city for the address search.
        schoolNameText.setText(trainField.getCityName()+" "+ trainField.getJiaxiaoName() );
        trainFieldNameEdit.setText(MarsUserManager.getInstance().getTrainField().getName());
        addressText.setText(MarsUserManager.getInstance().getTrainField().getAddress());
        contactEdit.setText(MarsUserManager.getInstance().getTrainField().getContactName());
    }

    @Override
    public void onDataLoaded() {

    }

    @Override
    public void onLoadStarted() {
        hideLoading();
    }

    @Override
    public void onSaveSuccess() {
        hideLoading();
        MarsUiUtils.showToast("\u4fdd\u5b58\u6210\u529f");
        finish();
    }

    @Override
    public void onSaveRequested(){
        // Sends the user to the home screen; nothing is saved here.
        MarsNavigator.startHome(this);
    }

    @Override
    public void onBackPressed() {
        // Asks for confirmation only when something changed; the positive button has no listener,
        // so it just closes the dialog and keeps the user editing, while the negative one goes to
        // DiscardEditClickListener.
        if (hasUnsavedChanges()) {
            new AlertDialog.Builder(this)
                    .setNegativeButton("\u653e\u5f03", new DiscardEditClickListener(this)).setPositiveButton("\u7ee7\u7eed\u7f16\u8f91", null)
                    .setMessage("\u786e\u5b9a\u653e\u5f03\u7f16\u8f91?")
                    .setTitle("\u63d0\u793a")
                    .show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mars__topbar_action_text_view:
                // With nothing changed, no request is made and the screen closes with the same
                // success toast.
                if (hasUnsavedChanges()) {
                    if (validateInputs()) {
                        // A new avatar is uploaded first; its address is then saved with the form
                        if (selectedAvatarFile != null) {
                            uploadAvatar(avatarView);
                        } else {
                            savePost(null);
                        }
                    }
                } else {
                    MarsUiUtils.showToast("\u4fdd\u5b58\u6210\u529f");
                    finish();
                }
                break;
            case R.id.mars__topbar_back_image_view:
                onBackPressed();
                break;
            case R.id.trainfield_avatar_layout:
                showAvatarPicker();
                break;
            case R.id.layout_train_field_school:
                // 1953 and 1954 are the request codes that onActivityResult matches for the school
                // and address results.
                SelectDriveSchoolActivity.startForResult(this, 1953);
                break;
            case R.id.layout_train_field_address:
                // Passes the text before the first space of the school line, which is the city
                // name; for "CityA SchoolB" the search gets "CityA".
                LocationSearchActivity.launchForResult(this, schoolNameText.getText().toString().split(" ")[0], 1954);
                break;
        }
    }

    /**
     * Checks that the required fields are valid.
     */
    private boolean validateInputs() {
        // Contact is checked before name, and the loop returns at the first field whose
        // testValidity fails, so later fields are not checked.
        MarsFormEditText[] editTexts = new MarsFormEditText[]{
                contactEdit,
                trainFieldNameEdit
        };
        for (int i = 0; i < editTexts.length; i++) {
            if (!editTexts[i].testValidity()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not RESULT_OK are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 10984:
                    Uri data1 = data.getData();
                    // A result without a Uri shows a failure toast and leaves selectedAvatarFile
                    // unchanged.
                    if (data1 == null) {
                        MarsUiUtils.showToast("\u9009\u53d6\u5931\u8d25");
                        return;
                    }
                    String path = data1.getPath();
                    // The chosen image is treated as a local file taken from the Uri's path.
                    selectedAvatarFile = new File(path);
                    FileInputStream avatarStream = null;
                    try {
                        // The decoded bitmap only previews the chosen image; a missing file is
                        // logged, and the stream is closed in finally either way.
                        avatarStream = new FileInputStream(selectedAvatarFile);
                        Bitmap bmp = BitmapFactory.decodeStream(avatarStream);
                        avatarView.setImageBitmap(bmp);
                    } catch (FileNotFoundException e) {
                        Logger.error("\u9ed8\u8ba4\u66ff\u6362", e);
                    } finally {
                        IoUtils.close(avatarStream);
                    }
                    break;
                case 1851:
                    if (cameraImageFile != null) {
                        MarsNavigator.startCropImage(this, cameraImageFile);
                    }
                    break;
                case 1852:
                    // Only the first path in the "image_selected" list is cropped; an empty or
                    // missing list does nothing.
                    List<String> result = data.getStringArrayListExtra("image_selected");
                    if (!CollectionUtils.isEmpty(result)) {
                        MarsNavigator.startCropImage(this, new File(result.get(0)));
                    }
                    break;
                case 1954:
                    PoiInfo poiInfo = data.getParcelableExtra("location_search_result");
                    // Coordinates and the displayed address come from the picked place; savePost
                    // later sends the coordinates only if both are positive.
                    longitude = poiInfo.location.longitude;
                    latitude = poiInfo.location.latitude;
                    addressText.setText(poiInfo.address);
                    break;
                case 1953:
                    SchoolSimpleInfo simpleInfo = data.getParcelableExtra("select_drive_school");
                    TrainField trainField = MarsUserManager.getInstance().getTrainField();
                    // The school may only be changed within the same city
                    if (trainField.getCityName().equals(simpleInfo.getCityName())) {
                        selectedSchool = simpleInfo;
                        schoolNameText.setText(selectedSchool.getCityName()+" "+selectedSchool.getName());
                    } else {
                        MarsUiUtils.showToast("\u4e0d\u5141\u8bb8\u66f4\u6362\u57ce\u5e02");
                    }
                    break;
            }
        }
    }


    /**
     * Shows the choice of avatar source.
     */
    private void showAvatarPicker() {
        // setItems reports the clicked entry's index, so the listener gets 0 for the first entry
        // and 1 for the second.
        String[] photoSource = new String[]{"\u62cd\u7167", "\u4ece\u76f8\u518c\u9009\u53d6"};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("\u4e0a\u4f20\u5934\u50cf")
                .setItems(photoSource, new AvatarSourceClickListener(this)).show();
    }


    /**
     * Returns whether the form or the avatar differs from the initial state.
     */
    public boolean hasUnsavedChanges() {
        // Called on every back press and save, it rewrites currentPost to mirror the views; the
        // school id changes only after a school has been picked.
        if (selectedSchool != null) {
            currentPost.setJiaxiaoId(selectedSchool.getId());
        }
        currentPost.setName(trainFieldNameEdit.getText().toString());
        currentPost.setAddress(addressText.getText().toString());
        currentPost.setContactName(contactEdit.getText().toString());

        // A picked avatar counts as a change even when every field matches, so it triggers both
        // the back dialog and the upload path on save.
        return !currentPost.equals(originalPost)
                || selectedAvatarFile != null;
    }


    private void uploadAvatar(final ImageView avatar) {
        // The upload runs through BackgroundExecutor rather than on the calling thread;
        // AvatarUploadTask gets this activity and the image view.
        BackgroundExecutor.execute(new AvatarUploadTask(this, avatar));
    }

    /**
     * Builds a fresh SchoolPost rather than reusing currentPost, so only the logo, a picked school
     * id, the three text fields and positive coordinates are set.
     */
    final void savePost(String logo) {
        SchoolPost schoolPost = new SchoolPost();
        // A null or empty logo leaves the logo unset.
        if (StringUtils.isNotEmpty(logo)) {
            schoolPost.setLogo(logo);
        }

        if (selectedSchool != null) {
            schoolPost.setJiaxiaoId(selectedSchool.getId());
        }

        schoolPost.setName(trainFieldNameEdit.getText().toString());
        schoolPost.setAddress(addressText.getText().toString());
        schoolPost.setContactName(contactEdit.getText().toString());
        // Longitude 116.4 with latitude 39.9 is sent; with no address picked both are 0.0 and no
        // coordinates are sent, and a negative value in either also skips both.
        if (longitude > 0.0 && latitude > 0.0) {
            schoolPost.setLongitude(longitude);
            schoolPost.setLatitude(latitude);
        }
        // The loading state shows before the request; onSaveSuccess hides it.
        showLoading();
        presenter.updateSchool(schoolPost);
    }
}
