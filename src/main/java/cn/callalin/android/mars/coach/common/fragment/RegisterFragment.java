/*
 * Collects a coach's registration form (avatar, gender, name, teaching years, driving school and
 * training field address) and submits it as a CoachPost. onInflated binds the views and listeners,
 * then starts a background location lookup and fills the school from the cached user. Child
 * screens report back through onActivityResult, which updates the shared schoolInfo, the address
 * text and the coordinates. schoolInfo is also written by the local broadcast receiver and by the
 * posted location callback. Submitting validates the form, saves on a background call and, on
 * success, finishes the host activity and chains a welfare query into a jifen grant.
 */
package cn.callalin.android.mars.coach.common.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.api.ImageUploadResult;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.location.LocationInfo;
import cn.callalin.android.core.location.LocationHelper;
import cn.callalin.android.core.ui.ProgressDialogs;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.ThreadUtils;
import cn.callalin.android.jifen.lib.data.JifenEvent;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.coach.H5PageLauncher;
import cn.callalin.android.mars.coach.business.home.fragment.RegisterClassGuideDialog;
import cn.callalin.android.mars.coach.business.microschool.coach.AddNewSchoolState;
import cn.callalin.android.mars.coach.business.microschool.coach.activity.SelectDriveSchoolActivity;
import cn.callalin.android.mars.coach.business.microschool.coach.http.UnregisterUserWelfareTaskApi;
import cn.callalin.android.mars.coach.business.microschool.coach.mvp.model.UnregisterUserWelfareModel;
import cn.callalin.android.mars.coach.common.http.CommonHttpHelper;
import cn.callalin.android.mars.coach.common.user.MarsUserManager;
import cn.callalin.android.mars.refactor.common.model.MarsUser;
import cn.callalin.android.mars.coach.common.utils.MarsImageUtils;
import cn.callalin.android.mars.common.api.pojo.SchoolSimpleInfo;
import cn.callalin.android.mars.api.vo.CoachPost;
import cn.callalin.android.mars.common.manager.vo.Gender;
import cn.callalin.android.mars.common.util.MarsUtils;
import cn.callalin.android.mars.core.http.HttpApiHelper;
import cn.callalin.android.mars.core.http.HttpCallback;
import cn.callalin.android.mars.common.activity.LocationSearchActivity;
import cn.callalin.android.mars.uicore.util.MarsCoreImageUploader;
import cn.callalin.android.mars.uicore.util.MarsCoreUtils;
import cn.callalin.android.mars.uicore.view.MarsCircleImageView;
import cn.callalin.android.mars.uicore.view.MarsFormEditText;

import cn.callalin.android.jifen.lib.JifenManager;

import com.baidu.mapapi.search.core.PoiInfo;

import java.io.File;
import java.util.List;

import base.BaseFragment;

public class RegisterFragment extends BaseFragment {

    private static final int LOCATION_SEARCH_REQUEST_CODE = 1951;
    private static final int SELECT_SCHOOL_REQUEST_CODE = 1987;
    private static final int PICK_AVATAR_REQUEST_CODE = 1986;
    /**
     * Local broadcast action this fragment listens for between onCreate and onDestroy; receiving
     * it switches the selected school to the AddNewSchoolState.CHECKING placeholder.
     */
    public static final String ACTION_NEW_SCHOOL_CHECKING = "__broadcast_new_school_checking";
    private static final int FINISH_ACTIVITY_REQUEST_CODE = 11984;
    // 裁剪头像返回的请求码
    private static final int CROP_IMAGE_REQUEST_CODE = 10984;

    private MarsCircleImageView avatarView;
    private TextView genderValueView;
    private MarsFormEditText userNameEdit;
    private MarsFormEditText teachYearsEdit;
    private TextView schoolValueView;
    private TextView trainFieldAddressView;

    private TextView handlerTextView;
    private ImageView handlerArrowView;
    private View moreInfoView;

    /**
     * Cropped avatar waiting to be uploaded; set from the crop result and cleared by uploadAvatar
     * on every outcome.
     */
    private File avatarFile;
    /**
     * URL returned by the last successful upload; buildCoachPost sends it only when it is
     * non-empty.
     */
    private String avatarUrl;
    /**
     * Current school choice, shared by the receiver, loadUserSchool, the location callback and the
     * school picker result; submit reads its id and city code.
     */
    private SchoolSimpleInfo schoolInfo;
    /**
     * Written on the executor thread by loadCurrentLocation and read later when a school is
     * picked; it stays null until the lookup returns.
     */
    private LocationInfo location;

    private ProgressDialog submitDialog;

    /**
     * Coordinates come only from a location search result, so a form submitted without one sends 0
     * for both.
     */
    private double longitude;
    private double latitude;

    /**
     * Tracks whether the extra-info section is expanded; the more_handler click flips it.
     */
    private boolean open = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter(ACTION_NEW_SCHOOL_CHECKING);
        // Registered here and unregistered in onDestroy, so the receiver lives as long as the
        // fragment, even when no view exists.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(broadcastReceiver, filter);
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent leaves the city null, so the placeholder school then has no city name
            // or code.
            String cityName = null;
            String cityCode = null;
            if (intent != null) {
                cityName = intent.getStringExtra("selected_city_name");
                cityCode = intent.getStringExtra("selected_city_code");
            }
            if (schoolInfo == null) {
                schoolInfo = new SchoolSimpleInfo();
            }
            schoolInfo.setCityName(cityName);
            schoolInfo.setCityCode(cityCode);
            // Replaces any picked school with the placeholder id and name while keeping the
            // broadcast's city, so the submit check on the school name passes.
            schoolInfo.setName(AddNewSchoolState.CHECKING.getSchoolName());
            schoolInfo.setId(AddNewSchoolState.CHECKING.getSchoolId());
            schoolValueView.setText(AddNewSchoolState.CHECKING.getSchoolName());
        }
    };

    @Override
    protected void onInflated(View view, Bundle savedInstanceState) {
        initView();
        initListeners();

        // The lookup only queues work; loadUserSchool runs before any of its posted updates, so
        // the user's saved school is in schoolInfo first.
        loadCurrentLocation();
        loadUserSchool();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.mars__activity_register;
    }

    private void initView() {
        avatarView = (MarsCircleImageView) findViewById(R.id.iv_coach_avatar);
        genderValueView = (TextView) findViewById(R.id.tv_coach_gender_value);
        userNameEdit = (MarsFormEditText) findViewById(R.id.et_coach_user_name);
        teachYearsEdit = (MarsFormEditText) findViewById(R.id.et_coach_teach_years);
        schoolValueView = (TextView) findViewById(R.id.tv_coach_school_value);
        trainFieldAddressView = (TextView) findViewById(R.id.tv_coach_train_field_address);

        moreInfoView = findViewById(R.id.more_info);

        handlerTextView = (TextView) findViewById(R.id.handler_text);
        handlerArrowView = (ImageView) findViewById(R.id.handler_arrow);
    }

    private void initListeners() {
        findViewById(R.id.coach_avatar_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickAvatar();
            }
        });

        findViewById(R.id.coach_gender_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showGenderDialog();
            }
        });

        findViewById(R.id.coach_school_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectDriveSchoolActivity.startForResult(RegisterFragment.this, SELECT_SCHOOL_REQUEST_CODE);
            }
        });

        findViewById(R.id.coach_address_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requires a chosen school because the search is scoped to the school's city,
                // falling back to a fixed default city name when that city is empty.
                if (schoolInfo == null || StringUtils.isEmpty(schoolInfo.getName())) {
                    MarsCoreUtils.showToast("请选择驾校");
                } else {
                    LocationSearchActivity.startFromFragment(RegisterFragment.this,
                            StringUtils.isNotEmpty(schoolInfo.getCityName()) ? schoolInfo.getCityName() : "武汉市",
                            LOCATION_SEARCH_REQUEST_CODE);
                }
            }
        });

        findViewById(R.id.more_handler).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Centers the pivot (half of width and height) so the arrow turns in place;
                // setRotation is absolute, so 360 looks the same as the unrotated arrow and 180
                // flips it.
                handlerArrowView.setPivotX(handlerArrowView.getWidth() >> 1);
                handlerArrowView.setPivotY(handlerArrowView.getHeight() >> 1);
                if (open) {
                    moreInfoView.setVisibility(View.GONE);
                    handlerTextView.setText("编辑更多资料");
                    open = false;
                    handlerArrowView.setRotation(360);
                } else {
                    moreInfoView.setVisibility(View.VISIBLE);
                    handlerTextView.setText("收起更多资料");
                    open = true;
                    handlerArrowView.setRotation(180);

                    MarsUtils.onEvent("教练入驻-填写更多资料");
                }
            }
        });

        findViewById(R.id.tv_user_protocol).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                H5PageLauncher.showUserProtocol(getContext());
            }
        });

        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validates each listed field in order and stops at the first invalid one; only
                // the user name is listed, so teaching years is never validated here.
                MarsFormEditText[] editTexts = new MarsFormEditText[]{userNameEdit};
                for (MarsFormEditText editText : editTexts) {
                    if (!editText.testValidity()) {
                        return;
                    }
                }

                // The school check is on the name only; the CHECKING placeholder from the
                // broadcast counts as a chosen school.
                if (StringUtils.isEmpty(schoolInfo.getName())) {
                    MarsCoreUtils.showToast("请选择驾校");
                    return;
                }

                if (StringUtils.isEmpty(trainFieldAddressView.getText().toString())) {
                    MarsCoreUtils.showToast("请输入训练场地址");
                    return;
                }


                submitRegistration();
            }
        });
    }

    private void loadCurrentLocation() {
        // Location lookup runs on the CallalinConfig executor. View updates are posted back through
        // ThreadUtils.post.
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                // 获取定位信息
                location = LocationHelper.requestLocation(10000L);
                String newCityName;
                String newCityCode;
                // Falls back to the default city and code when there is no fix, an empty address,
                // or the failure text as address.
                if (location == null || StringUtils.isEmpty(location.getAddress()) || "定位失败".equals(location.getAddress())) {
                    // 无定位（或）返回地点名称，则默认为武汉
                    newCityName = "武汉市";
                    newCityCode = "420100";
                } else {
                    // 有定位到数据，填充训练地默认值
                    final String address = MarsUtils.getLocationAddress(location);
                    final String cityName = location.getCityName();
                    newCityName = location.getCityName();
                    newCityCode = location.getCityCode();
                    ThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {

                            // The school text's first space-separated token is compared with the
                            // located city; after a pick the text is "CityA SchoolB", so "CityA"
                            // is tested, but a name set by loadUserSchool is compared by its own
                            // first word.
                            if (StringUtils.isNotEmpty(schoolValueView.getText().toString())) {
                                // 驾校不为空，判断其城市是否为定位城市
                                if (schoolValueView.getText().toString().split(" ")[0].equals(cityName)) {
                                    // 为同一个城市。填入训练场地址
                                    trainFieldAddressView.setText(address);
                                } else {
                                    // 不为同一个城市。清空训练场地址
                                    trainFieldAddressView.setText("");
                                }
                            } else {
                                //驾校为空。填入训练场地址
                                trainFieldAddressView.setText(address);
                            }
                        }
                    });
                }

                // A city saved on the user overrides both the located and the default city, each
                // field separately and only when non-empty.
                MarsUser marsUser = MarsUserManager.getInstance().getMarsUser();
                if (marsUser != null) {
                    if (StringUtils.isNotEmpty(marsUser.getCityName())) {
                        newCityName = marsUser.getCityName();
                    }

                    if (StringUtils.isNotEmpty(marsUser.getCityCode())) {
                        newCityCode = marsUser.getCityCode();
                    }
                }
                final String finalCityName = newCityName;
                final String finalCityCode = newCityCode;
                ThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        if (schoolInfo == null) {
                            schoolInfo = new SchoolSimpleInfo();
                        }
                        // Only fills the city when no code is set yet, so a city that came from a
                        // picked school or the broadcast is not overwritten by this later update.
                        if (StringUtils.isEmpty(schoolInfo.getCityCode())) {
                            schoolInfo.setCityName(finalCityName);
                            schoolInfo.setCityCode(finalCityCode);
                        }
                    }
                });
            }
        });
    }

    private void loadUserSchool() {
        MarsUser marsUser = MarsUserManager.getInstance().getMarsUser();
        // Fills the school only when the cached user has a driving school name; the text shows the
        // bare name without a city prefix.
        if (marsUser != null && StringUtils.isNotEmpty(marsUser.getJiaxiaoName())) {
            if (schoolInfo == null) {
                schoolInfo = new SchoolSimpleInfo();
            }
            schoolInfo.setName(marsUser.getJiaxiaoName());
            schoolInfo.setId(marsUser.getJiaxiaoId());

            schoolValueView.setText(marsUser.getJiaxiaoName());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == PICK_AVATAR_REQUEST_CODE) {
            if (Activity.RESULT_OK == resultCode) {
                // pickAvatar asks for at most one image, so only the first path is used and handed
                // on to cropping.
                final List<String> selectedImages = data.getStringArrayListExtra("image_selected");
                if (!CollectionUtils.isEmpty(selectedImages)) {
                    String path = selectedImages.get(0);
                    MarsUtils.cropImage(this, new File(path));
                }
            }

        } else if (requestCode == CROP_IMAGE_REQUEST_CODE) {
            if (Activity.RESULT_OK == resultCode) {
                // The crop result's URI path becomes avatarFile, and the upload starts right away.
                final Uri resultUri = data.getData();
                if (resultUri != null) {
                    String path = resultUri.getPath();
                    avatarFile = new File(path);
                    uploadAvatar(avatarView);
                } else {
                    MarsCoreUtils.showToast("选取失败");
                }
            }
        } else if (requestCode == SELECT_SCHOOL_REQUEST_CODE) {
            if (Activity.RESULT_OK == resultCode) {
                // The picked school replaces schoolInfo entirely, including its city, so a city
                // filled by the location lookup is dropped.
                schoolInfo = data.getParcelableExtra("select_drive_school");
                // With a known located city the address is refilled when it matches the new
                // school's city and cleared otherwise; without one, the address is cleared only
                // when the previous text's first token names another city.
                if (location != null && location.getCityName() != null) {
                    if (location.getCityName().equals(schoolInfo.getCityName())) {
                        String address = MarsUtils.getLocationAddress(location);
                        trainFieldAddressView.setText(address);
                    } else {
                        trainFieldAddressView.setText("");
                    }
                } else if (schoolValueView.getText().toString().split(" ").length > 0) {
                    if (!schoolValueView.getText().toString().split(" ")[0].equals(schoolInfo.getCityName())) {
                        trainFieldAddressView.setText("");
                    }
                }
                // Stored as "city name" so later first-token checks can read the city back out of
                // the text.
                schoolValueView.setText(schoolInfo.getCityName() + " " + schoolInfo.getName());
            }
        } else if (requestCode == FINISH_ACTIVITY_REQUEST_CODE) {
            // isAdded guards getActivity(), which is null once the fragment is detached.
            if (Activity.RESULT_OK == resultCode && isAdded()) {
                getActivity().finish();
            }
        } else if (requestCode == LOCATION_SEARCH_REQUEST_CODE) {
            if (Activity.RESULT_OK == resultCode) {
                PoiInfo result = data.getParcelableExtra("location_search_result");
                // These coordinates are what buildCoachPost sends, while the view shows the POI's
                // address text.
                longitude = result.location.longitude;
                latitude = result.location.latitude;
                trainFieldAddressView.setText(MarsUtils.getPoiAddress(result));
            }
        }
    }

    private void pickAvatar() {
        MarsImageUtils.pickImages(this, 1, PICK_AVATAR_REQUEST_CODE);
    }

    /**
     * 显示选择性别的对话框
     */
    private void showGenderDialog() {
        String[] genders = new String[]{"男", "女"};
        // Any text other than the male label, the empty initial text included, preselects index 1.
        int checkedIndex = genderValueView.getText().toString().equals(Gender.MALE.getText()) ? 0 : 1;
        new AlertDialog.Builder(getContext())
                .setSingleChoiceItems(genders, checkedIndex, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Maps list index to ordinal as 1 - which: "男" at index 0 gives
                        // parseByOrdinal(1) and index 1 gives parseByOrdinal(0), so the list order
                        // is the reverse of the ordinals.
                        genderValueView.setText(Gender.parseByOrdinal((which * -1) + 1).getText());
                        dialog.dismiss();
                    }
                })
                .setTitle("性别")
                .show();
    }

    /**
     * 头像上传
     */
    private void uploadAvatar(final ImageView imageView) {
        // The dialog is created on the calling thread and dismissed in the finally block, so it
        // closes on every path, the early return included.
        final ProgressDialog dialog = ProgressDialogs.show(getActivity(), "正在上传...");
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (avatarFile == null) {
                        return;
                    }
                    if (avatarFile.exists()) {
                        // The upload blocks on the executor thread, and only its URL is kept for
                        // submission.
                        ImageUploadResult result = MarsCoreImageUploader.getInstance(MarsCoreImageUploader.Bucket.DEFAULT_BUCKET)
                                .uploadFile(avatarFile);
                        // 为方面代码在一开始就把头像展示出来
                        avatarUrl = result.getUrl();
                        // The preview shows the local file rather than the uploaded URL, and the
                        // display call is posted so it runs through ThreadUtils.post.
                        final String avatarPath = Uri.fromFile(avatarFile).toString();
                        ThreadUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                image.ImageLoader.display(imageView, avatarPath, R.drawable.mars__icon_camera_avatar);
                            }
                        });
                        avatarFile = null;
                        MarsCoreUtils.showToast("上传成功");
                    } else {
                        MarsCoreUtils.showToast("找不到要上传的头像");
                    }
                } catch (Exception e) {
                    LogUtils.d("默认替换", e);
                    MarsCoreUtils.showToast("上传的头像失败");
                } finally {
                    // Clearing here as well means a failed upload also drops the file; the user
                    // must pick and crop again to retry.
                    avatarFile = null;
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            }
        });
    }

    /**
     * Reads the form as it is at submit time; it runs inside the request callback, after the click
     * checks have passed.
     */
    private CoachPost buildCoachPost() {
        CoachPost post = new CoachPost();
        post.setName(userNameEdit.getText().toString());
        if (!StringUtils.isEmpty(avatarUrl)) {
            post.setAvatar(avatarUrl);
        }

        // Turns the gender label back into its enum ordinal, the reverse of the mapping used in
        // showGenderDialog.
        post.setGender(Gender.parseByText(genderValueView.getText().toString()).ordinal());
        // The teaching years text is parsed with 0 passed as the fallback, since the field is
        // optional and not validated.
        post.setTeachAge(MiscUtils.parseInt(teachYearsEdit.getText().toString(), 0));

        post.setJiaxiaoId(schoolInfo.getId());
        post.setCityCode(schoolInfo.getCityCode());
        post.setTrainFieldAddress(trainFieldAddressView.getText().toString());

        post.setLongitude(longitude);
        post.setLatitude(latitude);

        return post;
    }

    private void showSubmitDialog() {
        // Built once and reused on later submits; it cannot be closed by touching outside it.
        if (this.submitDialog == null) {
            this.submitDialog = new ProgressDialog(getContext());
            this.submitDialog.setTitle("提交中");
            this.submitDialog.setMessage("提交资料中，请稍候...");
            this.submitDialog.setCanceledOnTouchOutside(false);
        }
        this.submitDialog.show();
    }

    private void submitRegistration() {
        showSubmitDialog();
        HttpApiHelper.execute(new HttpCallback<Boolean>() {
            @Override
            public Boolean request() throws Exception {
                // The save runs first and the user refresh second; if ensureUserLoaded throws, the
                // exception escapes request() even when the save itself succeeded.
                boolean success = CommonHttpHelper.saveCoach(buildCoachPost());
                ensureUserLoaded();
                return success;
            }

            @Override
            public void onSuccess(Boolean data) {
                handleSaveResult(data);
            }

            @Override
            public void onFinish() {
                // Dismissal is in onFinish so the progress dialog closes whatever the outcome of
                // the save.
                dismissSubmitDialog();
            }

            void handleSaveResult(Boolean success) {
                if (success) {
                    // Finishing and the guide dialog need an attached activity; the dialog is
                    // shown 500 ms after finish() is called.
                    if (getActivity() != null) {
                        getActivity().setResult(Activity.RESULT_OK);
                        getActivity().finish();
                        ThreadUtils.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                new RegisterClassGuideDialog().showDialog();
                            }
                        }, 500L);
                    }
                    // The welfare query runs after any successful save, even when the activity is
                    // already gone.
                    queryWelfareTask();
                }
            }
        });
        // Logged when the request is dispatched, not when it succeeds.
        MarsUtils.onEvent("教练入驻-提交使用");
    }

    /**
     * 请求教练是否可以进行领取福利领取金额的任务
     */
    private void queryWelfareTask() {
        HttpApiHelper.execute(new HttpCallback<UnregisterUserWelfareModel>() {

            @Override
            public UnregisterUserWelfareModel request() throws Exception {
                return new UnregisterUserWelfareTaskApi().fetchWelfare();
            }

            @Override
            public void onSuccess(UnregisterUserWelfareModel data) {
                // Only an online welfare task leads to the jifen grant request; a null model ends
                // the chain.
                if (data != null && data.isOnline()) {
                    grantWelfareJifen();
                }
            }
        });
    }

    private void grantWelfareJifen() {
        HttpApiHelper.execute(new HttpCallback<Boolean>() {

            @Override
            public Boolean request() throws Exception {
                return new UnregisterUserWelfareTaskApi().grantJifen();
            }

            @Override
            public void onSuccess(Boolean data) {
                // The jifen event is sent only when the grant call returns false.
                if (!data) {
                    JifenEvent jifenEvent = new JifenEvent();
                    jifenEvent.setEventName("jlbdxyhflpush");
                    JifenManager.getInstance().sendEvent(jifenEvent, true);
                }
            }
        });
    }

    private void ensureUserLoaded() throws InternalException, ApiException, HttpException {
        // With no cached user the call fails with an HttpException; otherwise the user is
        // refreshed so later screens see the saved profile.
        if (MarsUserManager.getInstance().getCachedUser() == null) {
            throw new HttpException("获取最新的用户失败");
        } else {
            MarsUserManager.getInstance().refreshUser();
        }
    }

    private void dismissSubmitDialog() {
        // isAdded skips the dismissal once the fragment is detached, since the callback can arrive
        // after the activity has finished.
        if (isAdded()) {
            if (this.submitDialog != null) {
                this.submitDialog.dismiss();
            }
        }
    }
}
