/*
 * Coach registration form that collects name, gender, teaching years, avatar, driving school and
 * training-field address, then submits them as a CoachPost. The fields are filled from several
 * sources: the logged-in user's school, a background location lookup that seeds the city and
 * address, a local broadcast that sets the school to a checking placeholder, and picker activities
 * whose results come back through onActivityResult. selectedSchool is the shared state that the
 * school picker, the address search, validation and the post builder all read or replace. After a
 * successful submit the user is refreshed, the activity finishes with RESULT_OK, and a welfare
 * check may submit a points event.
 */
package cn.callalin.android.mars.refactor.common.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.location.LocationInfo;
import location.LocationLocator;

import cn.callalin.android.album.library.activity.SelectImageActivity;
import cn.callalin.android.core.api.ImageUploadResult;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.ui.ProgressDialogs;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.ToastUtils;
import cn.callalin.android.jifen.lib.JifenManager;
import cn.callalin.android.jifen.lib.data.JifenEvent;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.activity.SelectDriveSchoolActivity;
import cn.callalin.android.mars.common.api.pojo.SchoolSimpleInfo;
import cn.callalin.android.mars.api.vo.CoachPost;
import cn.callalin.android.mars.core.common.widget.CircleImageView;
import cn.callalin.android.mars.manager.vo.Gender;
import cn.callalin.android.mars.refactor.business.coach.AddNewSchoolState;
import cn.callalin.android.mars.refactor.business.coach.http.UnregisterUserWelfareTaskApi;
import cn.callalin.android.mars.refactor.business.coach.mvp.model.UnregisterUserWelfareModel;
import cn.callalin.android.mars.refactor.business.home.fragment.RegisterClassGuideDialog;
import cn.callalin.android.mars.refactor.common.http.CommonHttpHelper;
import cn.callalin.android.mars.refactor.common.manager.MarsUserManager;
import cn.callalin.android.mars.refactor.common.model.MarsUser;
import cn.callalin.android.mars.refactor.http.HttpApiHelper;
import cn.callalin.android.mars.refactor.http.HttpCallback;
import cn.callalin.android.mars.uicore.activity.LocationSearchActivity;
import cn.callalin.android.mars.uicore.util.MarsCoreImageUploader;
import cn.callalin.android.mars.uicore.util.MarsCoreUtils;
import cn.callalin.android.mars.uicore.view.MarsFormEditText;
import cn.callalin.android.mars.util.MarsUtils;

import com.baidu.mapapi.search.core.PoiInfo;

import imageloader.ImageLoader2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import fragment.BaseFragment;

public class RegisterFragment extends BaseFragment {

    /**
     * Request codes used to route picker results in onActivityResult; REQUEST_CLOSE finishes the
     * host activity when it comes back with RESULT_OK.
     */
    private static final int REQUEST_CAPTURE_AVATAR = 1984;
    private static final int REQUEST_PICK_AVATAR = 1986;
    private static final int REQUEST_SELECT_SCHOOL = 1987;
    private static final int REQUEST_LOCATION = 1951;
    private static final int REQUEST_CLOSE = 11984;

    /**
     * Receiving this action replaces the chosen school with the CHECKING placeholder from
     * AddNewSchoolState.
     */
    public static final String ACTION_NEW_SCHOOL_CHECKING = "__broadcast_new_school_checking";
    private CircleImageView avatarView;
    private TextView genderView;
    private MarsFormEditText userNameEdit;
    private MarsFormEditText teachYearsEdit;
    private TextView schoolView;
    private TextView trainFieldAddressView;
    /**
     * File handed to the camera as its output; the capture result is handled without reading its
     * Intent, so the file must be remembered here.
     */
    private File capturedImageFile;
    private View moreInfoView;
    private TextView moreHandlerText;
    private ImageView moreHandlerArrow;
    /**
     * Whether the optional "more info" section is expanded; toggled by the more_handler click.
     */
    private boolean open;
    private ProgressDialog progressDialog;

    /**
     * Set by the background lookup and read in onActivityResult to decide whether the located
     * address still fits a newly picked school.
     */
    private LocationInfo currentLocation;
    /**
     * Stays null until the user's school, the location lookup, the broadcast or the picker fills
     * it; validation requires its name, and buildCoachPost reads its id and city code.
     */
    private SchoolSimpleInfo selectedSchool;
    /**
     * Set only from a location-search result, so an address filled by automatic location is
     * submitted with coordinates of 0.
     */
    private double longitude, latitude;
    /**
     * Remote URL of the uploaded avatar; while it is empty no avatar is put on the post.
     */
    private String avatarUrl;
    /**
     * File waiting for upload; uploadAvatar clears it in its finally block whatever the outcome.
     */
    private File pendingAvatarFile;

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String cityName = null;
            String cityCode = null;
            if (intent != null) {
                cityName = intent.getStringExtra("selected_city_name");
                cityCode = intent.getStringExtra("selected_city_code");
            }

            // The existing object is kept, but its city, name and id are all overwritten, so a
            // pending new-school check replaces any school picked before; with a null intent the
            // city fields become null.
            if (selectedSchool == null) {
                selectedSchool = new SchoolSimpleInfo();
            }
            selectedSchool.setCityName(cityName);
            selectedSchool.setCityCode(cityCode);
            selectedSchool.setName(AddNewSchoolState.CHECKING.getSchoolName());
            selectedSchool.setId(AddNewSchoolState.CHECKING.getSchoolId());

            // Shown without a city prefix, unlike a picker result.
            schoolView.setText((AddNewSchoolState.CHECKING.getSchoolName()));
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter intentFilter = new IntentFilter(ACTION_NEW_SCHOOL_CHECKING);
        // Paired with the unregister in onDestroy, so the receiver lives for the whole fragment
        // lifecycle.
        LocalBroadcastManager.getInstance(getContext())
                             .registerReceiver(broadcastReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }

    @Override
    protected void onInflated(View view, Bundle savedInstanceState) {
        // Views must be found before the listeners, the location task and the user fill touch
        // them.
        initView();
        bindClickListeners();
        locateCurrentCity();
        fillSchoolFromUser();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.mars__activity_register;
    }

    private void initView() {
        avatarView           = (CircleImageView) findViewById(R.id.iv_coach_avatar);
        genderView           = (TextView)        findViewById(R.id.tv_coach_gender_value);
        userNameEdit         = (MarsFormEditText) findViewById(R.id.et_coach_user_name);
        teachYearsEdit       = (MarsFormEditText) findViewById(R.id.et_coach_teach_years);
        schoolView           = (TextView)        findViewById(R.id.tv_coach_school_value);
        trainFieldAddressView = (TextView)       findViewById(R.id.tv_coach_train_field_address);
        moreInfoView         = findViewById(R.id.more_info);
        moreHandlerText      = (TextView)        findViewById(R.id.handler_text);
        moreHandlerArrow     = (ImageView)       findViewById(R.id.handler_arrow);
    }

    private void bindClickListeners() {
        findViewById(R.id.coach_avatar_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAvatarPicker();
            }
        });
        findViewById(R.id.coach_gender_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showGenderPicker();
            }
        });

        findViewById(R.id.coach_school_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picked school comes back under REQUEST_SELECT_SCHOOL in onActivityResult.
                SelectDriveSchoolActivity.startFromFragment(RegisterFragment.this, REQUEST_SELECT_SCHOOL);
            }
        });
        findViewById(R.id.coach_address_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A school is required first because its city scopes the address search; a fixed
                // default city is passed when the school has no city name.
                if(selectedSchool == null || StringUtils.isEmpty(selectedSchool.getName())) {
                    MarsCoreUtils.showToast("请选择驾校");
                } else {
                    LocationSearchActivity.startFromFragment(RegisterFragment.this,
                            StringUtils.isNotEmpty(selectedSchool.getCityName()) ? selectedSchool.getCityName() : "武汉市",
                            REQUEST_LOCATION);
                }

            }
        });
        findViewById(R.id.more_handler).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pivot at the arrow's centre so it turns in place; width >> 1 halves it, e.g. 48
                // px gives 24.
                moreHandlerArrow.setPivotX(moreHandlerArrow.getWidth() >> 1);
                moreHandlerArrow.setPivotY(moreHandlerArrow.getHeight() >> 1);
                if (open) {
                    moreInfoView.setVisibility(View.GONE);
                    moreHandlerText.setText("编辑更多资料");
                    open = false;
                    // 360 degrees looks the same as 0, so the collapsed arrow is back in its
                    // starting orientation.
                    moreHandlerArrow.setRotation(360f);
                } else {
                    moreInfoView.setVisibility(View.VISIBLE);
                    moreHandlerText.setText("收起更多资料");
                    open = true;
                    moreHandlerArrow.setRotation(180f);
                    MarsUtils.onEvent("教练入驻-填写更多资料");
                }
            }
        });

        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the user name goes through the form widget's validation; teaching years is
                // optional and falls back to 0 in buildCoachPost.
                MarsFormEditText[] inputViews = new MarsFormEditText[] {
                        userNameEdit,
                };
                for (MarsFormEditText inputView : inputViews) {
                    // Stops at the first field whose testValidity returns false.
                    if (!inputView.testValidity()) {
                        return;
                    }
                }

                // The school is checked before the address, so at most one toast appears per
                // click.
                if (selectedSchool == null || StringUtils.isEmpty(selectedSchool.getName())) {
                    MarsCoreUtils.showToast("请选择驾校");
                } else {
                    if (StringUtils.isEmpty(trainFieldAddressView.getText().toString())) {
                        MarsCoreUtils.showToast("请输入训练场地址");
                    } else {
                        submitRegistration();
                    }
                }
            }
        });
    }

    private void locateCurrentCity() {
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {

                // A null result, an empty address, or an address equal to the failure text all
                // fall back to the fixed default city name and code.
                currentLocation = LocationLocator.locate(10000L);

                String locatedCityName;
                String locatedCityCode;
                if (currentLocation == null || !StringUtils.isNotEmpty(currentLocation.getAddress()) ||
                        "定位失败".equals(currentLocation.getAddress())) {
                    locatedCityName = "武汉市";
                    locatedCityCode = "420100";
                } else {
                    final String address = MarsUtils.formatAddress(currentLocation);
                    final String cityName = currentLocation.getCityName();
                    locatedCityName = currentLocation.getCityName();
                    locatedCityCode = currentLocation.getCityCode();
                    ToastUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            // The located address is shown when no school text is shown yet, or
                            // when the first space-separated word of the school text equals the
                            // located city, e.g. "CityA SchoolX" splits to "CityA"; otherwise the
                            // address field is cleared.
                            if (StringUtils.isNotEmpty(schoolView.getText().toString())) {
                                if (schoolView.getText().toString().split(" ")[0].equals(cityName)) {
                                    trainFieldAddressView.setText(address);
                                } else {
                                    trainFieldAddressView.setText("");
                                }
                            } else {
                                trainFieldAddressView.setText(address);
                            }
                        }
                    });
                }
                // The user's saved city name and code, when present, win over the located or
                // default values, each checked separately.
                MarsUser user = MarsUserManager.getInstance().getUser();
                if (user != null) {
                    if (StringUtils.isNotEmpty(user.getCityName())) {
                        locatedCityName = user.getCityName();
                    }
                    if (StringUtils.isNotEmpty(user.getCityCode())) {
                        locatedCityCode = user.getCityCode();
                    }
                }
                // Copied into final locals so the posted Runnable can capture them.
                final String cityNameToApply = locatedCityName;
                final String cityCodeToApply = locatedCityCode;
                ToastUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        // City is filled only when the school has none, so a city already set by
                        // the picker or the broadcast is not overwritten by this later post.
                        if (selectedSchool == null) {
                            selectedSchool = new SchoolSimpleInfo();
                        }
                        if (StringUtils.isEmpty(selectedSchool.getCityName())) {
                            selectedSchool.setCityName(cityNameToApply);
                            selectedSchool.setCityCode(cityCodeToApply);
                        }
                    }
                });

            }
        });
    }

    private void fillSchoolFromUser() {
        MarsUser user = MarsUserManager.getInstance().getUser();
        // Preselects the school stored on the user; the displayed text has only the name, with no
        // city prefix.
        if (user != null && StringUtils.isNotEmpty(user.getJiaxiaoName())) {
            if(selectedSchool == null) {
                selectedSchool = new SchoolSimpleInfo();
            }
            selectedSchool.setName(user.getJiaxiaoName());
            selectedSchool.setId(user.getJiaxiaoId());
            schoolView.setText(user.getJiaxiaoName());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera result: the remembered output file is sent to cropping; the Intent is not read.
        if(requestCode == REQUEST_CAPTURE_AVATAR) {
            if (resultCode == Activity.RESULT_OK) {
                if (capturedImageFile != null) {
                    MarsUtils.startClipActivity(this, capturedImageFile);
                }
            }
        } else if(requestCode == REQUEST_PICK_AVATAR) {
            if (resultCode == Activity.RESULT_OK) {
                // The gallery returns a list of paths; only the first is cropped, matching the
                // count of 1 requested in showAvatarPicker.
                List<String> imagePaths = data.getStringArrayListExtra("image_selected");
                if (!CollectionUtils.isEmpty(imagePaths)) {
                    String imagePath = imagePaths.get(0);
                    MarsUtils.startClipActivity(this, new File(imagePath));
                }
            }
        } else if(requestCode == 10984) {
            if (resultCode == Activity.RESULT_OK) {
                // A result under code 10984 carries the image as a file Uri; its path becomes
                // pendingAvatarFile and is uploaded as the avatar.
                Uri fileUri = data.getData();
                if (fileUri == null) {
                    MarsCoreUtils.showToast("选取失败");
                } else {
                    pendingAvatarFile = new File(fileUri.getPath());
                    uploadAvatar(avatarView);
                }
            }
        } else if(requestCode == REQUEST_SELECT_SCHOOL) {
            if (resultCode == Activity.RESULT_OK) {
                // Replaces the whole school object, dropping any city set earlier by location or
                // the broadcast.
                selectedSchool = data.getParcelableExtra("select_drive_school");

                if( currentLocation != null) {
                    // With a known location, the automatic address is restored only when the
                    // picked school is in the located city; otherwise the field is cleared.
                    if(currentLocation.getCityName().equals(selectedSchool.getCityName())) {
                        String address = MarsUtils.formatAddress(currentLocation);
                        trainFieldAddressView.setText(address);
                    } else {
                        trainFieldAddressView.setText("");
                    }
                } else {
                    // Without a location, the address is cleared when the city prefix of the old
                    // school text differs from the new school's city, e.g. "CityA X" followed by a
                    // CityB school clears it.
                    if(schoolView.getText().toString().split(" ").length > 0 &&
                            !schoolView.getText().toString().split(" ")[0].equals(selectedSchool.getCityName())) {
                        trainFieldAddressView.setText("");
                    }
                }
                // City, space, name: the format the split(" ")[0] checks above and in
                // locateCurrentCity rely on.
                schoolView.setText(selectedSchool.getCityName() + " " + selectedSchool.getName());
            }
        } else if(requestCode == REQUEST_CLOSE) {
            if (resultCode == Activity.RESULT_OK) {
                // Finishing is skipped once the fragment is no longer attached to its activity.
                if (isAdded()) {
                    getActivity().finish();
                }
            }
        } else if(requestCode == REQUEST_LOCATION) {
            if (resultCode == Activity.RESULT_OK) {
                PoiInfo location = data.getParcelableExtra("location_search_result");
                // These are the coordinates buildCoachPost submits.
                longitude = location.location.longitude;
                latitude = location.location.latitude;
                trainFieldAddressView.setText(MarsUtils.getPoiAddress(location));
            }
        }
    }

    private void showAvatarPicker() {
        List<CharSequence> items = new ArrayList<>();
        items.add("拍照");
        items.add("从相册选取");
        new AlertDialog.Builder(getContext())
                .setItems(items.toArray(new CharSequence[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Index 0 is the camera and 1 the gallery, in the order the items were
                        // added.
                        if (which == 0) {
                            // capture
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            File file = MarsUtils.createCacheFile("jpg");
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                            startActivityForResult(intent, REQUEST_CAPTURE_AVATAR);
                            // Stored so the REQUEST_CAPTURE_AVATAR result can find the file.
                            capturedImageFile = file;
                        } else if (which == 1) {
                            Intent intent = new Intent(getContext(), SelectImageActivity.class);
                            intent.putExtra("image_select_count", 1);
                            startActivityForResult(intent, REQUEST_PICK_AVATAR);
                        }
                    }
                }).setTitle("上传头像").show();
    }

    private void showGenderPicker() {
        List<CharSequence> items = new ArrayList<>();
        items.add("男");
        items.add("女");
        // Index 0 is checked only when the current text equals the male label; any other text,
        // empty included, preselects index 1.
        new AlertDialog.Builder(getContext()).setSingleChoiceItems(items.toArray(new CharSequence[0]),
                !genderView.getText().toString().equals(Gender.MALE.getText()) ? 1 : 0,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Maps the list index to a Gender ordinal as 1 - which: 0 gives 1 and 1
                        // gives 0, so the list order is the reverse of the ordinal order.
                        genderView.setText(Gender.parseByOrdinal(-1 * which + 1).getText());
                        dialog.dismiss();
                    }
                }).setTitle("性别").show();
    }

    private void uploadAvatar(final ImageView avatar){
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                // The dialog is opened before the file checks; the finally block dismisses it on
                // every exit path, including the early returns.
                ProgressDialog dialog = ProgressDialogs.show(getActivity(), "正在上传...");
                try {
                    if (pendingAvatarFile == null) {
                        return;
                    }
                    if (!pendingAvatarFile.exists()) {
                        MarsCoreUtils.showToast("找不到要上传的头像");
                        return;
                    }

                    ImageUploadResult imageUploadResult = MarsCoreImageUploader.getInstance().upload(pendingAvatarFile);
                    // The remote URL is kept for buildCoachPost, while the avatar view shows the
                    // local file through its file Uri.
                    avatarUrl = imageUploadResult.getUrl();
                    final String url = Uri.fromFile(pendingAvatarFile).toString();
                    ToastUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            ImageLoader2.displayImage(avatar, url, R.drawable.mars__icon_camera_avatar);
                        }
                    });
                    // The toast is shown only when the upload call returns without throwing.
                    pendingAvatarFile = null;
                    MarsCoreUtils.showToast("上传成功");
                } catch (Exception e) {
                    Logger.d("默认替换", e);
                    MarsCoreUtils.showToast("上传的头像失败");
                } finally {
                    // Cleared in every case, so after a failure the user must pick an image again.
                    pendingAvatarFile = null;
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            }
        });
    }

    /**
     * selectedSchool is read without a null check; the only caller runs after the submit button
     * has verified a school name.
     */
    private CoachPost buildCoachPost() {
        CoachPost post = new CoachPost();
        post.setName(userNameEdit.getText().toString());
        if (!StringUtils.isEmpty(avatarUrl)) {
            post.setAvatar(avatarUrl);
        }
        // The displayed gender label is turned back into a Gender, and its ordinal is what is
        // posted.
        post.setGender(Gender.parseByText(genderView.getText().toString()).ordinal());
        // Passes 0 as the default, covering an empty or non-numeric teaching-years field.
        post.setTeachAge(MiscUtils.parseInt(teachYearsEdit.getText().toString(), 0));
        post.setJiaxiaoId(selectedSchool.getId());
        post.setCityCode(selectedSchool.getCityCode());
        post.setTrainFieldAddress(trainFieldAddressView.getText().toString());
        post.setLongitude(longitude);
        post.setLatitude(latitude);

        return post;
    }

    private void showSubmitProgress() {
        // Created once and reused for later submits; touching outside does not close it.
        if(progressDialog == null) {
            progressDialog = new ProgressDialog(getContext());
            progressDialog.setTitle("提交中");
            progressDialog.setMessage("提交资料中，请稍候...");
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.show();
    }

    private void submitRegistration() {
        showSubmitProgress();

        // request makes the network calls; onSuccess handles the returned Boolean, and onFinish
        // closes the dialog opened above.
        HttpApiHelper.execute(new HttpCallback<Boolean>() {

            @Override
            public Boolean request() throws Exception {

                boolean result = CommonHttpHelper.submitCoachInfo(buildCoachPost());
                // A failed refresh throws out of request, so the submit result is not returned.
                refreshUserOrThrow();

                return result;
            }

            @Override
            public void onSuccess(final Boolean result) {
                // On true, the host activity is finished with RESULT_OK, and the class guide
                // dialog is posted 500 ms later; the welfare check runs even if no activity is
                // left.
                if (result) {
                    if (getActivity() != null) {
                        getActivity().setResult(Activity.RESULT_OK);
                        getActivity().finish();

                        ToastUtils.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                new RegisterClassGuideDialog().showDialog();
                            }
                        }, 500L);
                    }

                    checkWelfareTask();
                }
            }

            @Override
            public void onFinish() {
                dismissSubmitProgress();
            }
        });

        MarsUtils.onEvent("教练入驻-提交使用");
    }

    private void checkWelfareTask() {
        HttpApiHelper.execute(new HttpCallback<UnregisterUserWelfareModel>() {

            @Override
            public UnregisterUserWelfareModel request() throws Exception {
                return new UnregisterUserWelfareTaskApi().loadWelfareFrameContent();
            }

            @Override
            public void onSuccess(UnregisterUserWelfareModel result) {

                // A points event is submitted only when the welfare content exists and is online,
                // and the cheat check that follows returns false.
                if (result != null && result.isOnline()) {
                    pushWelfareJifenEvent();
                }
            }
        });
    }

    private void pushWelfareJifenEvent() {

        HttpApiHelper.execute(new HttpCallback<Boolean>() {

            @Override
            public Boolean request() throws Exception {
                return new UnregisterUserWelfareTaskApi().checkCheat();
            }

            @Override
            public void onSuccess(Boolean result) {

                // Only a false check result submits the event.
                if (!result){
                    JifenEvent event = new JifenEvent();
                    event.setEventName("jlbdxyhflpush");
                    JifenManager.getInstance().submitEvent(event, true);
                }
            }
        });
    }

    /**
     * A null refreshed user is reported as an HttpException; otherwise onLoginSucceed2 is called
     * on the user manager.
     */
    private void refreshUserOrThrow() throws InternalException, ApiException, HttpException {
        if (MarsUserManager.getInstance().refreshUser() == null) {
            throw new HttpException("获取最新的用户失败");
        } else {
            MarsUserManager.getInstance().onLoginSucceed2();
        }
    }

    private void dismissSubmitProgress() {
        // Dismissal is skipped once the fragment is detached or if the dialog was never created.
        if(isAdded() && progressDialog != null) {
            progressDialog.dismiss();
        }
    }

}
