/*
 * Collects a coach's registration details (avatar, gender, name, teaching age, driving school and
 * sign-up address) and submits them as one CoachPost. Pickers launched from the click handlers
 * return through onActivityResult, which updates the shared schoolInfo, coordinates and address
 * text. A worker-thread location lookup started in onInflated fills the city and a default
 * address. A local broadcast can set a placeholder school that is under review. onCreate registers
 * that receiver and onDestroy removes it; onInflated must bind the views before anything reads
 * them.
 */
package cn.callalin.android.mars.coach.business.microschool.coach.register;

import cn.callalin.android.mars.api.vo.CoachPost;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.Logger;
import utils.NumberParser;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ToastUtils;

import fragment.BaseFragment;

import dialog.ProgressDialogHelper;

import image.ImageLoader;

import location.CoordinateUtils;
import cn.callalin.android.core.location.LocationInfo;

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
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.mars.coach.H5PageLauncher;
import cn.callalin.android.mars.coach.R;
import cn.callalin.android.mars.coach.business.microschool.coach.activity.SelectDriveSchoolActivity;
import cn.callalin.android.mars.coach.business.microschool.coach.mvp.model.AddNewSchoolState;
import cn.callalin.android.mars.coach.common.http.CommonHttpHelper;
import cn.callalin.android.mars.coach.common.jifen.JifenTaskHelper;
import cn.callalin.android.mars.refactor.common.model.MarsUser;
import cn.callalin.android.mars.coach.common.user.MarsUserManager;
import cn.callalin.android.mars.coach.common.utils.MarsImageUtils;
import cn.callalin.android.mars.common.activity.LocationSearchActivity;
import cn.callalin.android.mars.common.api.pojo.SchoolSimpleInfo;
import cn.callalin.android.mars.common.manager.vo.Gender;
import cn.callalin.android.mars.common.util.MarsUtils;
import cn.callalin.android.mars.core.http.HttpApiHelper;
import cn.callalin.android.mars.core.http.HttpCallback;
import cn.callalin.android.mars.core.util.MarsImageUploader;
import cn.callalin.android.mars.uicore.view.CustomColorProgressDialog;
import cn.callalin.android.mars.uicore.view.MarsCircleImageView;
import cn.callalin.android.mars.uicore.view.MarsFormEditText;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 教练注册信息采集
 */
public class RegisterFragment extends BaseFragment {
    /**
     * Request codes for the screens this fragment launches; onActivityResult uses them to tell the
     * returns apart.
     */
    public static final int REQUEST_SELECT_IMAGE = 1986;
    public static final int REQUEST_SELECT_SCHOOL = 1987;
    public static final int REQUEST_LOCATION_SEARCH = 1951;
    public static final int REQUEST_FINISH = 11984;
    /**
     * Local broadcast action that onCreate registers broadcastReceiver for; a sender can add
     * selected_city_name and selected_city_code extras.
     */
    public static final String BROADCAST_NEW_SCHOOL_CHECKING = "__broadcast_new_school_checking";

    /**
     * Created on first use by showProgressDialog and reused by later submits.
     */
    public CustomColorProgressDialog progressDialog;
    /**
     * Set from the cropped image in onActivityResult; uploadAvatar reads it and then sets it back
     * to null, whether or not the upload succeeds.
     */
    public File avatarFile;
    /**
     * Stays null until an upload succeeds; buildCoachPost leaves the avatar out of the post while
     * it is empty.
     */
    public String avatarUrl;// 头像上传成功后的Url链接

    public MarsCircleImageView coachAvatar;// 头像
    public TextView genderText;// 性别
    public MarsFormEditText nameEdit;// 教练名
    public MarsFormEditText teachAgeEdit;// 教龄
    public TextView schoolNameText;// 驾校名
    public TextView trainFieldAddressText;// 报名地址
    /**
     * 更多资料开关
     */
    public View moreInfoContainer;
    public TextView moreInfoToggleText;
    public ImageView arrowIcon;
    /**
     * True while the extra-info section is expanded; the toggle handler flips it on each tap.
     */
    public boolean open;

    /**
     * Shared by the location thread, the school picker, the broadcast receiver and
     * fillJiaxiaoInfo; the last writer wins, and buildCoachPost reads its id and city code.
     */
    public SchoolSimpleInfo schoolInfo;
    /**
     * Written by the location worker thread; onActivityResult reads its city to decide whether the
     * address text still fits a newly chosen school.
     */
    public LocationInfo locationInfo;
    /**
     * Set either by the location fix or by a searched place; the most recent one is what gets
     * submitted, and both stay 0.0 if neither happens.
     */
    public double longitude;
    public double latitude;


    /**
     * 初始化视图
     */
    private void initView() {
        // Every later step dereferences these fields, so this must run before bindClickListeners
        // and the location callbacks.
        coachAvatar = (MarsCircleImageView) findViewById(R.id.coach_avatar);
        genderText = (TextView) findViewById(R.id.coach_gender_name);
        nameEdit = (MarsFormEditText) findViewById(R.id.coach_name);
        teachAgeEdit = (MarsFormEditText) findViewById(R.id.teach_age);
        schoolNameText = (TextView) findViewById(R.id.drive_school_name);
        trainFieldAddressText = (TextView) findViewById(R.id.train_field_address_text);
        moreInfoContainer = findViewById(R.id.more_info_container);
        moreInfoToggleText = (TextView) findViewById(R.id.more_info_toggle_text);
        arrowIcon = (ImageView) findViewById(R.id.arrow_icon);
    }

    /**
     * 绑定单击监听事件
     */
    private void bindClickListeners() {
        findViewById(R.id.avatar_layout).setOnClickListener(new View.OnClickListener() { // 头像选择
            @Override
            public void onClick(View v) {
                openAvatarPicker();
            }
        });

        findViewById(R.id.gender_layout).setOnClickListener(new View.OnClickListener() { // 性别选取
            @Override
            public void onClick(View v) {
                showGenderDialog();
            }
        });

        findViewById(R.id.school_name_layout).setOnClickListener(new View.OnClickListener() { // 选择驾校
            @Override
            public void onClick(View v) {
                SelectDriveSchoolActivity.launch(RegisterFragment.this, REQUEST_SELECT_SCHOOL);
            }
        });

        findViewById(R.id.train_field_address_layout).setOnClickListener(new View.OnClickListener() { // 选择报名地点
            @Override
            public void onClick(View v) {
                // A school must be chosen first because the location search is scoped to the
                // school's city.
                if (schoolInfo == null || StringUtils.isEmpty(schoolInfo.getName())) {
                    ToastUtils.showToast("请选择驾校");
                } else {
                    // Falls back to a fixed city name when the school has no city, for example a
                    // school set by fillJiaxiaoInfo, which sets only the name and id.
                    LocationSearchActivity.launchFromFragment(RegisterFragment.this, StringUtils.isNotEmpty(schoolInfo.getCityName()) ? schoolInfo.getCityName() : "武汉市", REQUEST_LOCATION_SEARCH);
                }
            }
        });

        findViewById(R.id.more_info_layout).setOnClickListener(new View.OnClickListener() { // 更多资料开关
            @Override
            public void onClick(View v) {
                // Centres the pivot so the arrow rotates in place; a 48-pixel-wide icon gets a
                // pivot x of 24.
                arrowIcon.setPivotX(arrowIcon.getWidth() >> 1);
                arrowIcon.setPivotY(arrowIcon.getHeight() >> 1);
                if (open) {
                    moreInfoContainer.setVisibility(View.GONE);
                    moreInfoToggleText.setText("编辑更多资料");
                    open = false;
                    // setRotation is absolute, so 360 looks the same as 0 and undoes the 180 used
                    // when the section is opened.
                    arrowIcon.setRotation(360);
                } else {
                    moreInfoContainer.setVisibility(View.VISIBLE);
                    moreInfoToggleText.setText("收起更多资料");
                    open = true;
                    arrowIcon.setRotation(180);
                    MarsUtils.onEvent("教练入驻-填写更多资料");
                }
            }
        });

        findViewById(R.id.agreement_text).setOnClickListener(new View.OnClickListener() { // 点击协议
            @Override
            public void onClick(View v) {
                H5PageLauncher.openAgreementPage(getContext());
            }
        });

        findViewById(R.id.commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 检查表单合法性
                for (MarsFormEditText editText : new MarsFormEditText[]{nameEdit, teachAgeEdit}) {
                    if (!editText.testValidity()) {
                        return;
                    }
                }
                if (schoolInfo == null || StringUtils.isEmpty(schoolInfo.getName())) {
                    ToastUtils.showToast("请选择驾校");
                    return;
                }
                // This text can be cleared when the school's city and the located city differ,
                // which forces the user to pick the address again before submitting.
                if (StringUtils.isEmpty(trainFieldAddressText.getText().toString())) {
                    ToastUtils.showToast("请填写报名点地址");
                    return;
                }
                submitRegistration();
            }
        });
    }

    /**
     * 加载城市信息
     */
    private void initCityFromLocation() {
        // Makes sure the worker thread has an object to write the city into.
        if (schoolInfo == null) {
            schoolInfo = new SchoolSimpleInfo();
        }
        final SchoolSimpleInfo info = schoolInfo;
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                // Blocking call made on the worker thread; the result is also kept in locationInfo
                // for the school-picker comparison.
                locationInfo = CoordinateUtils.requestLocation(10000);
                // A null result, an empty address or the failure text all count as no fix and lead
                // to the fixed fallback city.
                if (locationInfo != null && StringUtils.isNotEmpty(locationInfo.getAddress()) && !"定位失败".equals(locationInfo.getAddress())) {
                    latitude = locationInfo.getLatitude();
                    longitude = locationInfo.getLongitude();
                    final String address = MarsUtils.formatAddress(locationInfo);
                    final String city = locationInfo.getCityName();
                    info.setCityName(locationInfo.getCityName());
                    info.setCityCode(locationInfo.getCityCode());
                    // 已选驾校所在城市与定位城市不一致时清空报名点地址
                    ToastUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            if (StringUtils.isNotEmpty(schoolNameText.getText().toString())) {
                                // The school text has the form "City School" (see
                                // onActivityResult), so the first word is its city. For "CityA
                                // SchoolX" with a located city of CityB, the address is cleared.
                                if (!schoolNameText.getText().toString().split(" ")[0].equals(city)) {
                                    setTrainFieldAddress("");
                                } else {
                                    setTrainFieldAddress(address);
                                }
                            } else {
                                setTrainFieldAddress(address);
                            }
                        }
                    });
                } else {
                    // Fallback city name and code used when no usable location is found.
                    info.setCityName("武汉市");
                    info.setCityCode("420100");
                }

                // Runs after the location result, so a city or code stored on the logged-in user
                // overrides the located one.
                MarsUser loginUser = MarsUserManager.getInstance().getMarsUser();
                if (loginUser != null) {
                    if (StringUtils.isNotEmpty(loginUser.getCityName())) {    // 登录账号中默认的
                        info.setCityName(loginUser.getCityName());
                    }
                    if (StringUtils.isNotEmpty(loginUser.getCityCode())) {
                        info.setCityCode(loginUser.getCityCode());
                    }
                }
            }
        });
    }

    /**
     * 用登录用户已绑定的驾校信息填充
     */
    private void fillJiaxiaoInfo() {
        final MarsUser marsUser = MarsUserManager.getInstance().getMarsUser();
        // The text is set to the name only, with no city prefix. Because of this, later city
        // checks that split on a space compare the name's first word.
        if (marsUser != null && StringUtils.isNotEmpty(marsUser.getJiaxiaoName())) {
            if (schoolInfo == null) {
                schoolInfo = new SchoolSimpleInfo();
            }
            schoolInfo.setName(marsUser.getJiaxiaoName());
            schoolInfo.setId(marsUser.getJiaxiaoId());
            schoolNameText.setText(marsUser.getJiaxiaoName());
        }
    }

    /**
     * 信息提交
     */
    private void submitRegistration() {
        // Shown before the request starts; onFinish hides it on both success and failure.
        showProgressDialog("提交资料中，请稍候...");
        HttpApiHelper.executeAsync(new HttpCallback<Boolean>() {
            @Override
            public Boolean request() {
                // The post is built inside request, so it reflects the form at the moment the call
                // runs; its Boolean result is passed to onSuccess.
                CoachPost post = buildCoachPost();
                return CommonHttpHelper.submitInfo(post);
            }

            @Override
            public void onSuccess(Boolean res) {
                // A false result does nothing here, so the user stays on the form once onFinish
                // closes the dialog.
                if (res) {
                    if (getActivity() != null) {
                        getActivity().setResult(Activity.RESULT_OK);
                        getActivity().finish();

                        // The guide dialog is posted 500 ms after the activity finishes, not shown
                        // from the finishing activity.
                        ToastUtils.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                new RegisterClassGuideDialog().showDialog();
                            }
                        }, 500);

                        // Reloads the user and completes login off the main thread so that the
                        // newly registered profile is picked up.
                        CallalinConfig.execute(new Runnable() {
                            @Override
                            public void run() {
                                MarsUserManager.getInstance().refreshMarsUser();
                                MarsUserManager.getInstance().completeLogin();
                            }
                        });
                    }
                    // Runs on every successful result, even when the activity is already gone.
                    JifenTaskHelper.checkUnregisterWelfareTask();
                }
            }

            @Override
            public void onFinish() {
                hideProgressDialog();
            }
        });
        // Logged as soon as the request is queued, whatever its outcome.
        MarsUtils.onEvent("教练入驻-提交使用");
    }

    /**
     * 组装上传提交信息
     */
    private CoachPost buildCoachPost() {
        CoachPost coachPost = new CoachPost();
        coachPost.setName(nameEdit.getText().toString());
        if (!StringUtils.isEmpty(avatarUrl)) {
            coachPost.setAvatar(avatarUrl);
        }
        // The gender is sent as the ordinal of the enum that matches the displayed text.
        coachPost.setGender(Gender.parseByText(genderText.getText().toString()).ordinal());
        // 0 is passed as the fallback value for text that cannot be parsed as an integer.
        coachPost.setTeachAge(NumberParser.parseInt(teachAgeEdit.getText().toString(), 0));

        // The commit handler has already checked that schoolInfo is non-null and has a name before
        // this runs.
        coachPost.setJiaxiaoId(schoolInfo.getId());
        coachPost.setCityCode(schoolInfo.getCityCode());

        coachPost.setTrainFieldAddress(trainFieldAddressText.getText().toString());
        // These are whichever coordinates were set last, by the location fix or by a searched
        // place.
        coachPost.setLongitude(longitude);
        coachPost.setLatitude(latitude);
        return coachPost;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_SELECT_IMAGE) {
            if (resultCode == Activity.RESULT_OK) {
                // The picker was opened with a count of 1, so only the first path is used.
                List<String> result = data.getStringArrayListExtra("image_selected");
                if (CollectionUtils.isEmpty(result)) {
                    return;
                }
                String st = result.get(0);
                File file = new File(st);
                // The crop screen's result comes back under request code 10984 below.
                MarsUtils.openClipActivity(this, file);
            }
        } else if (requestCode == 10984) { // 图像变换后返回
            if (resultCode == Activity.RESULT_OK) {
                Uri resultUri = data.getData();
                if (resultUri == null) {
                    ToastUtils.showToast("选取失败");
                    return;
                }
                String path = resultUri.getPath();
                // The cropped image is read as a local file path, and the upload starts at once.
                avatarFile = new File(path);
                uploadAvatar(coachAvatar);
            }
        } else if (requestCode == REQUEST_SELECT_SCHOOL) {  // 选择驾校
            if (resultCode == Activity.RESULT_OK) {
                // Replaces the whole object, so any city that the location thread wrote to the old
                // one is dropped.
                schoolInfo = data.getParcelableExtra("select_drive_school");
                if (locationInfo != null && locationInfo.getCityName() != null) {    // 检测报名点地址是都要清空
                    // The address is kept, as the formatted located address, only when the located
                    // city matches the chosen school's city; otherwise it is cleared.
                    if (locationInfo.getCityName().equals(schoolInfo.getCityName())) {
                        setTrainFieldAddress(MarsUtils.formatAddress(locationInfo));
                    } else {
                        setTrainFieldAddress("");
                    }
                } else {
                    // Without a location fix, the city prefix of the previous school text is
                    // compared instead; empty text splits into one empty element, so the
                    // comparison still runs.
                    if (schoolNameText.getText().toString().split(" ").length > 0) {
                        if (!schoolNameText.getText().toString().split(" ")[0].equals(schoolInfo.getCityName())) {
                            setTrainFieldAddress("");
                        }
                    }
                }
                // Writes the "City School" format that the split-on-space checks rely on.
                schoolNameText.setText(schoolInfo.getCityName() + " " + schoolInfo.getName());
            }
        } else if (requestCode == REQUEST_FINISH) {
            // isAdded guards against finishing through a fragment that is no longer attached.
            if (resultCode == Activity.RESULT_OK && isAdded()) {
                getActivity().finish();
            }
        } else if (requestCode == REQUEST_LOCATION_SEARCH) {
            if (resultCode == Activity.RESULT_OK) {
                PoiInfo poiInfo = data.getParcelableExtra("location_search_result");
                LatLng latLng = poiInfo.location;
                // A searched place replaces the located coordinates, so the submitted position
                // matches the chosen address.
                this.longitude = latLng.longitude;
                this.latitude = latLng.latitude;
                setTrainFieldAddress(MarsUtils.formatPoiAddress(poiInfo));
            }
        }
    }

    /**
     * 报名地点
     */
    private void setTrainFieldAddress(String address) {
        trainFieldAddressText.setText(address);
    }

    /**
     * 接收新增驾校审核中的广播
     */
    public BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // With no intent, the city name and code are set to null.
            String selectedCityName = null, selectedCityCode = null;
            if (intent != null) {
                selectedCityName = intent.getStringExtra("selected_city_name");
                selectedCityCode = intent.getStringExtra("selected_city_code");
            }
            if (schoolInfo == null) {
                schoolInfo = new SchoolSimpleInfo();
            }
            schoolInfo.setCityName(selectedCityName);
            schoolInfo.setCityCode(selectedCityCode);
            // Puts in the placeholder name and id for a school under review, so the submit checks
            // pass and that id is posted.
            schoolInfo.setName(AddNewSchoolState.CHECKING.getSchoolName());
            schoolInfo.setId(AddNewSchoolState.CHECKING.getSchoolId());
            schoolNameText.setText(AddNewSchoolState.CHECKING.getSchoolName());
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter intentFilter = new IntentFilter(BROADCAST_NEW_SCHOOL_CHECKING);
        // Paired with the unregister in onDestroy so that the receiver lives exactly as long as
        // the fragment instance.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(broadcastReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }

    /**
     * 选择头像
     */
    private void openAvatarPicker() {
        // Asks for a single image under REQUEST_SELECT_IMAGE.
        MarsImageUtils.startSelectImage(this, 1, REQUEST_SELECT_IMAGE);
    }

    /**
     * 显示性别选择框
     */
    private void showGenderDialog() {
        List<String> items = new ArrayList<>();
        items.add("男");
        items.add("女");
        new AlertDialog.Builder(getContext())
                .setSingleChoiceItems(
                        items.toArray(new CharSequence[]{}),
                        genderText.getText().toString().equals(Gender.FEMALE.getText()) ? 1 : 0,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Maps the tapped position to an ordinal in reverse: item 0 gives
                                // -1*0+1 = 1, and item 1 gives 0.
                                int ordinal = -1 * which + 1;
                                genderText.setText(Gender.parseByOrdinal(ordinal).getText());
                                dialog.dismiss();
                            }
                        })
                .setTitle("性别")
                .show();
    }

    /**
     * 头像上传
     */
    private void uploadAvatar(final ImageView avatarView) {
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                // The dialog is created from the worker thread and closed in finally, even after
                // an exception.
                ProgressDialog progressDialog = ProgressDialogHelper.showProgress(getActivity(), "正在上传...");
                try {
                    if (avatarFile != null && avatarFile.exists()) {
                        MarsImageUploader imageUploader = MarsImageUploader.getInstance(
                                MarsImageUploader.Bucket.DEFAULT_BUCKET);
                        ImageUploadResult uploadResult = imageUploader.uploadFile(avatarFile);
                        // avatarUrl is stored before the preview is posted, so the submit uses the
                        // uploaded URL.
                        avatarUrl = uploadResult.getUrl();
                        // The preview shows the local cropped file, not the uploaded URL.
                        final String imageUrl = Uri.fromFile(avatarFile).toString();
                        ToastUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                ImageLoader.displayImage(avatarView, imageUrl, R.drawable.mars_student__avatar_default);
                            }
                        });
                        avatarFile = null;
                        ToastUtils.showToast("上传成功");
                    } else if (avatarFile != null) {
                        ToastUtils.showToast("找不到要上传的头像");
                    }
                } catch (Exception e) {
                    Logger.error("默认替换", e);
                    ToastUtils.showToast("上传的头像失败");
                } finally {
                    // Cleared here as well, so a failed upload cannot be retried with the same
                    // file without picking it again.
                    avatarFile = null;
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                }
            }
        });
    }

    /**
     * 显示进度条对话框
     */
    private void showProgressDialog(String msg) {
        // Created once and then only reconfigured, so repeated submits reuse the same dialog.
        if (progressDialog == null) {
            progressDialog = new CustomColorProgressDialog(getActivity());
        }
        // The user cannot dismiss the dialog while a submit is in flight.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage(msg);
        progressDialog.show();
    }

    private void hideProgressDialog() {
        // The callback may arrive after the fragment is detached, and then the dialog is not
        // touched.
        if (!isAdded() || getActivity() == null) {
            return;
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.mars_coach__fragment_register;
    }

    @Override
    public void onInflated(View view, Bundle savedInstanceState) {
        // Views are bound first, then listeners, then location loading, and last the user's bound
        // school, which can overwrite the school name text.
        initView();
        bindClickListeners();
        // Its worker thread writes the city only to the schoolInfo present when it starts, so a
        // school chosen meanwhile keeps its own city.
        initCityFromLocation();
        fillJiaxiaoInfo();
    }
}
