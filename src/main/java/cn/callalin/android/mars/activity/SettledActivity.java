/*
 * Collects sign-up details for either a coach or a school's training field, showing one of two
 * form panes in a SwitchLayout according to the selected UserRole, and submits them through
 * SettledPresenter. Row clicks open pickers and other screens with request codes. onActivityResult
 * writes the chosen school, address, coordinates or uploaded image back into fields, and the OK
 * button validates only the current role's fields before building a CoachPost or SchoolPost.
 * latitude and longitude are shared by both roles and are overwritten by a background location fix
 * and by every address search result. Two local broadcast receivers close this screen on logout or
 * when a follow-up flow completes.
 */
package cn.callalin.android.mars.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Process;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.config.BackgroundExecutor;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.location.LocationInfo;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.ImageUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.jifen.lib.JifenManager;
import cn.callalin.android.jifen.lib.data.JifenEvent;
import cn.callalin.android.mars.MarsConstant;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.refactor.common.model.MarsUser;
import cn.callalin.android.mars.common.api.pojo.SchoolSimpleInfo;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.model.TrainField;
import cn.callalin.android.mars.api.vo.CoachPost;
import cn.callalin.android.mars.api.vo.SchoolPost;
import cn.callalin.android.mars.callback.LoginCallback;
import cn.callalin.android.mars.callback.SettledCallback;
import cn.callalin.android.image.view.CallalinCircleImageView;
import cn.callalin.android.mars.coach.common.user.MarsUserManager;
import cn.callalin.android.mars.manager.SettledPresenter;
import cn.callalin.android.mars.manager.impl.SettledPresenterImpl;
import cn.callalin.android.mars.manager.vo.Gender;
import cn.callalin.android.mars.common.manager.vo.UserRole;
import cn.callalin.android.mars.coach.business.microschool.coach.course.AddCourseActivity;
import cn.callalin.android.mars.coach.business.microschool.coach.activity.SelectDriveSchoolActivity;
import cn.callalin.android.mars.coach.business.main.activity.MainActivity;
import cn.callalin.android.album.library.activity.SelectImageActivity;
import cn.callalin.android.core.api.ImageUploadResult;
import cn.callalin.android.mars.core.util.MarsImageUploader;
import cn.callalin.android.mars.common.activity.LocationSearchActivity;
import cn.callalin.android.mars.uicore.base.MarsBaseTopBarUIActivity;
import cn.callalin.android.mars.uicore.topbar.adapter.TopBarMenuAdapter;
import cn.callalin.android.mars.uicore.util.MarsUiUtils;
import cn.callalin.android.mars.uicore.view.MarsFormEditText;
import cn.callalin.android.mars.uicore.view.SwitchLayout;
import cn.callalin.android.mars.util.MarsNavigator;
import cn.callalin.android.mars.vo.PublishSourceType;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.search.core.PoiInfo;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SettledActivity extends MarsBaseTopBarUIActivity implements
        View.OnClickListener, LoginCallback, SettledCallback {

    /**
     * Time in milliseconds of the last back press that showed the exit toast; the starting value
     * of zero makes the first press always just warn.
     */
    private long lastBackPressTime = 0;

    /**
     * Local broadcast action sent after a request-code-1952 result; FinishReceiver listens for it
     * so that this screen closes.
     */
    private static final String FINISH_SETTLED_ACTIVITY = "finish settled activity";

    TextView roleValueView;
    SwitchLayout switchLayout;
    private CallalinCircleImageView coachAvatarView;
    private MarsFormEditText coachNameEdit;
    TextView coachGenderView;
    private MarsFormEditText coachTeachYearsEdit;
    TextView coachSchoolView;
    private MarsFormEditText trainFieldNameEdit;
    TextView trainFieldAddressView;

    private TextView schoolValueView;
    private CallalinCircleImageView schoolAvatarView;
    private MarsFormEditText schoolNameEdit;
    TextView locateAddressView;
    private MarsFormEditText schoolContactEdit;

    /**
     * cameraFile is set when the camera is opened and is read when the request-code-1984 result
     * arrives; pickedFile is built from the request-code-10984 result URI and is the file
     * uploadAvatar sends.
     */
    File cameraFile;
    File pickedFile;

    private SettledPresenter settledPresenter;

    /**
     * Decides which pane is shown, which fields btn_ok validates and which post is built, and
     * which avatar view an upload result goes to; it starts as COACH until afterViews or the role
     * picker changes it.
     */
    UserRole userRole = UserRole.COACH;
    private UserRole initialRole = UserRole.COACH;

    /**
     * Stays true until an existing avatar is displayed in fillCoachInfo or an upload succeeds;
     * submit accepts the coach when this is false or when coachAvatarPath is non-empty.
     */
    boolean coachAvatarMissing = true;

    /**
     * 上传成功的头像地址
     */
    String coachAvatarPath;
    /**
     * Plays the same role for the school logo: fillSchoolInfo or a successful upload clears it,
     * and submit checks it together with schoolLogoPath.
     */
    private boolean schoolLogoMissing = true;

    /**
     * 上传成功的校企图片的地址
     */
    String schoolLogoPath;
    /**
     * Pixel size reported by the logo upload result; only buildSchoolPost sends it, and it stays 0
     * when no logo was uploaded in this session.
     */
    int logoWidth;
    int logoHeight;

    /**
     * 当前执教驾校对象
     */
    private SchoolSimpleInfo coachDriveSchool;

    /**
     * 当前驾校信息对象
     */
    private SchoolSimpleInfo schoolDriveSchool;

    private LogoutReceiver logoutReceiver;
    /**
     * Read only in the school-selection results: when non-null, its formatted address is kept as
     * the default address if its city matches the chosen school's city.
     */
    LocationInfo cityInfo;
    private FinishReceiver finishReceiver;

    /**
     * Coordinates sent with either post; they stay 0 until the one-shot location fix or an address
     * search result writes them, and the last writer wins.
     */
    private double latitude;
    private double longitude;
    /**
     * Replaced in initParams by the intent extra; a launch without that extra leaves it null,
     * which every comparison below treats the same as NORMAL.
     */
    private PublishSourceType publishSourceType = PublishSourceType.NORMAL;


    /**
     * Starts the screen without a source extra, so initParams stores null and no follow-up screen
     * opens immediately.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, SettledActivity.class);
        context.startActivity(intent);
    }

    /**
     * The source is stored as a Serializable extra under the same key that initParams reads back.
     */
    public static void launchWithSource(Context context, PublishSourceType publishSourceType) {
        Intent intent = new Intent(context, SettledActivity.class);
        intent.putExtra("publish_source_type", publishSourceType);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.mars__activity_settled;
    }

    @Override
    public void initViews() {
        // Passes this activity for both constructor arguments; the overridden goToMain,
        // openCourseFirst, openCourseSecond and goToHome below are the callbacks this activity
        // implements.
        settledPresenter = new SettledPresenterImpl(this, this);

        roleValueView = (TextView) findViewById(R.id.tv_role_value);
        switchLayout = (SwitchLayout) findViewById(R.id.switch_layout);
        coachAvatarView = (CallalinCircleImageView) findViewById(R.id.iv_coach_avatar);
        coachGenderView = (TextView) findViewById(R.id.tv_coach_gender_value);
        coachNameEdit = (MarsFormEditText) findViewById(R.id.et_coach_user_name);
        coachTeachYearsEdit = (MarsFormEditText) findViewById(R.id.et_coach_teach_years);
        coachSchoolView = (TextView) findViewById(R.id.tv_coach_school_value);
        trainFieldNameEdit = (MarsFormEditText) findViewById(R.id.edt_trainFieldName);
        trainFieldAddressView = (TextView) findViewById(R.id.tv_coach_train_field_address);
        schoolValueView = (TextView) findViewById(R.id.tv_school_value);
        schoolAvatarView = (CallalinCircleImageView) findViewById(R.id.iv_school_avatar);
        schoolNameEdit = (MarsFormEditText) findViewById(R.id.et_school_name);
        locateAddressView = (TextView) findViewById(R.id.tv_locate_address);
        schoolContactEdit = (MarsFormEditText) findViewById(R.id.et_school_contact_name);

        // The top-bar action uses this activity as its click listener; onClick matches the action
        // text view's id in its first branch and asks for confirmation before logging out.
        TopBarMenuAdapter topBarMenuAdapter = new TopBarMenuAdapter();
        topBarMenuAdapter.setActionName("切换账号");
        topBarMenuAdapter.setShowAction(true);
        topBarMenuAdapter.setOnActionClickListener(this);
        topBarMenuAdapter.setTitle(getTitle().toString());
        topBar.setAdapter(topBarMenuAdapter);
    }

    @Override
    public void initListeners() {
        // Every clickable row shares one listener, and onClick dispatches on the view id.
        findViewById(R.id.role_layout).setOnClickListener(this);
        findViewById(R.id.coach_avatar_layout).setOnClickListener(this);
        findViewById(R.id.coach_gender_layout).setOnClickListener(this);
        findViewById(R.id.coach_school_layout).setOnClickListener(this);
        findViewById(R.id.coach_address_layout).setOnClickListener(this);
        findViewById(R.id.school_layout).setOnClickListener(this);
        findViewById(R.id.school_avatar_layout).setOnClickListener(this);
        findViewById(R.id.school_address_layout).setOnClickListener(this);
        findViewById(R.id.btn_ok).setOnClickListener(this);

        // The logout receiver is unregistered in onDestroy, and also in onBackPressed before the
        // process is killed.
        logoutReceiver = new LogoutReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("cn.callalin.android.account.ACTION_LOGOUT");
        CallalinConfig.getLocalBroadcastManager().registerReceiver(logoutReceiver, filter);

        // Completing the request-code-1952 flow broadcasts FINISH_SETTLED_ACTIVITY, and this
        // receiver closes the screen.
        finishReceiver = new FinishReceiver();
        IntentFilter filter2 = new IntentFilter();
        filter2.addAction(FINISH_SETTLED_ACTIVITY);
        CallalinConfig.getLocalBroadcastManager().registerReceiver(finishReceiver, filter2);
    }

    @Override
    public void initParams(Bundle bundle) {
        // A missing extra casts to null without error; an extra of another Serializable type would
        // throw a ClassCastException here.
        Serializable serializableExtra = bundle.getSerializable("publish_source_type");
        publishSourceType = (PublishSourceType)serializableExtra;
        // Both settled-info sources open AddCourseActivity at once with request code 1952; a
        // RESULT_OK from it opens MainActivity and closes this screen via the finish broadcast.
        if (publishSourceType == PublishSourceType.HAVE_SETTLED_INFO_TO_COACH_PUBLISH) {
            AddCourseActivity.launchForResult(this, 1952);
        } else if (publishSourceType == PublishSourceType.HAVE_SETTLED_INFO_TO_TRAIN_FIELD_PUBLISH) {
            AddCourseActivity.launchForResult(this, 1952);
        }
    }

    @Override
    public void afterViews() {
        // Without a current user nothing is prefilled, and the default COACH role and its label in
        // the layout remain.
        if (MarsUserManager.getInstance().getMarsUser() != null) {
            // The location lookup is skipped for the two settled-info sources, since those go
            // straight to AddCourseActivity.
            if (publishSourceType != PublishSourceType.HAVE_SETTLED_INFO_TO_COACH_PUBLISH
                    && publishSourceType != PublishSourceType.HAVE_SETTLED_INFO_TO_TRAIN_FIELD_PUBLISH) {
                requestLocation();
            }
            // A user whose role is neither COACH nor SCHOOL keeps userRole as COACH with an empty
            // coach form.
            if (MarsUserManager.getInstance().getMarsUser().getRole() == UserRole.COACH) {
                initialRole = UserRole.COACH;
                userRole = UserRole.COACH;
                fillCoachInfo();
            } else if (MarsUserManager.getInstance().getMarsUser().getRole() == UserRole.SCHOOL) {
                initialRole = UserRole.SCHOOL;
                userRole = UserRole.SCHOOL;
                fillSchoolInfo();
            }
            roleValueView.setText(userRole.getText());
            // Round-trips the label back to a role and maps COACH to pane 0 and SCHOOL to pane 1,
            // the same mapping that showRolePicker uses.
            if (UserRole.parseByText(userRole.getText()).ordinal() == UserRole.COACH.ordinal()) {
                switchLayout.switchTo(0);
            } else if (UserRole.parseByText(userRole.getText()).ordinal() == UserRole.SCHOOL.ordinal()) {
                switchLayout.switchTo(1);
            }
        }
    }

    //获取经纬度作为驾校和训练的地址默认值
    private void requestLocation() {
        // The client is built and started from a background task; the listener stores one fix and
        // then unregisters and stops, so at most one result lands in latitude and longitude.
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final LocationClient locationClient = new LocationClient(getApplicationContext());
                locationClient.registerLocationListener(new BDLocationListener() {
                    @Override
                    public void onReceiveLocation(BDLocation bdLocation) {
                        // A null fix leaves the coordinates unchanged, at 0 unless an address
                        // search has already set them.
                        if (bdLocation != null) {
                            longitude = bdLocation.getLongitude();
                            latitude = bdLocation.getLatitude();
                        }
                        locationClient.unRegisterLocationListener(this);
                        locationClient.stop();
                    }
                });

                // Only the longitude and latitude of the fix are read; the request uses
                // high-accuracy mode with GPS on and a 10000 ms timeout.
                LocationClientOption locationClientOption = new LocationClientOption();
                locationClientOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
                locationClientOption.setNeedDeviceDirect(true);
                locationClientOption.setIsNeedAddress(true);
                locationClientOption.setIsNeedLocationDescribe(true);
                locationClientOption.setCoorType("bd09ll");
                locationClientOption.setOpenGps(true);
                locationClientOption.setTimeOut(10000);
                locationClient.setLocOption(locationClientOption);
                locationClient.start();
                locationClient.requestLocation();
            }
        });
    }

    //已入驻的教练 autofill教练信息
    private void fillCoachInfo() {
        // Each field is filled only when the stored value is present or positive, so missing
        // values leave the layout defaults and the submit checks still apply.
        MarsUser coach = MarsUserManager.getInstance().getMarsUser();
        // An existing avatar counts as set, but coachAvatarPath stays null, so buildCoachPost
        // leaves the avatar unset unless a new one is uploaded.
        if (StringUtils.isNotEmpty(coach.getAvatar())) {
            ImageUtils.getImageLoader().displayImage(coach.getAvatar(), coachAvatarView, MarsConstant.AVATAR_DISPLAY_OPTIONS);
            coachAvatarMissing = false;
        }
        if (StringUtils.isNotEmpty(coach.getName())) {
            coachNameEdit.setText(coach.getName());
        }
        if (Gender.isValid(coach.getGender())) {
            coachGenderView.setText(Gender.parseByOrdinal(coach.getGender()).getText());
        }
        if (coach.getTeachAge() > 0) {
            coachTeachYearsEdit.setText(coach.getTeachAge() + "");
        }
        if (StringUtils.isNotEmpty(coach.getTrainFieldName())) {
            trainFieldNameEdit.setText(coach.getTrainFieldName());
        }
        if (StringUtils.isNotEmpty(coach.getTrainFieldAddress())) {
            trainFieldAddressView.setText(coach.getTrainFieldAddress());
        }
        // coachDriveSchool is created only when both school name and city name exist; otherwise it
        // stays null and both the address search and submit ask for a school first. The label is
        // "city school", which the request-code-1987 result later splits on the space to recover
        // the old city.
        if (StringUtils.isNotEmpty(coach.getJiaxiaoName()) && StringUtils.isNotEmpty(coach.getCityName())) {
            coachSchoolView.setText(MarsUserManager.getInstance().getMarsUser().getCityName()+" "+MarsUserManager.getInstance().getMarsUser().getJiaxiaoName());
            coachDriveSchool = new SchoolSimpleInfo();
            coachDriveSchool.setId(coach.getJiaxiaoId());
            coachDriveSchool.setCityCode(coach.getCityCode());
            coachDriveSchool.setCityName(coach.getCityName());
        }
    }

    //已入驻的校企，autofill校企信息
    private void fillSchoolInfo() {
        // Mirrors fillCoachInfo for the school pane, reading the training field held by
        // MarsUserManager instead of the user.
        TrainField trainField =MarsUserManager.getInstance().getTrainField();
        // A stored logo clears schoolLogoMissing while schoolLogoPath stays null, so
        // buildSchoolPost then sends a null logo with width and height 0.
        if (StringUtils.isNotEmpty(trainField.getLogo())) {
            ImageUtils.getImageLoader().displayImage(trainField.getLogo(), schoolAvatarView, MarsConstant.AVATAR_DISPLAY_OPTIONS);
            schoolLogoMissing = false;
        }
        if (StringUtils.isNotEmpty(trainField.getName())) {
            schoolNameEdit.setText(trainField.getName());
        }
        if (StringUtils.isNotEmpty(trainField.getAddress())) {
            locateAddressView.setText(trainField.getAddress());
        }
        if (StringUtils.isNotEmpty(trainField.getContactName())) {
            schoolContactEdit.setText(trainField.getContactName());
        }
        // Same "city school" label format and the same null-until-complete rule as the coach
        // school row, here for schoolDriveSchool.
        if (StringUtils.isNotEmpty(trainField.getJiaxiaoName()) && StringUtils.isNotEmpty(trainField.getCityName())) {
            schoolValueView.setText(trainField.getCityName()+" "+trainField.getJiaxiaoName());
            schoolDriveSchool = new SchoolSimpleInfo();
            schoolDriveSchool.setId(trainField.getJiaxiaoId());
            schoolDriveSchool.setCityCode(trainField.getCityCode());
            schoolDriveSchool.setCityName(trainField.getCityName());
        }
    }

    @Override
    public String getStatName() {
        return "入驻-填写资料";
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; several rows open other screens, and their results
        // come back through onActivityResult under the request codes used here.
        if (v.getId() == R.id.mars__topbar_action_text_view) {
            new AlertDialog.Builder(this).setNegativeButton("取消", null).setPositiveButton("注销", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    MarsUserManager.getInstance().logout();
                }
            }).setMessage("确定注销登录吗？").setTitle("提示").show();
        } else if (v.getId() == R.id.role_layout) {
            showRolePicker();
        } else if (v.getId() == R.id.coach_avatar_layout || v.getId() == R.id.school_avatar_layout) {
            showAvatarPicker();
        } else if (v.getId() == R.id.coach_gender_layout) {
            showGenderPicker();
        } else if (v.getId() == R.id.coach_school_layout) {
            SelectDriveSchoolActivity.startForResult(this, 1987);
        } else if (v.getId() == R.id.coach_address_layout) {
            // The address search is scoped to the chosen school's city name, so a school must be
            // chosen first; the role check makes the coach row do nothing while the school role is
            // active.
            if (userRole.equals(UserRole.COACH)) {
                if (coachDriveSchool == null) {
                    MarsUiUtils.showToast("请选择驾校");
                    return;
                }
                // Request code 1951 returns a POI that sets the coordinates and the coach
                // training-field address.
                LocationSearchActivity.launchForResult(this, coachDriveSchool.getCityName(), 1951);
            }
        } else if (v.getId() == R.id.school_layout) {
            SelectDriveSchoolActivity.startForResult(this, 1988);
        } else if (v.getId() == R.id.school_address_layout) {
            if (userRole.equals(UserRole.SCHOOL)) {
                if (schoolDriveSchool == null) {
                    MarsUiUtils.showToast("请选择驾校");
                    return;
                }
                // Request code 1950 returns a POI that sets the coordinates and the school
                // address.
                LocationSearchActivity.launchForResult(this, schoolDriveSchool.getCityName(), 1950);
            }
        } else if (v.getId() == R.id.btn_ok) {
            // Stays true for COACH and SCHOOL; for any other role nothing is validated or
            // submitted.
            boolean sendClickLogEnable = true;
            if (userRole.equals(UserRole.COACH)) {
                // Checks run in order and stop at the first failure: the form fields' own
                // validity, then the avatar, the school and the address, each missing one showing
                // a toast.
                MarsFormEditText[] nameEditTexts = {coachNameEdit, coachTeachYearsEdit, trainFieldNameEdit};
                for (MarsFormEditText o : nameEditTexts) {
                    if (!o.testValidity()) {
                        return;
                    }
                }
                // Passes when an existing avatar was shown or a new upload URL was stored; it
                // fails only when both are missing.
                if (coachAvatarMissing && StringUtils.isEmpty(coachAvatarPath)) {
                    MarsUiUtils.showToast("请设置头像");
                    return;
                }
                if (coachDriveSchool == null) {
                    MarsUiUtils.showToast("请选择驾校");
                    return;
                }
                if (StringUtils.isEmpty(trainFieldAddressView.getText().toString())) {
                    MarsUiUtils.showToast("请输入训练场地地址");
                    return;
                }
            } else if (userRole.equals(UserRole.SCHOOL)) {
                MarsFormEditText[] nameEditTexts = {schoolNameEdit, schoolContactEdit};
                for (MarsFormEditText o : nameEditTexts) {
                    if (!o.testValidity()) {
                        return;
                    }
                }
                // The address is read before the logo check but used only after the school check.
                String address = locateAddressView.getText().toString();
                if (schoolLogoMissing && StringUtils.isEmpty(schoolLogoPath)) {
                    MarsUiUtils.showToast("请设置训练场头像");
                    return;
                }
                if (schoolDriveSchool == null) {
                    MarsUiUtils.showToast("请选择驾校");
                    return;
                }
                if (StringUtils.isEmpty(address)) {
                    MarsUiUtils.showToast("请选择训练场地地址");
                    return;
                }
            } else {
                sendClickLogEnable = false;
            }

            if (sendClickLogEnable) {
                // The loading indicator is hidden by openCourseFirst and openCourseSecond; each
                // submit passes only the post for the current role and null for the other.
                showLoading();

                if (userRole.equals(UserRole.COACH)) {
                    settledPresenter.submit(currentRole(), buildCoachPost(), null);
                } else if (userRole.equals(UserRole.SCHOOL)) {
                    settledPresenter.submit(currentRole(), null, buildSchoolPost());
                }
            }
        }
    }

    /**
     * Both role choices are listed in a fixed order, COACH first, matching the pane indexes.
     */
    private void showRolePicker() {
        List<CharSequence> contacts = new ArrayList<>();
        contacts.add(UserRole.COACH.getText());
        contacts.add(UserRole.SCHOOL.getText());
        // Preselects index 0 only when the label equals the COACH text; any other label, including
        // an empty one, preselects index 1.
        int checkedIndex = roleValueView.getText().toString().equals(UserRole.COACH.getText()) ? 0 : 1;
        new AlertDialog.Builder(this).setSingleChoiceItems(contacts.toArray(new CharSequence[0]), checkedIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The selected index is mapped through parseByOrdinal; switching roles leaves the
                // other pane's fields and state intact, so switching back restores them.
                UserRole viewRole = UserRole.parseByOrdinal(which);
                if (viewRole.ordinal() == UserRole.COACH.ordinal()) {
                    switchLayout.switchTo(0);
                    userRole = viewRole;
                } else if (viewRole.ordinal() == UserRole.SCHOOL.ordinal()) {
                    switchLayout.switchTo(1);
                    userRole = viewRole;
                }
                roleValueView.setText(userRole.getText());
                dialog.dismiss();
            }
        }).setTitle("选择角色").show();
    }

    /**
     * Shared by the coach avatar and school logo rows; which view the upload goes to is decided by
     * userRole when the crop result arrives, not by the row tapped.
     */
    private void showAvatarPicker() {
        List<CharSequence> pickerChoices = new ArrayList<>();
        pickerChoices.add("拍照");
        pickerChoices.add("从相册选取");
        new AlertDialog.Builder(this).setItems(pickerChoices.toArray(new CharSequence[0]), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    // The returned file is stored so that the camera result handler can crop it.
                    cameraFile = MarsNavigator.openCamera(SettledActivity.this);
                } else if (which == 1) {
                    Intent intent = new Intent(SettledActivity.this, SelectImageActivity.class);
                    intent.putExtra(SelectImageActivity.KEY_MODE, SelectImageActivity.MODE_PICK_ONE);
                    // The album opens in pick-one mode, and its result comes back under request
                    // code 1986.
                    startActivityForResult(intent, 1986);
                }
                dialog.dismiss();
            }
        }).setTitle("上传头像").show();
    }

    private void showGenderPicker() {
        List<CharSequence> pickerChoices = new ArrayList<>();
        pickerChoices.add("男");
        pickerChoices.add("女");
        // Preselects index 0 only when the shown text equals the male label, so an empty gender
        // preselects index 1.
        new AlertDialog.Builder(this).setSingleChoiceItems(pickerChoices.toArray(new CharSequence[0]),
                coachGenderView.getText().toString().equals(Gender.MALE.getText()) ? 0 : 1,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog index is mapped through parseByOrdinal, and only the label is
                        // stored; buildCoachPost parses it back from the text.
                        Gender viewGender = Gender.parseByOrdinal(which);
                        coachGenderView.setText(viewGender.getText());
                        dialog.dismiss();
                    }
                }
        ).setTitle("性别").show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Camera results under 1984 and album results under 1986 both go to
        // MarsNavigator.cropImage; a missing cameraFile drops the result without a message.
        if (requestCode == 1984) {
            if (resultCode == RESULT_OK) {
                if (cameraFile == null) {
                    return;
                }
                MarsNavigator.cropImage(this, cameraFile);
            }
        } else if (requestCode == 1986) {
            if (resultCode == RESULT_OK) {
                // Only the first selected path is cropped; an empty or missing list returns
                // silently.
                List<String> paths = data.getStringArrayListExtra("image_selected");
                if (CollectionUtils.isEmpty(paths)) {
                    return;
                }
                String path = paths.get(0);
                MarsNavigator.cropImage(this, new File(path));
            }
        } else if (requestCode == 10984) {
            if (resultCode == RESULT_OK) {
                Uri uri = data.getData();
                if (uri == null) {
                    MarsUiUtils.showToast("选取失败");
                } else {
                    // The URI path becomes pickedFile, and userRole at this moment picks which
                    // avatar view and which path fields the upload updates.
                    String path = uri.getPath();
                    pickedFile = new File(path);

                    if (userRole.equals(UserRole.COACH)) {
                        uploadAvatar(coachAvatarView);
                    } else if (userRole.equals(UserRole.SCHOOL)) {
                        uploadAvatar(schoolAvatarView);
                    }
                }
            }
        } else if (requestCode == 1987) {
            if (resultCode == RESULT_OK) {
                //如果更换城市
                coachDriveSchool = data.getParcelableExtra("select_drive_school");
                // With cityInfo set, the address becomes the cityInfo address when the cities
                // match and is cleared otherwise.
                if (cityInfo != null) {
                    if (cityInfo.getCityName().equals(coachDriveSchool.getCityName())) {
                        String coachAddress = MarsNavigator.formatAddress(cityInfo);
                        trainFieldAddressView.setText(coachAddress);
                    } else {
                        trainFieldAddressView.setText("");
                    }
                } else if(coachSchoolView.getText().toString().split(" ").length>0 && !coachSchoolView.getText().toString().split(" ")[0].equals(coachDriveSchool.getCityName())) {
                    trainFieldAddressView.setText("");
                }
                // The label is rewritten last, so the comparisons above still see the previous
                // city.
                coachSchoolView.setText(coachDriveSchool.getCityName()+" "+coachDriveSchool.getName());
            }
        } else if (requestCode == 1988) {
            if (resultCode == RESULT_OK) {
                // Mirrors the coach branch above for the school pane, clearing locateAddressView
                // when the city changes.
                schoolDriveSchool = data.getParcelableExtra("select_drive_school");
                if (cityInfo != null) {
                    if (cityInfo.getCityName().equals(schoolDriveSchool.getCityName())) {
                        String trainAddress = MarsNavigator.formatAddress(cityInfo);
                        locateAddressView.setText(trainAddress);
                    } else {
                        locateAddressView.setText("");
                    }
                } else if(schoolValueView.getText().toString().split(" ").length>0 && !schoolValueView.getText().toString().split(" ")[0].equals(schoolDriveSchool.getCityName())) {
                    locateAddressView.setText("");
                }
                schoolValueView.setText(schoolDriveSchool.getCityName()+" "+schoolDriveSchool.getName());
            }
        } else if (requestCode == 11984) {
            if (resultCode == RESULT_OK) {
                // A RESULT_OK under request code 11984 only asks the presenter to reload.
                settledPresenter.reload();
            }
        } else if (requestCode == 1950) {
            if (resultCode == RESULT_OK) {
                // Both address branches overwrite the shared coordinates, so the most recent
                // search result for either role is what gets submitted.
                PoiInfo locationAddress = data.getParcelableExtra("location_search_result");
                longitude = locationAddress.location.longitude;
                latitude = locationAddress.location.latitude;
                locateAddressView.setText(MarsNavigator.formatPoiAddress(locationAddress));
            }
        }  else if (requestCode == 1951) {
            if (resultCode == RESULT_OK) {
                PoiInfo locationAddress = data.getParcelableExtra("location_search_result");
                longitude = locationAddress.location.longitude;
                latitude = locationAddress.location.latitude;
                trainFieldAddressView.setText(MarsNavigator.formatPoiAddress(locationAddress));
            }
        } else if (requestCode == 1952) {
            if (resultCode == RESULT_OK) {
                // MainActivity is started before the finish broadcast, so the app still has a
                // screen when this one closes.
                startActivity(new Intent(this, MainActivity.class));
                Intent intent = new Intent();
                intent.setAction(FINISH_SETTLED_ACTIVITY);
                CallalinConfig.getLocalBroadcastManager().sendBroadcast(intent);
            }
        }

        // The superclass receives every result after the handlers above, including codes not
        // matched here.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Uploads on the background executor and writes the fields on the UI thread. The fields written
     * follow the view passed in, not the role when the upload finishes. A failed result or an exception shows a toast
     * and leaves the path fields unchanged.
     */
    private void uploadAvatar(final ImageView avatarView) {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final ImageUploadResult avatarUploadResult = MarsImageUploader
                            .getInstance(MarsImageUploader.Bucket.DEFAULT_BUCKET).uploadFile(pickedFile);
                    if (StringUtils.isEmpty(avatarUploadResult.getUrl())) {
                        MarsUiUtils.showToast("上传头像失败");
                        return;
                    }

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ImageUtils.getImageLoader().displayImage("file://" + pickedFile.getAbsolutePath(),
                                    avatarView, MarsConstant.AVATAR_DISPLAY_OPTIONS);
                            if (avatarView == coachAvatarView) {
                                coachAvatarPath = avatarUploadResult.getUrl();
                                coachAvatarMissing = false;
                            } else if (avatarView == schoolAvatarView) {
                                schoolLogoPath = avatarUploadResult.getUrl();
                                logoWidth = avatarUploadResult.getWidth();
                                logoHeight = avatarUploadResult.getHeight();
                                schoolLogoMissing = false;
                            }
                        }
                    });
                } catch (Exception e) {
                    Logger.w("Mars", "Exception", e);
                    MarsUiUtils.showToast("上传头像失败");
                }
            }
        });
    }

    private UserRole currentRole() {
        return userRole;
    }


    /**
     * Reads only the coach pane and is called only after the btn_ok checks; it relies on
     * coachDriveSchool being non-null and on the teach-years field passing testValidity so that
     * parseInt receives a number.
     */
    private CoachPost buildCoachPost() {
        CoachPost coachPost = new CoachPost();

        coachPost.setName(coachNameEdit.getText().toString());
        // The avatar URL is set only when one was uploaded in this session; an existing avatar is
        // not re-sent.
        if (StringUtils.isNotEmpty(coachAvatarPath)) {
            coachPost.setAvatar(coachAvatarPath);
        }
        // Gender is recovered from the displayed label and sent as its ordinal.
        coachPost.setGender(Gender.parseByText(coachGenderView.getText().toString()).ordinal());
        coachPost.setTeachAge(Integer.parseInt(coachTeachYearsEdit.getText().toString()));
        coachPost.setJiaxiaoId(coachDriveSchool.getId());
        coachPost.setCityCode(coachDriveSchool.getCityCode());
        coachPost.setTrainFieldName(trainFieldNameEdit.getText().toString());
        coachPost.setTrainFieldAddress(trainFieldAddressView.getText().toString());
        coachPost.setLongitude(longitude);
        coachPost.setLatitude(latitude);

        return coachPost;
    }

    /**
     * Reads only the school pane after the btn_ok checks, so schoolDriveSchool is non-null; the
     * logo fields come from the latest upload in this session.
     */
    private SchoolPost buildSchoolPost() {
        SchoolPost schoolPost = new SchoolPost();

        schoolPost.setName(schoolNameEdit.getText().toString());
        schoolPost.setJiaxiaoId(schoolDriveSchool.getId());
        schoolPost.setLogo(schoolLogoPath);
        schoolPost.setLogoWidth(logoWidth);
        schoolPost.setLogoHeight(logoHeight);
        schoolPost.setAddress(locateAddressView.getText().toString());
        schoolPost.setContactName(schoolContactEdit.getText().toString());
        schoolPost.setLongitude(longitude);
        schoolPost.setLatitude(latitude);

        return schoolPost;
    }

    /**
     * Opens the main screen and closes this one.
     */
    @Override
    public void goToMain() {
        Logger.e("Mars","toMainAdminActivity");
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    /**
     * Hides the loading shown on submit and passes type through unchanged to AddCourseActivity.
     */
    @Override
    public void openCourseFirst(int type) {
        hideLoading();
        AddCourseActivity.launchForResult(this, type);
        Logger.e("Mars","toCoachPublishRecruitActivity");
    }

    /**
     * Same steps as openCourseFirst; the two differ only in their log messages.
     */
    @Override
    public void openCourseSecond(int type) {
        hideLoading();
        AddCourseActivity.launchForResult(this, type);
        Logger.e("Mars","toSchoolPublishRecruitInfoActivity");
    }

    @Override
    public void goToHome() {
    }


    /**
     * 登出事件
     */
    private class LogoutReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Checks the action again even though the filter registers only this one.
            if ("cn.callalin.android.account.ACTION_LOGOUT".equals(intent.getAction())) {
                finish();
                startActivity(new Intent(SettledActivity.this, LogoutActivity.class));
            }
        }
    }

    /**
     * Exits only on a second press within 2000 ms. For example, a press at 10,000 ms is compared
     * with 0, so 10,000 > 2000 and the toast shows; a press at 11,500 gives 1,500 ≤ 2000, so the
     * screen closes and the process ends.
     */
    @Override
    public void onBackPressed() {
        long taskId = System.currentTimeMillis();
        if (taskId - lastBackPressTime > 2 * 1000) {
            MarsUiUtils.showToast("再按一次退出程序");
            lastBackPressTime = System.currentTimeMillis();
        } else {
            super.onBackPressed();
            // The logout receiver is unregistered here because the process kill below may prevent
            // onDestroy from running.
            if(logoutReceiver != null){
                CallalinConfig.getLocalBroadcastManager().unregisterReceiver(logoutReceiver);
            }
            Process.killProcess(Process.myPid());
        }
    }

    @Override
    protected void onDestroy() {
        // Both receivers are unregistered when non-null; their registration in initListeners is
        // what pairs with this.
        super.onDestroy();
        if(logoutReceiver != null){
            CallalinConfig.getLocalBroadcastManager().unregisterReceiver(logoutReceiver);
        }
        if(finishReceiver != null){
            CallalinConfig.getLocalBroadcastManager().unregisterReceiver(finishReceiver);
        }
    }

    private class FinishReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Finishes only when the activity is not already finishing, so a repeated broadcast
            // does not finish it twice.
            if (SettledActivity.this != null && !SettledActivity.this.isFinishing()) {
                SettledActivity.this.finish();
            }
            // The event is posted on every finish broadcast received, whether or not the activity
            // was already finishing.
            JifenEvent jifenEvent = new JifenEvent();
            jifenEvent.setEventName("dlkhdjlbd");
            JifenManager.getInstance().postEvent(jifenEvent);
        }
    }
}
